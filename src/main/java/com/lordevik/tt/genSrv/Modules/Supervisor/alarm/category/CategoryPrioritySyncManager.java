/*
 * Keeps a list of ICategoryPriorityListener objects and, when categoryPriorityChanged is called,
 * notifies each of them in the order they were added.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm.category;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class CategoryPrioritySyncManager {

    /**
     * A LinkedList allows duplicates, so a listener added twice is notified twice; removeListener
     * drops only one occurrence.
     */
    private Collection<ICategoryPriorityListener> m_listeners;

    public CategoryPrioritySyncManager() {
        m_listeners = new LinkedList<ICategoryPriorityListener>();
    }

    public void addListener(ICategoryPriorityListener categoryPriorityListener) {
        m_listeners.add(categoryPriorityListener);
    }

    public void removeListener(ICategoryPriorityListener categoryPriorityListener) {
        m_listeners.remove(categoryPriorityListener);
    }

    public void categoryPriorityChanged() {
        // A listener must not add or remove listeners from inside its callback, because the
        // LinkedList iterator is fail-fast and would throw ConcurrentModificationException.
        for (Iterator<ICategoryPriorityListener> it = m_listeners.iterator(); it.hasNext();) {
            (it.next()).categoryPriorityChanged();
        }
    }
}
