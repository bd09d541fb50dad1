/*
 * Keeps a listener's event filter and the filter's manager registrations in step. Setting a filter
 * moves this listener's registration from the old filter to the new one, stores it, then forwards
 * the change to an optional outer manager. A filter that changes in place calls filterChanged with
 * the same old and new filter, which skips re-registration but still forwards.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

public abstract class AbstractDispatchableEventListener implements
                DispatchableEventListener, EventFilterManager {
  private EventFilter m_filter = null;

  public void preDispatch(DispatchableEvent event) {}

  public int getThreadingPolicy(DispatchableEvent event) {
    // Policy 1 matches neither Swing case in DispatchableEvent.dispatch, so implDispatch runs
    // directly on the dispatching thread.
    return 1;
  }

  public void setFilter(EventFilter filter) {
    EventFilter old = m_filter;
    filterChanged(this, old, filter);
  }

  public void filterChanged(DispatchableEventListener listener,
                  EventFilter oldFilter, EventFilter newFilter) {
    if (newFilter != oldFilter) {
      AbstractEventFilter.removeFilterManager(oldFilter, this);
      AbstractEventFilter.addFilterManager(newFilter, this);
    }
    m_filter = newFilter;
    if (m_filterManager != null) {
      m_filterManager.filterChanged(this, oldFilter, m_filter);
    }
  }

  public EventFilter getFilter() {
    return m_filter;
  }

  private EventFilterManager m_filterManager;

  public void setFilterManager(EventFilterManager manager) {
    m_filterManager = manager;
  }
}
