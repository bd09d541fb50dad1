package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class implements the EventFilter: it accepts an event if one of its sub-filters does.
 * However, if some filter is equal to NULL, the NULL filter accepts all events and then
 * this filter accepts all events, whatever the other sub-filters value are.
 */
public class OrEventFilter extends AbstractEventFilter implements EventFilterManager {
    /**
     * Number of null filters added; a null filter accepts all events.
     */
    private int m_iNbNull = 0;

    /**
     * Filters composing this filter.
     */
    private List<EventFilter> m_filters = new LinkedList<EventFilter>();

    /**
     * Internal flag for change broadcasting (see hasChanged() and resetChanged()).
     */
    private boolean m_hasChanged;

    public OrEventFilter() {
        super();
    }

    /**
     * Adds a filter to the filter set.
     * @param filter filter to add.
     */
    public void addFilter(EventFilter filter) {
        // A change is reported only when the set of accepted events can differ; while a null
        // filter is present everything is accepted anyway.
        boolean changed = false;
        if (filter == null) {
            synchronized (m_filters) {
                // The first null turns a non-empty filter into accept-all; with no sub-filters the
                // filter state is treated as unchanged.
                if (m_iNbNull == 0 && !m_filters.isEmpty()) {
                    changed = true;
                }
                m_iNbNull++;
            }
        } else {
            synchronized (m_filters) {
                if (m_iNbNull == 0) {
                    changed = true;
                }
                m_filters.add(filter);
                // This filter listens to sub-filter changes so in-place changes can be propagated.
                addFilterManager(filter, this);
            }
        }
        if (changed) {
            m_hasChanged = true;
            fireFilterChanged();
        }
    }

    /**
     * Removes a filter from the filter set.
     * @param filter filter to remove.
     */
    public void removeFilter(EventFilter filter) {
        boolean changed = false;
        if (filter == null) {
            synchronized (m_filters) {
                // Nulls are counted, not stored; each null removal must match a null addition.
                m_iNbNull--;
                // Dropping the last null makes the remaining sub-filters effective again.
                if (m_iNbNull == 0 && !m_filters.isEmpty()) {
                    changed = true;
                }
                // Clamped so an unmatched null removal cannot leave a negative count that would
                // block later null additions.
                if (m_iNbNull < 0) {
                    m_iNbNull = 0;
                }
            }
        } else {
            synchronized (m_filters) {
                // Removes one equal instance only; a filter added twice stays present once.
                final boolean removed = m_filters.remove(filter);
                if (removed && m_iNbNull == 0) {
                    changed = true;
                }
                // Detached even if the filter was not found in the list.
                removeFilterManager(filter, this);
            }
        }
        if (changed) {
            m_hasChanged = true;
            fireFilterChanged();
        }
    }

    /**
     * @see EventFilter.
     */
    public boolean accept(DispatchableEvent evt) {
        synchronized (m_filters) {
            // Any null filter means accept-all, whatever the sub-filters say.
            if (m_iNbNull > 0) {
                return true;
            }
            for (Iterator iterator = m_filters.iterator(); iterator.hasNext(); ) {
                EventFilter f = (EventFilter)(iterator.next());
                if (f.accept(evt)) {
                    return true;
                }
            }
            // An empty filter with no nulls rejects everything, although getEffectiveFilter
            // reports that state as null, meaning accept-all.
            return false;
        }
    }

    /**
     * Method to use only on the internal filter (m_effectiveFilter) of an EventListenerManager object
     * that serves as internal filter.
     * This method returns the effective filter, or null if all events are accepted.
     * @return the effective filter.
     */
    public OrEventFilter getEffectiveFilter() {
        synchronized (m_filters) {
            // Null means no filtering is needed on the sending side.
            if (m_iNbNull > 0 || m_filters.isEmpty()) {
                // Return nothing if the filter is accepting all events
                // -- null self means accepting anything (no filter).
                return null;
            } else {
                // Merge the sub-filters (currently not implemented) and
                // return this merged filter.
                return this;
            }
        }
    }

    /**
     * Resets the internal flag hasChanged() to false.
     */
    public void resetChanged() {
        m_hasChanged = false;
    }

    /**
     * Tells whether the filters composing this filter have changed since the last
     * call to resetChanged() on this object.
     * @return true if the filter effectively differs from previous state, false otherwise.
     */
    public boolean hasChanged() {
        return m_hasChanged;
    }

    /**
     * Converts the filter to String representation.
     * @return filter in String form.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("(");
        synchronized (m_filters) {
            if (m_iNbNull > 0) {
                sb.append("NULL (count=");
                sb.append(m_iNbNull);
                sb.append(") ");
            }
            boolean first = true;
            for (EventFilter f : m_filters) {
                if (!first) {
                    appendOperationName(sb);
                }
                first = false;
                sb.append(f.toString());
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Appends the operation's name to the given StringBuffer.
     * @param sb buffer where the operation name must be appended.
     */
    protected void appendOperationName(StringBuffer sb) {
        sb.append(" OR ");
    }

    public void filterChanged(final DispatchableEventListener listener, final EventFilter oldFilter, final EventFilter newFilter) {
        // Equal references mean a sub-filter changed in place; a replacement is handled by
        // removeFilter and addFilter instead.
        if (oldFilter != newFilter) {
            // Only in-place changes of a sub-filter are handled here
            return;
        }
        // Read without the m_filters lock used elsewhere.
        if (m_iNbNull == 0) {
            // There actually was a change into the filter
            m_hasChanged = true;
            fireFilterChanged();
        } else {
            // A NULL filter means we accept absolutely everything,
            // hence a sub-filter change makes no difference.
        }
    }
}
