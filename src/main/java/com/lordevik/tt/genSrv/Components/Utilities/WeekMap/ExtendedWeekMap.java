package com.lordevik.tt.genSrv.Components.Utilities.WeekMap;

import java.util.Iterator;

/**
 * This class represents a week map where each day is an integer
 */

public class ExtendedWeekMap extends AbstractExtendedWeekMap<Integer>
{
	private static final long serialVersionUID = 3847095790231668550L;
	
	/**
	 * ctor
	 * @param hasPublicHolidays has public holiday
	 * @param hasCommercialDays has commercial day
	 */
	public ExtendedWeekMap(boolean hasPublicHolidays,boolean hasCommercialDays)
	{
		super(hasPublicHolidays, hasCommercialDays);
	}
	
	/**
	 * @param day day id
	 * @param value the value
	 */
	public void put(AbstractExtendedWeekMap.Day day,Integer value)
	{
		putObject(day,value);
	}
	/**
	 * @param day get value for specific Day
	 * @return getObject
	 */
	public Integer get(AbstractExtendedWeekMap.Day day)
	{
		return getObject(day);
	}
	
	@Override
	public AbstractExtendedWeekMap<Integer> getAbstractExtendedWeekMap()
	{
		return new ExtendedWeekMap(hasPublicHolidays(),hasCommercialDays());
	}
	
	/**
	 * a utility command that allows loop on each day
	 * @return an iterator on the day
	 */
	public Iterator<AbstractExtendedWeekMap.Day> getDaysIterator()
	{
		// Iterates over the live key set, so calling put during the loop may throw
		// ConcurrentModificationException.
		return getDays().keySet().iterator();
	}
}
