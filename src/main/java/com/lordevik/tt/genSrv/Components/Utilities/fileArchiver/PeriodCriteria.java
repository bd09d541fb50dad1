package com.lordevik.tt.genSrv.Components.Utilities.fileArchiver;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;

/**
 * 
 * @see ArchiveCriteria
 */
public class PeriodCriteria implements ArchiveCriteria
{
	/**
	 * Hour, the archive period = this value + {@value PeriodCriteria#IDINI_PERIOD_M} + {@value PeriodCriteria#IDINI_PERIOD_S}. default to 24 this archive each days.
	 * Must be an integer value
	 * @see #init(PropertyReader)
	 */
	public static final String IDINI_PERIOD_H = "period.h";
	
	/**
	 * Minute, the archive period = this value + {@value PeriodCriteria#IDINI_PERIOD_H} + {@value PeriodCriteria#IDINI_PERIOD_S}. default to 0.
	 * Must be an integer value
	 * @see #init(PropertyReader)
	 */
	public static final String IDINI_PERIOD_M = "period.m";

	/**
	 * Seconds, the archive period = this value + {@value PeriodCriteria#IDINI_PERIOD_H} + {@value PeriodCriteria#IDINI_PERIOD_M}. default to 0.
	 * Must be an integer value
	 * @see #init(PropertyReader)
	 */
	public static final String IDINI_PERIOD_S = "period.s";
	
	/**
	 * Archive period in seconds, default to one day
	 */
	private int m_period = 24 * 3600;

	/**
	 * timestamp of the next archive
	 */
	private long m_nextArchive;

	/**
	 * Creates a new Criteria
	 */
	public PeriodCriteria() {}

	/**
	 * This criteria is initialized with 3 property (if missing defaults value is used)
	 * <ul>
	 * <li>{@link #IDINI_PERIOD_H} defaulted to 24 (hours)</li>
	 * <li>{@link #IDINI_PERIOD_M} defaulted to 0 (minutes)</li>
	 * <li>{@link #IDINI_PERIOD_S} defaulted to 0 (seconds)</li>
	 * </ul>
	 */
	public void init(PropertyReader rdr) throws Exception
	{
		// Each part is only bounded below; the total is computed in long seconds and kept
		// within the int range.
		int h = rdr.getAsInteger(IDINI_PERIOD_H, 0, Integer.MAX_VALUE, 24); 
		int m = rdr.getAsInteger(IDINI_PERIOD_M, 0, Integer.MAX_VALUE, 0); 
		int s = rdr.getAsInteger(IDINI_PERIOD_S, 0, Integer.MAX_VALUE, 0);

		// Example: 1 h, 30 m, 0 s gives 3600 + 1800 = 5400 s. All zeros make every
		// call after the first instant due.
		m_period = (int) Math.min((long) h * 3600 + (long) m * 60 + s, Integer.MAX_VALUE); 

		// The first period counts from init; before init, m_nextArchive is 0 and the first
		// mustArchive call returns true.
		setLastArchiveTimestamp(System.currentTimeMillis());
	}

	/**
	 * @see com.lordevik.tt.genSrv.Components.Utilities.fileArchiver.ArchiveCriteria#mustArchive(java.io.File)
	 */
	public boolean mustArchive(File file)
	{
		// Reads the clock directly, unlike DateCriteria, so this cannot be driven by a test clock.
		long cur = System.currentTimeMillis();
		if (m_nextArchive < cur)
		{
			// The next due time counts from this call, not from the previous due time, so late
			// calls push the schedule later.
			setLastArchiveTimestamp(cur);
			return true;
		}
		return false;
	}
	
	/**
	 * find the next archive date
	 */
	public void setLastArchiveTimestamp(long ts)
	{
		// The name says "last", but the value stored is the next due time: ts plus the period.
		m_nextArchive = ts + m_period * 1000L;
	}
}
