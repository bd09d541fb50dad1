/*
 * Configuration codec for F5 devices. It creates F5ConfigObject instances and, after the parent
 * initialisation, installs an F5TariffCodec configured from the "tariffEncoding" sub-section of
 * the same properties.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib5;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.codec.ConfigCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F5ConfigObject;

public class F5ConfigCodec extends ConfigCodec
{

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.ConfigCodec#getNewConfigObject(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId)
   */
  public ConfigObject getNewConfigObject(PkgDeviceId deviceId)
  {
    return new F5ConfigObject(deviceId);
  }

  /** {@inheritDoc} */
  protected void implInit(PropertyReader rdr) throws PropertyException
  {

    // The parent initialises first. The tariff codec is assigned afterwards, so it overwrites any
    // value the parent set in m_tariffCodec.
    super.implInit(rdr);

    m_tariffCodec = new F5TariffCodec();
    ((F5TariffCodec) m_tariffCodec).implInit(this, new PropertyReader(rdr, "tariffEncoding"));
  }
}
