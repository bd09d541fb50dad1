/*
 * Remote RMI interface for steering per-site test behaviour: permanent failure, the number of
 * failing attempts before success, and simulated link drops.
 */
package com.lordevik.tt.genSrv.Services.wanManager.connect;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ITestLANController
extends Remote
{
  void setPermFail(String siteName, boolean isPermFail)
  throws RemoteException;

  void setRequiredRetries(String siteName, int nbRetries)
    throws RemoteException;

  void simulateDrop(String siteName, boolean isSync)
  throws RemoteException;
}
