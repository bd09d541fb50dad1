package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Client side of a callback connection.
 */
public interface ICallbackClient {
    /**
     * Signals that this callback will no longer be used and must therefore clean up any resources.
     */
    void end();

    /**
     * Filters and sends a DispatchableEvent to the relevant target.
     * @param event the event to communicate.
     */
    void filterAndSendEvent(DispatchableEvent event);

    /**
     * Returns the queue to use for polling the callback.
     * @return the polling queue.
     */
    ConcurrentLinkedQueue<DispatchableEvent> getEventsToPoll();

    /**
     * Sets the last communication date to the given value.
     * @param date the date the communication has last succeeded.
     */
    void setLastCommunicationDate(Date date);

    /**
     * Returns the callback stub.
     * @return the callback object, that shall be used to identify the client on the server side when registering for some particular event.
     */
    IRemoteEventCallback getCallback();

    /**
     * Changes the filter to use with the associated callback.
     * @param filter new filter to apply.
     */
    void setFilter(EventFilter filter);

    /**
     * Sets a name associated with the callback. This name is meant to be human-readable.
     * @param name new name to assign to the callback.
     */
    void setName(String name);

    /**
     * Returns the date of the last successful contact to the underlying callback.
     * @return the last communication date (might be null).
     */
    Date getLastCommunicationDate();

    /**
     * Signals that the call-back used by this object failed.
     */
    void failed();

    /**
     * Check whether an object considered for polling is already in the polling queue.
     * @param obj the object to check.
     * @return true if the object is already in the polling queue.
     */
    boolean isObjectInPollingQueue(Object obj);

    /**
     * Clears the polling queue of this callback of any instance of the desired class.
     * @param cls the class to eliminate.
     */
    void clearQueue(Class cls);
}
