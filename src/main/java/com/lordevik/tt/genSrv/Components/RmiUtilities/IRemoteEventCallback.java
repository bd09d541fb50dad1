package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI-Interface that the remote clients must implement to allow events to be sent through the
 * network. This essentially requires the client to listen passively to some orders coming from
 * the server (to be dispatched to its listeners). 
 */
public interface IRemoteEventCallback extends Remote {
    /**
     * Notifies a particular remote client that an event occured in the server. 
     * The event is dispatched to the interested listeners of the client.
     * @param event the event to dispatch to the client for user listeners execution
     * @exception RemoteException if some exception occurred during the time event was
     * transmitted to the client
     */
    void notify(DispatchableEvent event) throws RemoteException;
    
    /**
     * Checks whether the client is still active.
     * @exception RemoteException if the client could not be reached.
     */
    void ping() throws RemoteException;
}
