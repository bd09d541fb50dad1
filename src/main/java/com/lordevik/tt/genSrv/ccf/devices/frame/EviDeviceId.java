/*
 * Identifies an EVI device in a park by park code and device code, built on PkgDeviceId with no
 * encoding version. It maps to EVITerminal in the tree, reports EVI as its type, gives no config
 * object, and refuses both export and migration.
 */
package com.lordevik.tt.genSrv.ccf.devices.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.EVITerminal;
import com.lordevik.tt.genSrv.ccf.Parking.frame.DeviceType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;

public class EviDeviceId extends PkgDeviceId
{
  private static final long serialVersionUID = 1812013529939945631L;

  public EviDeviceId( int iPKCode, String iPDCode)
  {
    super( iPKCode, iPDCode, null);
  }

  @Override
  public String getAutoDeviceName()
  {
    // For example, device code "12" gives "*12 (", then DeviceType.EVI's text, then ")".
    return "*" + getPDCode() + " (" + DeviceType.EVI.toString() + ")";
  }

  @Override
  public Class< ? extends Device> getMemberClass()
  {
    return EVITerminal.class;
  }

  @Override
  public ConfigObject getNewConfigObject()
  {
    return null;
  }

  @Override
  public boolean isExportAllowed()
  {
    return false;
  }

  @Override
  public boolean equals( Object obj)
  {
    if ( !( obj instanceof EviDeviceId))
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
      // The text is built on the first call and kept in the inherited m_strStringRep, so later
      // calls return that same string.
      m_strStringRep = DeviceType.EVI.toString() + ":" + getPDCode() + ":" + getParkCode();
    }
    return m_strStringRep;
  }

  @Override
  public DeviceType getDeviceType()
  {
    return DeviceType.EVI;
  }

  @Override
  public Boolean isMigrationAllowed()
  {
    return Boolean.FALSE;
  }
}
