/*
 * Identifies a PKFOffice device as an OtherExternalDeviceId whose type text is
 * DeviceType.PKFOffice's string. Label, naming, export and config behaviour come from that base,
 * and its tree member class is PKFOfficeDevice.
 */
package com.lordevik.tt.genSrv.ccf.devices.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.PKFOfficeDevice;
import com.lordevik.tt.genSrv.ccf.Parking.frame.DeviceType;

public class PKFOfficeDeviceId extends OtherExternalDeviceId
{
  private static final long serialVersionUID = 1L;

  public PKFOfficeDeviceId( int iPKCode, String iPDCode, String iLabel)
  {
    super( iPKCode, iPDCode, iLabel, DeviceType.PKFOffice.toString());
  }

  @Override
  public Class< ? extends Device> getMemberClass()
  {
    return PKFOfficeDevice.class;
  }

  @Override
  public DeviceType getDeviceType()
  {
    return DeviceType.PKFOffice;
  }

}
