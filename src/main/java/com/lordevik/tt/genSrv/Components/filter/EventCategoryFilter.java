/*
 * Accepts events, and EventCategory objects, whose category id equals that of any category in the
 * FDP's list. Other objects are rejected, and an empty list rejects everything.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;

import java.util.Collection;

public class EventCategoryFilter implements IFilter
{

	private EventCategoryFDP m_fdp;

	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{
		m_fdp = (EventCategoryFDP) fdp;
	}

	public boolean accept(Object obj)
	{
		// Read on each call, so category changes made to the FDP after init apply at once.
		Collection<EventCategory> filteredEventCategories = m_fdp.getFilteredEventCategories();

		if (obj instanceof IExtEvent)
		{
			IExtEvent event = (IExtEvent) obj;
			for (EventCategory filteredCategory : filteredEventCategories)
			{
				if (filteredCategory.getCategoryId() == event.getEventCategoryId())
				{
					return true;
				}
			}
			return false;
		} else if (obj instanceof EventCategory)
		{
			// A bare category is matched by the same id comparison as an event, so two different
			// category objects with equal ids match.
			EventCategory eventCategory = (EventCategory) obj;
			for (EventCategory filteredCategory : filteredEventCategories)
			{
				if (filteredCategory.getCategoryId() == eventCategory.getCategoryId())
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
		// No SQL condition is produced, so category filtering happens only in accept.
		return null;
	}

}
