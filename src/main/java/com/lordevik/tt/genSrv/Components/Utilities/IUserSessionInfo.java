/*
 * Read-only view of a user session: client addresses, login, logout and ping dates, connection
 * state, duration text, key, username and activity against a timeout.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.Date;

/**
 * basic interface for the management of the user's session
 */
public interface IUserSessionInfo {
   public String getPrivateClientAddress() ;
   public String getPublicClientAddress() ;
   public Date getPingDate();
   public boolean isActive(long lTimeout);
   public String getSessionDuration();
   public boolean isConnected();
   public Date getLoginDate();
   public Date getLogoutDate();
   public String getKey() ;
   public String getUsername();
}
