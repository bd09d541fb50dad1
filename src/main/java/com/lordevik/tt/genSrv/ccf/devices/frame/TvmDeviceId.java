/*
 * Identifies a TVM device as an OtherExternalDeviceId whose type text is DeviceType.TVM's string.
 * Label, naming, export and config behaviour come from that base, and its tree member class is
 * TvmDevice.
 */
package com.lordevik.tt.genSrv.ccf.devices.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.TvmDevice;
import com.lordevik.tt.genSrv.ccf.Parking.frame.DeviceType;

public class TvmDeviceId extends OtherExternalDeviceId
{
  private static final long serialVersionUID = 1L;

  public TvmDeviceId( int iPKCode, String iPDCode, String iLabel)
  {
    super( iPKCode, iPDCode, iLabel, DeviceType.TVM.toString());
  }

  @Override
  public Class< ? extends Device> getMemberClass()
  {
    return TvmDevice.class;
  }

  @Override
  public DeviceType getDeviceType()
  {
    return DeviceType.TVM;
  }

}
