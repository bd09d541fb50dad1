/*
 * Carries the EventCategory list that EventCategoryFilter, named by getDefaultImplementation,
 * matches events and categories against.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filter used for EventCategories
 */
public class EventCategoryFDP extends AbstractFdp
{
	private static final long serialVersionUID = -2858165600427260812L;

	private Collection<EventCategory> m_filteredEventCategories;

	public EventCategoryFDP()
	{
		m_filteredEventCategories = new ArrayList<EventCategory>();
	}

	/**
	 * Keeps the caller's collection itself, not a copy. A null argument makes addEventCategory and
	 * the filter's loop throw.
	 */
	public EventCategoryFDP(Collection<EventCategory> eventCategories)
	{
		m_filteredEventCategories = eventCategories;
	}

	@Override
	public Class<? extends IFilter> getDefaultImplementation()
	{
		return EventCategoryFilter.class;
	}

	/**
	 * Return the filtered event categories
	 * 
	 * @return filtered event categories
	 */
	public Collection<EventCategory> getFilteredEventCategories()
	{
		return m_filteredEventCategories;
	}

	/**
	 * @param filteredEventCategories
	 *            the filteredEventCategories to set
	 */
	public void setFilteredEventCategories(Collection<EventCategory> filteredEventCategories)
	{
		m_filteredEventCategories = filteredEventCategories;
	}

	/**
	 * Adds to the current list. After setFilteredEventCategories, that list is the caller's
	 * collection, so it must allow adding.
	 */
	public void addEventCategory(EventCategory evCat)
	{
		m_filteredEventCategories.add(evCat);
	}

}
