package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IRequestFDP;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * The interface of the Remote Message Dispatcher (MD).
 * @see MsgDispatcher
 */
public interface IMsgDispatcher extends Remote {
    /** Name of the Distributed Service in the CNS Directory */
    final public static String ID_SERVICE       = "MsgDispatcher";
    /** Default instance name */
    final public static String DEFAULT_INSTANCE = "";

    /**
     * Try to send a message (synchronously).
     * @param req the request to send.
     * @return the request id in case it was added
     * @exception FailedRequestException in case failed (destination unknown, request already existing...)
     * @exception RemoteException in case of remote exception
     */
    public int send(IRequest req) throws FailedRequestException, RemoteException;

    /**
     * Try to send a message (asynchronously).
     * @param req the request to send.
     * @param cbid the callback to be called when finished.
     * @return the request id in case it was added
     * @exception FailedRequestException in case failed (destination unknown, request already existing...)
     * @exception RemoteException in case of remote exception
     * @exception OldDataException in case the specified callback is too old (failed service)
     */
    public int send(IRequest req, CallbackId cbid) throws FailedRequestException, RemoteException, OldDataException;

    /**
     * Aborts a request. The request will be really aborted when its next status
     * will be an aborted status which is the very last one. In case of problem this exception is thrown.
     * @param i_id  the request id
     * @exception FailedRequestException in case failed (request already finished)
     * @exception RemoteException in case of remote exception
     */
    public void abortRequest(Integer i_id) throws FailedRequestException, RemoteException;

    /**
     * Aborts a request. The request will be really aborted when its next status
     * will be an aborted status which is the very last one. In case of problem this exception is thrown.
     * @param i_id  the request id
     * @param cbid the callback to be called when finished.
     * @exception FailedRequestException in case failed (request already finished)
     * @exception RemoteException in case of remote exception
     * @exception OldDataException in case the specified callback to old (service failed)
     */
    public void abortRequest(Integer i_id, CallbackId cbid) throws FailedRequestException, RemoteException, OldDataException;

    /**
     * Remove the given request collection from the internal persistence system.
     * @param requests  the collection of requests to be removed
     * @exception FailedRequestException in case failed
     * @exception RemoteException in case of remote exception
     */
    public void remove(Collection requests) throws FailedRequestException, RemoteException;

    /**
     * Remove the given request collection from the internal persistence system.
     * @param requests the collection of requests to be removed
     * @param cbid the callback to be called when finished.
     * @exception FailedRequestException in case failed
     * @exception RemoteException in case of remote exception
     * @exception OldDataException in case the specified data is too old (service lease has expired)
     */
    public void remove(Collection requests, CallbackId cbid) throws FailedRequestException, RemoteException, OldDataException;

    /**
     * Get the list of requests that matches the specified filter.
     * @param filt the filter to be applied
     * @return a list of matching requests (could be an empty list, but not null)
     * @exception RemoteException in case of remote exception
     */
    public List getRequestList(IRequestFDP filt) throws RemoteException;

    /**
     * Get the list of requests that matches the specified filter.
     * @param filt the filter to be applied
     * @param cbid the callback to be called when finished.
     * @return the list of requests (never null...)
     * @exception RemoteException in case of remote exception
     */
    public List getRequestList(IRequestFDP filt, CallbackId cbid) throws RemoteException;

    /**
     * Returns the dispatcher proxy that handles the distribution of information with clients interested
     * in message status updates
     * @return the dispatcher proxy
     * @throws RemoteException in case of RMI issue
     */
    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;
}
