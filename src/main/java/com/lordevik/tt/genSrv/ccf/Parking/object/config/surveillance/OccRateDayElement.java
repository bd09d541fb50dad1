package com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance;

import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ElementValue;

/**
 * <code>OccRateDayElement</code> is a <code>DayElement</code> whose limits are serialized
 * as the begin and end times in seconds.
 *
 */
public class OccRateDayElement extends DayElement {

  /**
   * The limits are always two 32-bit seconds values, begin then end, whatever times they hold.
   */
  private static final long serialVersionUID = 3257009843323089204L;

  /**
   * Construct an <code>OccRateDayElement</code> with begin/end timeInDay and element value
   */
  public OccRateDayElement(TimeInDay begin, TimeInDay end, ElementValue element) {
    super(begin, end, element);
  }

  @Override
  public ProtocolBuffer getLimitsProtocolBuffer() {
    ProtocolBuffer buff = new ProtocolBuffer("");
    
    // Begin must be written before end, because the reader takes the limits in this order.
    buff.writeTrailerUInt32(getBegin().getSeconds());
    buff.writeTrailerUInt32(getEnd().getSeconds());

    return buff;
  }

  /**
   * {@inheritDoc}.<br/>
   * whatever value of Begin and End, the number of limits is 2
   */
  @Override
  public int getNumberOfLimitsInProtocolBuffer() {
    // This must stay equal to the number of values written by getLimitsProtocolBuffer.
    return 2;
  }

}
