/*
 * Identifies an IEM device as an OtherExternalDeviceId whose type text is DeviceType.IEM's string.
 * Label, naming, export and config behaviour come from that base, and its tree member class is
 * IemDevice.
 */
package com.lordevik.tt.genSrv.ccf.devices.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IemDevice;
import com.lordevik.tt.genSrv.ccf.Parking.frame.DeviceType;

public class IemDeviceId extends OtherExternalDeviceId
{
  private static final long serialVersionUID = 1L;

  public IemDeviceId( int iPKCode, String iPDCode, String iLabel)
  {
    super( iPKCode, iPDCode, iLabel, DeviceType.IEM.toString());
  }

  @Override
  public Class< ? extends Device> getMemberClass()
  {
    return IemDevice.class;
  }

  @Override
  public DeviceType getDeviceType()
  {
    return DeviceType.IEM;
  }

}
