package com.lordevik.tt.genSrv.Components.RmiUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class dispatches events to any registered classes that
 * support the DispatchableEventListener interface.
 * Events are received from remote servers through a remote callback object (see getCallback()).
 * Sub-classes can be notified of the effective filter of all listeners (see hookNewEffectiveFilter()).
 */
public class EventListenerManager implements EventFilterManager {
    /**
     * List of Dispatchable listeners received.
     */
    private List<DispatchableEventListener> m_listeners = new LinkedList<DispatchableEventListener>();

    /**
     * Union of the filters of the listeners.
     */
    private OrEventFilter m_effectiveFilter = new OrEventFilter();

    /**
     * Host to which this object is attached.
     */
    private HostContext m_host;

    /**
     * Debugging mask, used with any host to log the different operations.
     */
    private long m_lDebugMask;
    /**
     * Guards creation, export and unexport of m_cb, separately from the listener list lock.
     */
    private Object lockCB = new Object();
    /**
     * Back-end CB, that is eventually used by the remote servers to fire notifications.
     */
    private RemoteEventCallback m_cb;
    private String m_strName;

    public EventListenerManager() {
        super();
    }

    /**
     * Constructor.
     * @param host container to use for logging and debug.
     * @param debugMask the debug mask reported with each debug operation.
     */
    public EventListenerManager(HostContext host, long debugMask) {
        this();
        setHost(host, debugMask);
    }

    /**
     * Sets the host and debug mask to use.
     * @param host the new host (can be null).
     * @param debugMask the new mask (no operation if host is null)
     */
    public void setHost(HostContext host, long debugMask) {
        m_host = host;
        m_lDebugMask = debugMask;
    }

    /**
     * Adds a listener to this object, such that it is notified
     * every time an event is received.
     * This listener is not checked for existence into the list.
     * @param listener the listener that shall handle the events.
     */
    public void addListener(DispatchableEventListener listener) {
        // Get notified of the listener's filter changes
        listener.setFilterManager(this);
        // No duplicate check: adding a listener twice makes it receive each event twice.
        synchronized (m_listeners) {
            m_listeners.add(listener);
        }
    }

    /**
     * Removes the given listener form this manager.
     * After removal, this object never notifies it any more.
     * @param listener the listener to remove.
     */
    public void removeListener(DispatchableEventListener listener) {
        synchronized (m_listeners) {
            m_listeners.remove(listener);
        }
        // Detached after leaving the list, then its filter is withdrawn from the effective filter.
        listener.setFilterManager(null);
        // The listener's current filter is removed; if it changed since registration, the union
        // may hold a stale entry.
        filterListenerRemoved(listener);
    }

    /**
     * Removes the first registered listener of the specified class.
     * @param listenerClass class of the listener to remove.
     */
    public void removeListener(Class listenerClass) {
        synchronized (m_listeners) {
            Iterator iterator = m_listeners.iterator();
            while (iterator.hasNext()) {
                DispatchableEventListener listener = (DispatchableEventListener)(iterator.next());
                // Matches subclasses too; only the first match is removed.
                if (listenerClass.isAssignableFrom(listener.getClass())) {
                    // Called while holding the list lock; the nested lock is reentrant, and break
                    // avoids using the iterator after the list changed.
                    removeListener(listener);
                    break;
                }
            }
        }
    }

    public boolean hasListener() {
        synchronized (m_listeners) {
            return !m_listeners.isEmpty();
        }
    }

    /**
     * Dispatches the event to all registered listeners.
     * @param event the event to dispatch.
     */
    public void dispatchEvent(DispatchableEvent event) {
        List copy;
        synchronized (m_listeners) {
            // Dispatching on a snapshot lets listeners add or remove listeners during dispatch
            // without concurrent modification, and keeps the lock out of listener code.
            copy = new ArrayList(m_listeners);
        }
        for (Iterator it = copy.iterator(); it.hasNext(); ) {
            DispatchableEventListener l = (DispatchableEventListener)(it.next());
            // A failing listener does not stop delivery to the ones after it.
            try {
                event.dispatch(l);
            } catch (RuntimeException ex) {
                handleDispatchException(ex);
            }
        }
    }

