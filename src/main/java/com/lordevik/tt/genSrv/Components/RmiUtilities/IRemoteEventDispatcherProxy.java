package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Server-side entry point through which a client registers callbacks, sets their filters and polls
 * queued events when push notification is not used.
 */
public interface IRemoteEventDispatcherProxy extends Remote {
    /**
     * Registers a callback to the server in order to be able to issue messages in an event-driven fashion.
     * @param request complete request for registering to the callback. The object must contain all informations for identifying the requestor when a notification is fired.
     * @return the resulting CallbackId, needed for doing actions over a particular callback.
     * @throws RemoteException if some communication error occurs during this request.
     */
    CallbackId registerCallback(CallbackRegistrationRequest request) throws RemoteException;

    /**
     * Removes a previously registered callback, as identified by the given CallbackId object provided at registration time.
     * @param callback the callback to remove.
     * @throws RemoteException if some communication error occurs during this request.
     */
    void removeCallback(CallbackId callback) throws RemoteException;

    /**
     * Sets the filter to apply on the underlying callback.
     * @param callback the callback for which to set the filter.
     * @param filter the filter to apply.
     * @throws RemoteException if some communication error occurs during this request.
     */
    void setCallbackFilter(CallbackId callback, EventFilter filter) throws RemoteException;

    /**
     * Polls the remote event queue to find and collect all events that are waiting.
     * @param callbackId the callback to poll for.
     * @return the collected events.
     * @throws RemoteException if some communication error occurs during this request.
     */
    ArrayBlockingQueue<DispatchableEvent> pollEvents(CallbackId callbackId) throws RemoteException;

    /**
     * Returns the current state of the polling mechanism.
     * @return true if the server is still polling.
     * @throws RemoteException if some communication error occurs during this request.
     */
    boolean isPollingActivated() throws RemoteException;

    /**
     * Allows to clear the queue of any instances of a given list of event classes.
     * @param callbackId the callback to clear the queue for.
     * @param eventsToSkip the classes of the events to remove.
     * @throws RemoteException if some communication error occurs during this request.
     */
    void clearPollingQueue(CallbackId callbackId, List<Class> eventsToSkip) throws RemoteException;

    /**
     * Allows to clear the queue of any instances of a given event class.
     * @param callbackId the callback to clear the queue for.
     * @param eventToSkip the class of the events to remove.
     * @throws RemoteException if some communication error occurs during this request.
     */
    void clearPollingQueue(CallbackId callbackId, Class eventToSkip) throws RemoteException;
}
