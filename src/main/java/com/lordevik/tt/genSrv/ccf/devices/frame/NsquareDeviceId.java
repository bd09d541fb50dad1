/*
 * Identifies an NSquare device by park code and device code. The three-argument constructor
 * resolves an F7EncodingVersion from a version string, while the two-argument one leaves the
 * version null. The auto name and the string form use the fixed text "NSquare". The member class
 * is NSquareDevice, and the id gives no config object and disallows export.
 */
package com.lordevik.tt.genSrv.ccf.devices.frame;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.ccf.Parking.frame.DeviceType;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersion;

public class NsquareDeviceId extends PkgDeviceId
{
  private static final long serialVersionUID = 1812013529939945631L;
  private static String NSQUARE = "NSquare";
  public final static String SOAPVersion = "SOAP";

  public NsquareDeviceId( int iPKCode, String iPDCode, String iEncodingVersion)
  {
    // The version string is turned into an encoding version object by
    // F7EncodingVersion.getInstance before it reaches PkgDeviceId.
    super( iPKCode, iPDCode, F7EncodingVersion.getInstance( iEncodingVersion));
  }

  public NsquareDeviceId( int iPKCode, String iPDCode)
  {
    super( iPKCode, iPDCode, null);
  }

  @Override
  public String getAutoDeviceName()
  {
    return "*" + getPDCode() + " (" + NSQUARE + ")";
  }

  @Override
  public Class< ? extends Device> getMemberClass()
  {
    return NSquareDevice.class;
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
    if ( !( obj instanceof NsquareDeviceId))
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
      // This is cached on the first call. For example, park 3 and device "A1" give "NSquare:A1:3".
      m_strStringRep = NSQUARE + ":" + getPDCode() + ":" + getParkCode();
    }
    return m_strStringRep;
  }

  @Override
  public DeviceType getDeviceType()
  {
    return DeviceType.NSQUARE;
  }

}
