package com.lordevik.tt.genSrv.Services.licenseManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Mutable license holding one Properties set per application id.
 */
public class License
    implements
    ILicense
{
  private int m_nPriority;

  private Map m_mapAppId2Properties;


  public License( int nPriority )
  {
    m_nPriority = nPriority;

    m_mapAppId2Properties = new HashMap() ;
  }


  public int getPriority()
  {
    return m_nPriority;
  }

  public void setPriority( int nPriority )
  {
    m_nPriority = nPriority;
  }

  /**
   * Returns a copy, so callers can change the result without changing this license.
   */
  public Properties getInfoFor( String sAppId )
  {
    Properties props = (Properties) m_mapAppId2Properties.get( sAppId );
    return (props == null) ? null : (Properties) props.clone();
  }


  /**
   * Returns the live key set, so removing from it removes applications from this license.
   */
  public Collection getAppIds()
  {
    return m_mapAppId2Properties.keySet();
  }


  /**
   *  Sets up license information (properties) for a given application indentified by an application id.
   *  Any information already stored for this application is replaced.
   *
   * @param sAppId the id of the concerned application
   * @param props the <code>Properties</code> instance containing the informations for the application.
   */
  public void setAppIdLicense( String sAppId, Properties props )
  {
    // Stores the given object without copying it; later changes by the caller show here.
    m_mapAppId2Properties.put( sAppId, props );

  }
}
