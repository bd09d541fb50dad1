package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * This class represents the local remote object that can be referenced on a remote machine
 * to notify it of new info. Any EventListenerManager object that has its getCallback()
 * called actually creates such an object. 
 * This object calls its manager each time a new event is received.
 */
class RemoteEventCallback implements IRemoteEventCallback, Serializable {
    private EventListenerManager m_mgr;
    
    /**
     * Constructor.
     * The callback exports itself through RmiSupport, so that it is available to remote callers.
     * @param mgr The event listeners manager associated to this callback.
     * @exception RemoteException if exporting the new object did not work properly. 
     */
    RemoteEventCallback(EventListenerManager mgr) throws RemoteException {
        // Exported before m_mgr is set, so a call arriving at once could see a null manager.
        RmiSupport.export(this);
        m_mgr = mgr;
    }
    public void notify(DispatchableEvent event) {
        // Runs on the RMI thread; dispatch goes straight to the manager's listeners.
        m_mgr.dispatchEvent(event);
    }
    public void ping() {
        // Nothing to do -- needs to return nothing except if an exception occurred.
    }
}
