package com.lordevik.tt.genSrv.Services.licenseManager;

/**
 * token key class<BR>
 *
 */
class TokenKey {
  private String m_appid;
  private String m_key;
  /*
   * data member to speed up equals method and hashcode
   */
  private String m_mrg; // concatenation of appid and key
  private int m_hash;

  /**
   * @param appid the application Id
   * @param key the token key
   */
  public TokenKey(String appid, String key) {
    m_appid = appid;
    m_key = key;
    // equals and hashCode use only the concatenation, so ("ab","c") equals ("a","bc").
    m_mrg = m_appid + m_key;
    // Computed once here; the fields never change after construction.
    m_hash = m_mrg.hashCode();
  }

  /**
   * redefined equals so a new TokenKey with the same appid and key
   * returns true if compared to another
   */
  public boolean equals(Object obj) {
    if (obj instanceof TokenKey) {
      TokenKey tk = (TokenKey) obj;
      return m_mrg.equals(tk.m_mrg);
    }
    return false;
  }

  public int hashCode() {
    return m_hash;
  }
  /**
   * @return Returns the appid.
   */
  public String getAppid() {
    return m_appid;
  }

  /**
   * @return Returns the key.
   */
  public String getKey() {
    return m_key;
  }
}
