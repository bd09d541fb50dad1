/*
 * Serializable request sent to a remote dispatcher to register an event callback, carrying the
 * remote callback, an optional name, an event filter and a user session key. The polling flag is
 * transient: the constructors set it locally, but on the receiving side it arrives as null, and
 * isPollingActivated then reports true.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.io.Serializable;

public class CallbackRegistrationRequest implements Serializable
{
  private static final long  serialVersionUID = 6449237018179133665L;

  private IRemoteEventCallback m_cb;
  private String m_strName;
  private EventFilter m_filter;
  private String m_userSessionInfoKey = null;
  private transient Boolean m_isPollingActivated = null;
  
  public CallbackRegistrationRequest(IRemoteEventCallback cb) {
    this(cb, null);
  }
  
  public CallbackRegistrationRequest(IRemoteEventCallback cb, String name) {
    // Without an explicit flag, polling defaults to off on the sending side.
    this(cb, name, Boolean.FALSE);
  }
  
  /**
   * A null flag here behaves like an activated one, because isPollingActivated treats null as
   * true.
   */
  public CallbackRegistrationRequest(IRemoteEventCallback cb, String name, Boolean isPollingActivated) {
    m_cb = cb;
    m_strName = name;
    m_isPollingActivated = isPollingActivated;
  }
  
  public void setEventFilter(EventFilter filter) {
    m_filter = filter;
  }
  
  public IRemoteEventCallback getCallback() {
    return m_cb;
  }
  
  public EventFilter getEventFilter() {
    return m_filter;
  }

  public String getName() {
    return m_strName;
  }

  public String getUserSessionInfoKey() {
    return m_userSessionInfoKey;
  }

  public void setUserSessionInfoKey(String userSessionInfoKey) {
    m_userSessionInfoKey = userSessionInfoKey;
  }

  public String toString() {
    return "CB="+m_cb+" Name="+m_strName+" Filter="+m_filter+" IsPollingActivated="+ isPollingActivated();
  }
  
  /**
   * Null means the flag was not set locally, as after deserialization, and counts as polling on.
   */
  public boolean isPollingActivated() {
    if(m_isPollingActivated ==null)
      return true;
    else 
      return m_isPollingActivated;
  }
}
