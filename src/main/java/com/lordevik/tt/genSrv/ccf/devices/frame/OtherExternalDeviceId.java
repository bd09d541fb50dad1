/*
 * Abstract base for ids of external devices. Subclasses pass a type text and supply the member
 * class and device type. The encoding version is always 0,0, and the two-argument constructor
 * leaves both label and type text null. A set label replaces the generated auto name, while the
 * type text feeds both that name and the cached string form. Export is allowed, and each config
 * request builds a new F6bConfigObject on this id.
 */
package com.lordevik.tt.genSrv.ccf.devices.frame;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6bConfigObject;

public abstract class OtherExternalDeviceId extends PkgDeviceId
{
  private static final long serialVersionUID = 6860551750862928953L;
  private String m_label;
  private String m_typeOfDevice;

  public OtherExternalDeviceId( int iPKCode, String iPDCode, String iLabel, String iSpecificTypeOfDevice)
  {
    super( iPKCode, iPDCode, PkgEncodingVersion.getInstance( 0, 0));
    setLabel( iLabel);
    setSpecificDeviceType( iSpecificTypeOfDevice);
  }

  public OtherExternalDeviceId( int iPKCode, String iPDCode)
  {
    this( iPKCode, iPDCode, null, null);
  }

  @Override
  public String getAutoDeviceName()
  {
    return m_label == null ? "*" + getPDCode() + " (" + getSpecificDeviceType() + ")" : m_label;
  }

  @Override
  public ConfigObject getNewConfigObject()
  {
    return new F6bConfigObject( this);
  }

  @Override
  public boolean isExportAllowed()
  {
    return true;
  }

  @Override
  public boolean equals( Object obj)
  {
    if ( !( obj instanceof OtherExternalDeviceId))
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
      // This is cached on the first call, and the label never appears in it.
      m_strStringRep = getSpecificDeviceType() + ":" + getPDCode() + ":" + getParkCode();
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

  private void setSpecificDeviceType( String iTypeOfDevice)
  {
    m_typeOfDevice = iTypeOfDevice;
  }

  public String getSpecificDeviceType()
  {
    // A null type, as left by the two-argument constructor, reads as "Undefined external device".
    return ( m_typeOfDevice == null) ? "Undefined external device" : m_typeOfDevice;
  }

}
