package com.lordevik.tt.genSrv.Components.RmiUtilities;

/**
 * Interface of the listeners to which DispatchableEvent objects are dispatched,
 * for instance by an EventListenerManager.
 * A listener can hold an EventFilter selecting the events it is interested in,
 * and tells which threading policy must be used to dispatch events to it.
 */
public interface DispatchableEventListener {
    /**
     * Constant as returned by getThreadingPolicy.
     * It indicates that the current thread will be used for dispatching events to this listener.
     */
    final int THREAD_CURRENT = 1;

    /**
     * Constant as returned by getThreadingPolicy.
     * It indicates that Swing will be used for dispatching events to this listener,
     * and that it is not necessary to wait until the event is fully dispatched for the
     * thread to continue.
     */
    final int THREAD_SWING_ASYNC = 2;

    /**
     * Constant as returned by getThreadingPolicy.
     * It indicates that Swing will be used for dispatching events to this listener,
     * but that it is necessary to wait until the event is fully dispatched for the
     * thread to continue.
     */
    final int THREAD_SWING_SYNC = 3;

    /**
     * Allows the listener to prepare the event before it is dispatched to it.
     * @param event the event to pre-dispatch.
     */
    void preDispatch(DispatchableEvent event);

    /**
     * Sets the filter to switch on. This is the opportunity to change the filter on the fly.
     * @param filter filter to switch on, null to remove any filter.
     */
    void setFilter(EventFilter filter);

    /**
     * Returns the filter currently selected.
     * @return filter selected or null if the listener has no filter.
     */
    EventFilter getFilter();

    /**
     * Hooks the given Filter Manager to this listener, such that the manager can be notified
     * of any change into the listener's filter.
     * @param manager the new filter manager, or null for no filter manager.
     */
    void setFilterManager(EventFilterManager manager);

    /**
     * Tells how this listener should be handled by the dispatcher in terms of threading.
     * @param evt the event received.
     * @return one of THREAD_* as defined in this class.
     */
    int getThreadingPolicy(DispatchableEvent evt);
}
