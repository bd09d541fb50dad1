package com.lordevik.tt.genSrv.Components.Utilities.WeekMap;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Map from a Day key to a value of type T, with flags saying whether the public-holiday and
 * commercial day keys take part. Serializable so subclasses can be sent or stored whole.
 */
public abstract class AbstractExtendedWeekMap<T extends Serializable> implements Serializable
{
	private static final long serialVersionUID = -3284396859938652585L; 
	
	private boolean m_commercialDays;
	private boolean m_publicHolidays;
	
	/**
	 * Starts empty; a day with no put has no entry, so getObject returns null for it.
	 */
	private Map<Day, T> m_days;
	
	public final static Day MONDAY = new Day(1);
	public final static Day TUESDAY = new Day(2);
	public final static Day WEDNESDAY = new Day(3);
	public final static Day THURSDAY = new Day(4);
	public final static Day FRIDAY = new Day(5);
	public final static Day SATURDAY = new Day(6);
	public final static Day SUNDAY = new Day(7);
	/**
	 * Ids 8 and 9 extend the seven weekdays; size() counts them only when the matching flag is
	 * set.
	 */
	public final static Day PUBLIC = new Day(8);
	public final static Day COMMERCIAL = new Day(9);
	
	public final static int NUMBER_OF_DAY = 9;
	
	/**
	 * @param hasPublicHolidays
	 * @param hasCommercialDays
	 */
	public AbstractExtendedWeekMap(boolean hasPublicHolidays,boolean hasCommercialDays)
	{
		m_publicHolidays = hasPublicHolidays;
		m_commercialDays = hasCommercialDays;
		m_days = new HashMap<Day, T>();
	}
	
	/**
	 * @return true if there is commercial days
	 */
	public boolean hasCommercialDays()
	{
		return m_commercialDays;
	}
	
	/**
	 * @return true if there is public holiday
	 */
	public boolean hasPublicHolidays()
	{
		return m_publicHolidays;
	}
	
	@Override
	public String toString()
	{
		return m_days.toString();
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the same constants Boolean.hashCode uses for true and false.
		result = prime * result + (m_commercialDays ? 1231 : 1237);
		result = prime * result + ((m_days == null) ? 0 : m_days.hashCode());
		result = prime * result + (m_publicHolidays ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an ExtendedWeekMap never equals an EndDayWeekMap even with the
		// same days and flags.
		if (getClass() != obj.getClass())
			return false;
		AbstractExtendedWeekMap<?> other = (AbstractExtendedWeekMap<?>) obj;
		if (m_commercialDays != other.m_commercialDays)
			return false;
		if (m_days == null)
		{
			if (other.m_days != null)
				return false;
		}
		else if (!m_days.equals(other.m_days))
			return false;
		if (m_publicHolidays != other.m_publicHolidays)
			return false;
		return true;
	}

	/**
	 * Allows to put the the T data for the specified day
	 * @param  day to use as key
	 * @param value data to put into the table 
	 */
	protected void putObject(Day day,T value)
	{
		m_days.put(day, value);
	}
	
	/**
	 * Allows to get the T data for the specified day
	 * @param  day to use as key
	 * @return data of type T
	 */
	protected T getObject(Day day)
	{
		return m_days.get(day);
	}
	
	/**
	 * @return a map with key of the id of the day et for value of type T
	 */
	public Map<Integer,T> getIdsMap()
	{
		// TreeMap, so the result iterates in day id order, 1 to 9, whatever the HashMap order.
		Map<Integer,T> result = new TreeMap<Integer, T>();
		
		Iterator<Day> iter =  m_days.keySet().iterator();
		
		while(iter.hasNext())
		{
			Day day  = iter.next();
			// values are stored as they are, without conversion
			result.put(day.getDayId(),  m_days.get(day));
		}
			
		return result;
	}
	
	public Collection<T> values()
	{
		// This is the live view of the backing map: removing from it removes days from this map.
		return m_days.values();
	}
	
	/**
	 * @return the map
	 */
	protected Map<Day, T> getDays()
	{
		// Returns the backing map itself, not a copy, so changes made through it show in this
		// object.
		return m_days;
	}

	/**
	 * @return an abstractExtendedWeekMap that can be populated 
	 */
	public abstract AbstractExtendedWeekMap<T> getAbstractExtendedWeekMap();
	
	/**
	 * Makes a copy of the current object
	 * @return a new abstractExtendedWeekMap
	 */
	public AbstractExtendedWeekMap<T> getCopy()
	{
		// The subclass factory gives a new empty map of the same concrete type with the same
		// flags.
		AbstractExtendedWeekMap<T> result = getAbstractExtendedWeekMap();
		
		for(Day day : m_days.keySet())
		{
			// Values are shared, not cloned, so a mutable T such as DayConfig is the same object
			// in both maps.
			result.putObject(day, getObject(day));	
		}
		
		if(hasPublicHolidays())
		{
			
		}
		
		if(hasCommercialDays())
		{
		
		}
		return result;
	}
	
	public static class Day implements Serializable
	{
		private static final long serialVersionUID = -5404101119462420691L;
		
		private Integer m_dayId;
		
		/**
		 *  Allows to determine if an element is in the  same day  
		 * @param id unique for a specific day
		 */
		public Day(Integer id)
		{
			m_dayId = id;
		}
		
		/**
		 * Allows get a unique id for the day  
		 * @return  unique id
		 */
		public Integer getDayId()
		{
			return m_dayId;
		}
		
		@Override
		public String toString()
		{
			return m_dayId.toString();
		}
		
		@Override
		public int hashCode()
		{
			// The id is unboxed here, so a Day built with a null id throws NullPointerException in
			// hashCode, equals and toString.
			return m_dayId;
		}

		@Override
		public boolean equals(Object obj)
		{
			// Equality is by id only, so new Day(1) finds the entry stored under MONDAY.
			return obj instanceof Day && m_dayId.equals(((Day)obj).getDayId());
		}
	}

	/**
	 * @return the number of day on a week 
	 */
	public int size()
	{
		// Counts the days the week may hold, not the entries stored: both flags false gives 9 - 2
		// = 7, both true gives 9.
		int size = NUMBER_OF_DAY;
		
		if(!hasCommercialDays())
		{
			size--;
		}
		
		if(!hasPublicHolidays())
		{
			size--;
		}
		return size;
	}
}
