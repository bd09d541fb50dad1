/*
 * Carries a connection acceptance built from the local site, copying its LAN info and properties
 * at construction, and is Serializable through APDU; handle sends it to the handler's
 * ConnAcceptAPDU overload, where getters expose both values.
 */
package com.lordevik.tt.genSrv.Services.wanManager.dialog;

import com.lordevik.tt.genSrv.Services.wanManager.LocalSite;
import com.lordevik.tt.genSrv.Services.wanManager.NetworkInfo;

import java.util.Map;

class ConnAcceptAPDU implements APDU
  {
  private NetworkInfo m_acceptorLAN;
  private Map m_properties;
  
  ConnAcceptAPDU(LocalSite p_localSite)
    {
    // No origin network info 
    m_acceptorLAN = p_localSite.getLANInfo();
    m_properties = p_localSite.getProperties();
    }
    
  public void handle(APDUHandler p_handler)
    {
    p_handler.handle(this);
    }
    
  NetworkInfo getAcceptorLAN()
    {
    return m_acceptorLAN;
    }

  Map getProperties()
    {
    return m_properties;
    }
    
  public String toString()
    {
    // Only the LAN appears here; properties are left out of the text.
    return "ConnectAccept(LAN=" + m_acceptorLAN + ")";
    }
  }
