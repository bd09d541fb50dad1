package com.lordevik.tt.genSrv.Services.licenseManager;

import java.util.EventObject;

public class TokenExpiredEvent extends EventObject {

  private static final long serialVersionUID = 1;
  private String m_Appid;
  private String m_key;
  private int m_nbTokens;

  /**
   * Holds the appid, key and number of tokens that the server no longer grants.
   */
  TokenExpiredEvent(String appid,String key, int nbToken) {
    // The event source is a fixed placeholder string rather than the connection.
    super("unknown");
    m_Appid = appid;
    m_key = key;
    m_nbTokens = nbToken;
  }
  /**
   * @return Returns the appid.
   */
  public String getAppid() {
    return m_Appid;
  }
  /**
   * @return Returns the key.
   */
  public String getKey() {
    return m_key;
  }
  /**
   * @return Returns the nbTokens.
   */
  public int getNbTokens() {
    return m_nbTokens;
  }
  /**
   * @param appid The appid to set.
   */
  void setAppid(String appid) {
    m_Appid = appid;
  }
  /**
   * @param key The key to set.
   */
  void setKey(String key) {
    m_key = key;
  }
  /**
   * @param nbTokens The nbTokens to set.
   */
  void setNbTokens(int nbTokens) {
    m_nbTokens = nbTokens;
  }
}
