/*
 * Declares the remote contract for a broadcasting service: callers register and remove ICallback
 * objects and push any object through broadcast, and every method can fail with RemoteException.
 */
package com.lordevik.tt.genSrv.Services.Broadcaster;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IBroadcaster extends Remote
{

    public static final String ID_SERVICE = "Broadcaster";
    public static final String DEFAULT_INSTANCE = "";

    public abstract void addCallback(ICallback icallback)
        throws RemoteException;

    public abstract void broadcast(Object obj)
        throws RemoteException;

    public abstract void deleteCallback(ICallback icallback)
        throws RemoteException;

}
