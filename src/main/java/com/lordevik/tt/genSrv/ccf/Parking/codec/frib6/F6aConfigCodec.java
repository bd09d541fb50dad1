package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6aConfigObject;

/**
 * Codec of the configuration objects of the FRIB6 in the F6a format (tariff in F6a format).
 */
public class F6aConfigCodec extends F6ConfigCodec
{
  /**
   * Each call builds a new F6a configuration object for the given device.
   */
  public ConfigObject getNewConfigObject(PkgDeviceId deviceId)
  {
    return new F6aConfigObject(deviceId);
  }

  /**
   * The parent settings are initialised before the F6a tariff codec is built, and that codec gets
   * this codec as its parent.
   */
  protected void implInit(PropertyReader rdr) throws PropertyException
  {
    super.implInit(rdr);
    // The tariff codec reads its own settings under the "tariffEncoding" prefix.
    m_tariffCodec = new F6aTariffCodec();
    ((F6aTariffCodec) m_tariffCodec).implInit(this, new PropertyReader(rdr, "tariffEncoding"));
  }
}
