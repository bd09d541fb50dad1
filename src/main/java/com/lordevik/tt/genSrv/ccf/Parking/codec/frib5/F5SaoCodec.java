/*
 * Copy codec for F5 SAO frames with APDU id 3. It only supplies that id and has the parent build
 * F5SaoObject containers, leaving everything else to CopyCodec.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib5;

import com.lordevik.tt.genSrv.ccf.Parking.codec.CopyCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ByteContainerObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F5SaoObject;

/**
 * Codec class for F5 variables : SAO type Frame.
 */
public class F5SaoCodec extends CopyCodec
{

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#getApduId()
   */
  public int getApduId()
  {
    // APDU id for F5 SAO frames.
    return 3;
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.CopyCodec#createInstance(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId)
   */
  public ByteContainerObject createInstance(PkgDeviceId deviceId)
  {
    // Container type that CopyCodec fills for each decoded frame.
    return new F5SaoObject(deviceId);
  }
}
