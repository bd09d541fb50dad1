/*
 * Accepts events whose type id matches any EventType in the FDP's list, and Integer type ids found
 * there. Other objects fail, and an empty list rejects everything.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventType;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;

import java.util.Collection;

public class EventTypeFilter implements IFilter
{

	private EventTypeFDP m_fdp;

	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{
		m_fdp = (EventTypeFDP) fdp;
	}

	public boolean accept(Object obj)
	{
		Collection<EventType> filteredEventTypes = m_fdp.getFilteredEventTypes();
		if (obj instanceof IExtEvent)
		{
			IExtEvent event = (IExtEvent) obj;
			for (EventType eventType : filteredEventTypes)
			{
				Integer filteredTypeId = eventType.getEventTypeId();
				// intValue unboxes the listed id, so an EventType with a null id throws here.
				if (filteredTypeId.intValue() == event.getEventTypeId())
				{
					return true;
				}
			}
			return false;
		} else if (obj instanceof Integer)
		{
			Integer eventType = (Integer) obj;
			for (EventType filteredEventType : filteredEventTypes)
			{
				Integer filteredTypeId = filteredEventType.getEventTypeId();
				// Integer.equals compares values, which is needed because == on two Integer
				// objects compares references.
				if (eventType.equals(filteredTypeId))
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
		// No SQL condition is produced, so type filtering happens only in accept.
		return null;
	}

}
