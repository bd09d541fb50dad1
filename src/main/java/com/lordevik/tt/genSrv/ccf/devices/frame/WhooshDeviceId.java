/*
 * Identifies a WHOOSH device by park code and device code with no encoding version, plus an
 * optional label that can be changed. A non-null label serves as the auto name; otherwise the name
 * is built from the device code and DeviceType.WHOOSH. Export is allowed, no config object is
 * given, and the member class is WhooshDevice.
 */
package com.lordevik.tt.genSrv.ccf.devices.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.WhooshDevice;
import com.lordevik.tt.genSrv.ccf.Parking.frame.DeviceType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

public class WhooshDeviceId extends PkgDeviceId
{
  private static final long serialVersionUID = 1812013529939945631L;
  private String m_label;

  public WhooshDeviceId( int iPKCode, String iPDCode, String iLabel)
  {
    super( iPKCode, iPDCode, null);
    setLabel( iLabel);
  }

  public WhooshDeviceId( int iPKCode, String iPDCode)
  {
    this( iPKCode, iPDCode, null);
  }

  @Override
  public String getAutoDeviceName()
  {
    // The label is read on each call, so setLabel changes the auto name at once, unlike the cached
    // string form.
    return m_label == null ? "*" + getPDCode() + " (" + DeviceType.WHOOSH.toString() + ")" : m_label;
  }

  @Override
  public Class< ? extends Device> getMemberClass()
  {
    return WhooshDevice.class;
  }

  @Override
  public ConfigObject getNewConfigObject()
  {
    return null;
  }

  @Override
  public boolean isExportAllowed()
  {
    return true;
  }

  @Override
  public boolean equals( Object obj)
  {
    if ( !( obj instanceof WhooshDeviceId))
    {
      return false;
    }
    return super.equals( obj);
  }

  @Override
  public String toString()
  {
    if ( m_strStringRep == null)
    {
      // This is cached on the first call and built from the type, device code and park code only.
      m_strStringRep = DeviceType.WHOOSH.toString() + ":" + getPDCode() + ":" + getParkCode();
    }
    return m_strStringRep;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel( String iLabel)
  {
    m_label = iLabel;
  }

  @Override
  public DeviceType getDeviceType()
  {
    return DeviceType.WHOOSH;
  }

}
