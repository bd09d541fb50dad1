package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface notifying the CGS Calls Provider when the connection of the
 * calls through the CGS is established and when it terminates.
 */
public interface IConnectionNotifiable
    extends
        Remote
{
    /**
     * Notifies the CGS Calls Provider that the connection has been
     * established.
     *
     * @throws RemoteException if RMI interface is unavailable
     */
    void onConnection() throws RemoteException;

    /**
     * Notifies the CGS Calls Provider that the connection has terminated.
     *
     * @throws RemoteException if RMI interface is unavailable
     */
    void onEndOfConnection() throws RemoteException;
}
