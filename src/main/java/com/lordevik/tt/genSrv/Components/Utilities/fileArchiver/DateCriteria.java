package com.lordevik.tt.genSrv.Components.Utilities.fileArchiver;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.util.Calendar;

/**
 * 
 * @see ArchiveCriteria
 */
public class DateCriteria implements ArchiveCriteria
{
	/**
	 * Day where the archive must be performed if positive value
	 * @see #init(PropertyReader)
	 */
	public static final String IDINI_DATE_DAY = "date.day";
	
	/**
	 * Hour where the archive must be performed (even a daily or weekly criteria)
	 * @see #init(PropertyReader)
	 */
	public static final String IDINI_DATE_HOUR = "date.hour";

	/**
	 * Represents the day of the week, else if 0 the archive is made each day
	 */
	private int m_day = 0;
	/**
	 * Hour of day (0 to 23 as read in init) at which the archive is due; minutes, seconds and
	 * milliseconds are always cleared.
	 */
	private int m_hour = 0;

	/**
	 * timestamp of the next archive<br/>
	 */
	private long m_nextArchive;
	
	/**
	 * Creates a new Criteria
	 * @see #init(PropertyReader)
	 */
	public DateCriteria()
	{
		// Computes a first due time from the defaults (day 0, hour 0) so mustArchive works even if
		// init is never called.
		calculateNextTimestamp();
	}

	/**
	 * This criteria is initialized with 2 properties (if missing defaults value is used)
	 * <ul>
	 * <li>{@link #IDINI_DATE_DAY} defaulted to 0 (validated into interval [0;7[)</li>
	 * <li>{@link #IDINI_DATE_HOUR} defaulted to 0 (validated into interval [0;23[)</li>
	 * </ul>
	 */
	public void init(PropertyReader rdr) throws Exception
	{
		// Compared later with Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; 0 keeps
		// the daily mode.
		m_day = rdr.getAsInteger(IDINI_DATE_DAY, 0, 7, 0);
		m_hour = rdr.getAsInteger(IDINI_DATE_HOUR, 0, 23, 0);

		// Recomputed because the constructor's value was based on the default day and hour.
		calculateNextTimestamp();
	}

	/**
	 * @see com.lordevik.tt.genSrv.Components.Utilities.fileArchiver.ArchiveCriteria#mustArchive(java.io.File)
	 */
	public boolean mustArchive(File file)
	{
		// Strictly after the due time; once it fires, the next due time moves forward, so one call
		// per period returns true.
		if (m_nextArchive < getCurrentTime())
		{
			calculateNextTimestamp();
			return true;
		}
		return false;
	}
	
	/**
	 * calculate next timestamp, depending on the day and hour
	 */
	public void calculateNextTimestamp()
	{
		Calendar calCurrent = Calendar.getInstance();
		calCurrent.setTimeInMillis(getCurrentTime());

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(getCurrentTime());

		// set Hour 
		calendar.set(Calendar.HOUR_OF_DAY, m_hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// set day
		if (m_day == 0)
		{
			// Special case, if date passed for today, we take the day after
			if (calendar.before(calCurrent))
				calendar.add(Calendar.DATE, 1);
		}
		else
		{
			// Example: due day 2 on a day 5 gives 7 - 5 + 2 = 4 days ahead; due day 6 on day 3
			// gives 3 days ahead.
			int curDay = calendar.get(Calendar.DAY_OF_WEEK);
			if (curDay < m_day) // we must add days to value to apply desired day
				calendar.add(Calendar.DATE, m_day - curDay);
			else if (curDay == m_day)
			{
				// Special case, if date is passed, we take the day after
				if (calendar.before(calCurrent))
					calendar.add(Calendar.DATE, + 7); // add one week
			}
			else //exceed max day, we have to reach end of week
				calendar.add(Calendar.DATE, 7 - curDay + m_day);
		}
		// Printed on every recalculation, so this appears once at creation, once at init and once
		// per archive.
		System.out.println("Next date: " + calendar.getTime());
		// Uses the default time zone of Calendar.getInstance(), so the due hour is local time.
		m_nextArchive = calendar.getTimeInMillis();
	}

	/**
	 * @return extracted in a method to be overridable by test comp; 
	 */
	protected long getCurrentTime()
	{
		// Both calendars in calculateNextTimestamp read this, so an override moves "now" for the
		// whole computation.
		return System.currentTimeMillis();
	}
}
