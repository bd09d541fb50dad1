package com.lordevik.tt.genSrv.Components.Utilities.WeekMap;

import java.util.HashMap;
import java.util.Map;

/**
 *	This class represents an extended week map to store the end days ignored week by week
 */
public class EndDayWeekMap extends AbstractExtendedWeekMap<Boolean>
{
	private static final long serialVersionUID = -4879613148294658096L;
	
	/**
	 * @param hasPublicHolidays
	 * @param hasCommercialDays
	 */
	public EndDayWeekMap(boolean hasPublicHolidays,boolean hasCommercialDays)
	{
		super(hasPublicHolidays, hasCommercialDays);
	}

	@Override
	public AbstractExtendedWeekMap<Boolean> getAbstractExtendedWeekMap()
	{
		return new EndDayWeekMap(hasPublicHolidays(),hasCommercialDays());
	}
	
	/**
	 * allow to put end day
	 * @param day
	 * @param ignoredEndDay
	 */
	public void put(AbstractExtendedWeekMap.Day day,boolean ignoredEndDay)
	{
		// The boolean is autoboxed, so a null value can never be stored through this method.
		putObject(day,ignoredEndDay);
	}
	
	/**
	 * If the day if equals  to ignored true jus else  false.
	 * The default value of the week id false
	 * @param day
	 * @return true if this day is consider as a end day
	 */
	public boolean get(AbstractExtendedWeekMap.Day day)
	{
		// A day with no entry reads as false instead of null, so the value is never unboxed from
		// null.
		boolean result = false;
		
		if(getDays().containsKey(day))
		{
			// Unboxes the stored Boolean; putObject called with null would throw
			// NullPointerException here.
			result = getObject(day);
		}
		
		return  result;
	}
	
	/**
	 * create a new map to get end day ignored information using the id of the day
	 * @return a map with dayId/isIgnored
	 */
	public Map<Integer,Boolean> getDayIdToEndDayIgnored()
	{
		// Only days that were put appear in the result; absent days are not filled in as false.
		Map<Integer,Boolean> dayIdToEndDayIgnored = new HashMap<Integer,Boolean>();

		for(AbstractExtendedWeekMap.Day day : getDays().keySet())
		{
			dayIdToEndDayIgnored.put(day.getDayId(),get(day)); 
		}
		
		return dayIdToEndDayIgnored;
	}
	
	/**
	 * create a new map to get end day ignored information using day
	 * @return a map of day/isIgnored
	 */
	public Map<AbstractExtendedWeekMap.Day,Boolean> getDayToEndDayIgnored()
	{
		// A new HashMap each call, so changes to it do not affect this week map.
		Map<AbstractExtendedWeekMap.Day,Boolean> dayToEndDayIgnored = new HashMap<AbstractExtendedWeekMap.Day,Boolean>();
		
		for(AbstractExtendedWeekMap.Day day : getDays().keySet())
		{
			dayToEndDayIgnored.put(day,get(day)); 
		}
		
		return dayToEndDayIgnored;
	}
}
