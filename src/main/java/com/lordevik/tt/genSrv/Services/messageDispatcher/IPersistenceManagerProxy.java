package com.lordevik.tt.genSrv.Services.messageDispatcher;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** A proxy interface to abstract from the underlying persistence mechanism.
 *  It's a RMI interface, but could be a an interface for DataBase access or a local interface...
 */
public interface IPersistenceManagerProxy extends Remote {
    /** Delete all files that correspond to non existing requests (they might exist if persisted in files) */
    void cleanUPWildFiles() throws RemoteException;
}
