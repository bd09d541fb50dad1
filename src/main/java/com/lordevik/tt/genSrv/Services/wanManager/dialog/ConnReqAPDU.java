package com.lordevik.tt.genSrv.Services.wanManager.dialog;

import com.lordevik.tt.genSrv.Services.wanManager.LocalSite;
import com.lordevik.tt.genSrv.Services.wanManager.NetworkInfo;
import com.lordevik.tt.genSrv.Services.wanManager.P2PConnection;

import java.util.Map;

/**
 * Received on an accepted dialog; carries the origin's name, LAN, properties and link.
 */
public class ConnReqAPDU implements APDU
  {
  private String m_originSiteName;
  private P2PConnection m_P2PLink;
  private NetworkInfo m_originLAN;
  private Map m_properties;
  private boolean m_isAutoReconnect;
  
  /**
   * The link passed in is never stored; a copy with its two addresses swapped is kept instead.
   */
  ConnReqAPDU(LocalSite p_localSite, P2PConnection p_P2PLink, boolean p_isAutoReconnect)
    {
    m_originSiteName = p_localSite.getName();
    m_originLAN = p_localSite.getLANInfo();
    
    // The map is kept as returned by getProperties; this class makes no copy.
    m_properties = p_localSite.getProperties();
    
    // Inverser les 2 adresses pour permettre au connecté d'avoir la route
    // correspondante dans son WAN OBJ ROUTE NEXT-HOP
    // Exemple : site primaire connecté au backup
    // Backup : ROUTE ? <= link primaire -> la route permet d'acceder à la zone du primaire
    m_P2PLink = new P2PConnection(p_P2PLink.getRemoteAddress(), p_P2PLink.getLocalAddress());
    
    m_isAutoReconnect = p_isAutoReconnect;
    }
  
  public void handle(APDUHandler p_handler)
    {
    p_handler.handle(this);
    }
    
  String getOriginSiteName()
    {
    return m_originSiteName;
    }
    
  /**
   * Returns the swapped link, so its addresses read from the receiving site's side, not the
   * sender's.
   */
  P2PConnection getGateway()
    {
    return m_P2PLink;
    }
  
  NetworkInfo getOriginLAN()
    {
    return m_originLAN;
    }
    
  boolean isAutoReconnect()
    {
    return m_isAutoReconnect;
    }

  Map getProperties()
    {
    return m_properties;
    }
  
  public String toString()
    {
    return "ConnReq(origin=" + m_originSiteName + " LAN=" + m_originLAN + " P2P LINK=" + m_P2PLink + " AutoReconnect=" + m_isAutoReconnect;
    }
  }
