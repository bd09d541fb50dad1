/*
 * Tracks which managers use a filter, so that a change to the filter can be pushed to each of
 * them. Managers are weak keys, so a registration alone does not keep a manager reachable.
 * fireFilterChanged calls filterChanged(null, this, this); identical old and new filters mark an
 * in-place change. The static helpers ignore any filter not derived from this class, including
 * null, since instanceof is false for null.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class AbstractEventFilter implements EventFilter
{
  private transient WeakHashMap<EventFilterManager, ?> m_managers = new WeakHashMap<EventFilterManager, Object>();
  
  protected void fireFilterChanged() {
    List<EventFilterManager> managers;
    synchronized(m_managers) {
      // Snapshot under the lock, then notify outside it, so a manager that adds or removes itself
      // during notification cannot disturb the iteration.
      managers = new ArrayList<EventFilterManager>(m_managers.keySet());
    }
    for (EventFilterManager m : managers) {
      m.filterChanged(null, this, this);
    }
  }
  
  void addManager(EventFilterManager manager) {
    synchronized(m_managers) {
      m_managers.put(manager, null);
    }
  }
  
  void removeManager(EventFilterManager manager) {
    synchronized(m_managers) {
      m_managers.remove(manager);
    }
  }
  
  public static void addFilterManager(EventFilter f, EventFilterManager  mgr) {
    if ( f instanceof AbstractEventFilter) {
      AbstractEventFilter af = (AbstractEventFilter)f;
      af.addManager(mgr);
    }
  }
  
  public static void removeFilterManager(EventFilter f, EventFilterManager  mgr) {
    if ( f instanceof AbstractEventFilter) {
      AbstractEventFilter af = (AbstractEventFilter)f;
      af.removeManager(mgr);
    }
  }
}
