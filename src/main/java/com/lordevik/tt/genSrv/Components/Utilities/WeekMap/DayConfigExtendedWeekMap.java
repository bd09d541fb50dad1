package com.lordevik.tt.genSrv.Components.Utilities.WeekMap;

/**
 * Week map whose values are DayConfig objects. The getCopy of this map shares those objects with
 * the original.
 */
public class DayConfigExtendedWeekMap extends AbstractExtendedWeekMap<DayConfig>
{ 
	private static final long serialVersionUID = 3257567300029790518L;
	
	/**
	 * ctor
	 * @param hasPublicHolidays has public holiday
	 * @param hasCommercialDays has commercial day
	 */
	public DayConfigExtendedWeekMap(boolean hasPublicHolidays,  boolean hasCommercialDays)
	{
		super(hasPublicHolidays, hasCommercialDays);
	}
	/**
	 * @param day day id
	 * @param value the dayConfig 
	 */
	public  void put(AbstractExtendedWeekMap.Day day,DayConfig value)
	{
		putObject(day,value);
	}
	/**
	 * @param day get Day Config of a specificDay
	 * @return getObject
	 */
	public DayConfig get(AbstractExtendedWeekMap.Day day)
	{
		return  getObject(day);
	}

	@Override
	public AbstractExtendedWeekMap<DayConfig> getAbstractExtendedWeekMap()
	{
		// Used by getCopy: a new empty map of this type with the same flags.
		return new DayConfigExtendedWeekMap(hasPublicHolidays(),hasCommercialDays());
	}
}
