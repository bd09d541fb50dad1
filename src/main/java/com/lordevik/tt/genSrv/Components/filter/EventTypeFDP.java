/*
 * Holds the event types to select, with EventTypeFilter as its default implementation. The
 * collection can be copied in by the constructor, replaced by setFilteredEventTypes or grown with
 * addEventType.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filter descriptor selecting events by event type.
 */
public class EventTypeFDP extends AbstractFdp {
    private static final long serialVersionUID = 1L;

    private Collection<EventType> m_filteredEventTypes = new ArrayList<EventType>();

    /**
     * Starts from an empty list, so addEventType can be called right away.
     */
    public EventTypeFDP() {
    }

    /**
     * @param eventTypes the event types selected; the collection is copied
     */
    public EventTypeFDP(Collection<EventType> eventTypes) {
        m_filteredEventTypes = new ArrayList<EventType>(eventTypes);
    }

    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        return EventTypeFilter.class;
    }

    public Collection<EventType> getFilteredEventTypes() {
        return m_filteredEventTypes;
    }

    /**
     * Unlike the constructor, this setter keeps the caller's collection itself, not a copy.
     * addEventType then adds to that collection, which fails if it is null or unmodifiable.
     */
    public void setFilteredEventTypes(Collection<EventType> eventTypes) {
        m_filteredEventTypes = eventTypes;
    }

    public void addEventType(EventType eventType) {
        m_filteredEventTypes.add(eventType);
    }
}
