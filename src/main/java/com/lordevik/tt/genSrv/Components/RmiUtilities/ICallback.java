/*
 * Remote interface through which a caller hands one object to the remote implementation.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ICallback extends Remote {
    void invoke(Object o) throws RemoteException;
}
