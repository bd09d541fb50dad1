package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A period of the day, from one time to another, used by {@link DaysAndPeriodsFdp}.
 */
public class TimeRange implements Serializable
{
	private static final long serialVersionUID = 1L;

	private TimeInDay m_min;

	private TimeInDay m_max;

	public TimeRange(TimeInDay min, TimeInDay max)
	{
		m_min = min;
		m_max = max;
	}

	public TimeInDay getMin()
	{
		return m_min;
	}

	public void setMin(TimeInDay min)
	{
		m_min = min;
	}

	public TimeInDay getMax()
	{
		return m_max;
	}

	public void setMax(TimeInDay max)
	{
		m_max = max;
	}

	/**
	 * @return true when the time of day of the date, in the default time zone, lies between the
	 *         two bounds, both included
	 */
	public boolean accept(Date date)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Milliseconds are dropped before comparing, so 12:00:00.900 is taken as 12:00:00 and
		// still passes a max of 12:00:00.
		TimeInDay time = new TimeInDay(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
		return !time.before(m_min) && !time.after(m_max);
	}
}