    /**
     * Returns the remote callback used to notify this manager of the received events.
     * The first time this method is called, the callback is created and exported.
     * @throws RemoteException if the callback could not be exported.
     * @return the remote object waiting for notifications from a remote machine.
     */
    public IRemoteEventCallback getCallback() throws RemoteException {
        synchronized (lockCB) {
            if (m_cb == null) {
                // Created lazily once; the constructor exports it, so a failed export leaves m_cb
                // null for a retry.
                m_cb = new RemoteEventCallback(this);
                debug("CB created " + m_cb);
            } else {
                debug("Already have CB " + m_cb);
            }
            return m_cb;
        }
    }
    public CallbackRegistrationRequest getCallbackRegistration() throws RemoteException {
        return new CallbackRegistrationRequest(getCallback(), getName());
    }
    public String getName() {
        return m_strName;
    }
    public void setName(String name) {
        m_strName = name;
    }

    /**
     * Reset the local (remote) callback object, such that it will have to be recreated next time it is called using getCallback().
     * @return true if successful and the callback turned out to be available, false otherwise.
     */
    public boolean destroyCallback() {
        // The reference is dropped only when unexport succeeded, so a still-exported callback is
        // never forgotten.
        boolean destroyed = disactivateCallback();
        if (destroyed) {
            // Written outside lockCB, unlike the other accesses to m_cb.
            m_cb = null;
        }
        return destroyed;
    }

    /**
     * Removes the callback from RMI, but does not destroy it.
     * Reactivation can be done when reactivateCallback() is called.
     * @return true if success.
     */
    public boolean disactivateCallback() {
        boolean done = false;
        synchronized (lockCB) {
            if (m_cb != null) {
                done = RmiSupport.unexport(m_cb);
            }
        }
        return done;
    }

    /**
     * Reactivates the callback after disactivateCallback() was called.
     * Does nothing if there is no callback.
     * @throws RemoteException if the callback could not be exported again.
     */
    public void reactivateCallback() throws RemoteException {
        synchronized (lockCB) {
            if (m_cb != null) {
                RmiSupport.export(m_cb);
            }
        }
    }

    /**
     * Gets notified by the given DispatchableEventListener that its filter has changed.
     * The effective filter is updated in that case.
     * @param listener the listener that changed its filter.
     * @param oldFilter the old filter, that we replace and should be removed from our local filter.
     * @param newFilter the new filter, to replace the old filter and that we add to our local filter.
     */
    public void filterChanged(DispatchableEventListener listener, EventFilter oldFilter, EventFilter newFilter) {
        // Reset, remove, add and test run under one lock so that hasChanged reflects only this
        // update.
        synchronized (m_effectiveFilter) {
            m_effectiveFilter.resetChanged();
            m_effectiveFilter.removeFilter(oldFilter);
            m_effectiveFilter.addFilter(newFilter);
            if (m_effectiveFilter.hasChanged()) {
                hookNewEffectiveFilter(m_effectiveFilter.getEffectiveFilter());
            }
        }
    }

    /**
     * Methods to override in order to notify some server of the new filters
     * to apply.
     * This implementation does nothing.
     * Any time the filters of this class have changed, this method is called.
     * @param filter new filter to apply.
     */
    protected void hookNewEffectiveFilter(EventFilter filter) {
        /* Nothing */
    }

    /**
     * Adds the filter of a newly added listener to the effective filter,
     * and calls hookNewEffectiveFilter() if the effective filter changed.
     * @param listener the newly added listener.
     */
    protected void filterListenerAdded(DispatchableEventListener listener) {
        final EventFilter filter = listener.getFilter();
        // Same sequence as filterChanged, without a removal.
        synchronized (m_effectiveFilter) {
            m_effectiveFilter.resetChanged();
            m_effectiveFilter.addFilter(filter);
            if (m_effectiveFilter.hasChanged()) {
                hookNewEffectiveFilter(m_effectiveFilter.getEffectiveFilter());
            }
        }
    }

    /**
     * Called when a listener has been removed from the list.
     * @param listener the listener that was removed.
     */
    private void filterListenerRemoved(DispatchableEventListener listener) {
        final EventFilter filter = listener.getFilter();
        synchronized (m_effectiveFilter) {
            m_effectiveFilter.resetChanged();
            m_effectiveFilter.removeFilter(filter);
            if (m_effectiveFilter.hasChanged()) {
                hookNewEffectiveFilter(m_effectiveFilter.getEffectiveFilter());
            }
        }
    }

    protected void handleDispatchException(RuntimeException ex) {
        log(ex);
    }

    /**
     * Handles a debug message.
     * @param s message to print.
     */
    protected void debug(String s) {
        if (m_host != null) {
            m_host.debug(m_lDebugMask, s);
        }
    }

    protected void log(Throwable t) {
        if (m_host != null) {
            m_host.logEvent(t);
        }
    }
}
