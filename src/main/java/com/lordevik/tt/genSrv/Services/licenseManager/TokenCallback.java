package com.lordevik.tt.genSrv.Services.licenseManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * exported call back identifying a client; the server pings it to check the client is alive
 *
 */
class TokenCallback implements ITokenCallback, Serializable {
  /**
   * Fixed stream version identifier for this callback's serial form.
   */
  private static final long serialVersionUID = 1;

  public TokenCallback() throws RemoteException {
    // Exported when it is built, so instances are usable as remote references at once.
    RmiSupport.export(this);
  }

  /**
   * The call itself is the check; returning normally means the client is alive.
   */
  public void ping() throws java.rmi.RemoteException {
  }
  
}
