/*
 * Remote callback object that exports itself for RMI when constructed and hands each remote invoke
 * argument to a local CallbackListener.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.io.Serializable;
import java.rmi.RemoteException;

public class Callback implements ICallback, Serializable {

  protected CallbackListener m_listener;

  public Callback(CallbackListener l) throws RemoteException {
    RmiSupport.export(this);
    m_listener = l;
  }

  public void invoke(Object arg) throws RemoteException {
    m_listener.invokeCallback(arg);
  }
}
