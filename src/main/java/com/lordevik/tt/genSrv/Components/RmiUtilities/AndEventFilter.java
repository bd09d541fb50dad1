/*
 * Combines filters so that an event passes only when every child accepts it; with no children,
 * every event is accepted. The combination registers itself as manager of each child. A child's
 * in-place change therefore reaches filterChanged and is re-fired to this filter's own managers,
 * so nested combinations propagate changes upward.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AndEventFilter extends AbstractEventFilter implements EventFilter, EventFilterManager {
  private List<EventFilter> m_filters = Collections.synchronizedList(new LinkedList<EventFilter>());
  
  public void addFilter(EventFilter filter) {
    if (filter != null) {
      m_filters.add(filter);
      AbstractEventFilter.addFilterManager(filter, this);
      fireFilterChanged();
    }
  }
  
  public void removeFilter(EventFilter filter) {
    if (filter != null) {
      AbstractEventFilter.removeFilterManager(filter, this);
      if (m_filters.remove(filter)) {
        fireFilterChanged();
      }
    }
  }
  
  public boolean accept(DispatchableEvent event) {
    // A synchronized list still needs its lock held by hand while iterating. Evaluation stops at
    // the first child that rejects the event.
    synchronized(m_filters) {
      for (EventFilter f : m_filters) {
        if (!f.accept(event))
          return false;
      }
    }
    return true;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("(");
    boolean first = true;
    synchronized(m_filters) {
      for (EventFilter f : m_filters) {
        if (!first)
          appendOperationName(sb);
        first = false;
        sb.append(f.toString());
      }
    }
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * Separator placed between children, giving for example "(a AND b)"; an empty filter prints
   * "()". Subclasses override this to change the operator.
   */
  protected void appendOperationName(StringBuffer sb) {
    sb.append(" AND ");
  }

  public void filterChanged(DispatchableEventListener listener, EventFilter oldFilter, EventFilter newFilter) {
    // Only same-filter notifications, the in-place changes from children, are re-fired; a swap
    // between different filters is not.
    if ( oldFilter == newFilter)
      fireFilterChanged();
  }
}
