/*
 * Carries the EventState list that EventStateFilter, named by getDefaultImplementation, uses for
 * in-memory matching and for its SQL IN condition.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filter used for EventsState
 */
public class EventStateFDP extends AbstractFdp
{
	private static final long serialVersionUID = 889470678039608262L;

	private Collection<EventState> m_filteredEventState;

	public EventStateFDP()
	{
		m_filteredEventState = new ArrayList<EventState>();
	}

	/**
	 * Keeps the caller's collection itself, not a copy. A null argument makes addEventStateFDP and
	 * the filter throw.
	 */
	public EventStateFDP(Collection<EventState> eventState)
	{
		m_filteredEventState = eventState;
	}

	@Override
	public Class<? extends IFilter> getDefaultImplementation()
	{
		return EventStateFilter.class;
	}

	/**
	 * Return the filtered event states
	 * 
	 * @return filtered event states
	 */
	public Collection<EventState> getFilteredEventState()
	{
		return m_filteredEventState;
	}

	/**
	 * @param filteredEventState
	 *            the filteredEventState to set
	 */
	public void setFilteredEventState(Collection<EventState> filteredEventState)
	{
		m_filteredEventState = filteredEventState;
	}

	/**
	 * Adds to the current list. After setFilteredEventState, that list is the caller's collection,
	 * so it must allow adding.
	 */
	public void addEventStateFDP(EventState eventState)
	{
		m_filteredEventState.add(eventState);
	}

}
