package com.lordevik.tt.genSrv.Components.RmiUtilities;

/**
 * Defines the functions that any filter manager must support.
 * A filter manager object is notified any time a DispatchableEventListener
 * that it handles changes its filter.
 * A filter manager object is usually an EventListenerManager object.
 */
public interface EventFilterManager {
    /**
     * Notifies that the filter of the given listener has changed.
     * @param listener the concerned listener whose filter has changed.
     * @param oldFilter the initial filter of listener or null if the listener had no filter.
     * @param newFilter the filter listener has now, just after this call.
     */
    void filterChanged(DispatchableEventListener listener, EventFilter oldFilter, EventFilter newFilter);
}
