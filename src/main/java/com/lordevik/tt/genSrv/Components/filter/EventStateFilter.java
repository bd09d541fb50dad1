/*
 * Accepts events whose state equals any state in the FDP's list, and bare EventState objects that
 * do the same. getWhereClause turns the same list into an IN condition on the ACKED column, using
 * each state's value.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmRepository;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;

import java.util.Collection;
import java.util.Iterator;

public class EventStateFilter implements IFilter
{

	private EventStateFDP m_fdp;

	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{
		m_fdp = (EventStateFDP) fdp;
	}

	public boolean accept(Object obj)
	{
		// Read on each call, so changes made to the FDP's list after init apply at once.
		Collection<EventState> filteredEventStateCollection = m_fdp.getFilteredEventState();
		if (obj instanceof IExtEvent)
		{
			IExtEvent event = (IExtEvent) obj;
			for (EventState filteredEventState : filteredEventStateCollection)
			{
				// The listed state's equals decides the match, so an event with a null state can
				// still be compared.
				if (filteredEventState.equals(event.getEventState()))
				{
					return true;
				}
			}
			return false;
		} else if (obj instanceof EventState)
		{
			EventState eventState = (EventState) obj;
			for (EventState filteredEventState : filteredEventStateCollection)
			{
				if (filteredEventState.equals(eventState))
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public String getWhereClause()
	{
		StringBuffer sb = new StringBuffer();

		// The column prefix is built before the empty check and is simply discarded when null is
		// returned.
		sb.append(AlarmRepository.PKF_AS_EVENTS_CURRENT.ACKED.getIdentifier());
		sb.append(" IN (");

		// Like ConfigTypeFilter, returns null when the state list is
		// empty.
		Collection<EventState> c = m_fdp.getFilteredEventState();
		if (c.isEmpty())
		{
			return null;
		}
		Iterator<EventState> eventCat = c.iterator();

		while (eventCat.hasNext())
		{
			EventState eventState = eventCat.next();

			// For example, states with values 0 and 1 give "<ACKED identifier> IN (0, 1)". Unlike
			// ConfigTypeFilter, a single state still uses IN.
			sb.append(eventState.getValue());

			if (eventCat.hasNext()) // Not last iteration
			{
				sb.append(", ");
			}
		}
		// The parenthesis is closed after the loop, and the empty case has already returned, so
		// the list is never "IN ()".
		sb.append(")");

		return sb.toString();
	}

}
