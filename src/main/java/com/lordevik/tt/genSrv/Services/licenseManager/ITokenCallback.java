package com.lordevik.tt.genSrv.Services.licenseManager;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Callback identifying a token (license) holder. Empty messages ("Ping") are used to test
 * whether a client is alive.
 */
interface ITokenCallback
    extends
    Remote
{
  /**
   * Any RemoteException counts as a dead client.
   */
  void   ping() throws RemoteException;
}
