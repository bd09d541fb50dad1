package com.lordevik.tt.genSrv.Components.filter;

import java.util.Date;
import java.util.TimeZone;

/**
 * Moves the dates of filter descriptors from one time zone to another, for data that the devices
 * stamp with the local time of their park.
 */
public final class TimeZonableFdpTool
{
	private TimeZonableFdpTool()
	{
	}

	/**
	 * @return the date that shows, in zone <code>from</code>, the wall-clock time that
	 *         <code>date</code> has in zone <code>to</code>; null for a null date
	 */
	public static Date transformForPndData(TimeZone from, TimeZone to, Date date)
	{
		if (date == null)
		{
			return null;
		}
		long t = date.getTime();
		// Both offsets are taken at the instant t. Example: from UTC, to UTC+2, 10:00 UTC gives
		// 12:00 UTC, which shows the 12:00 wall clock of to.
		return new Date(t + to.getOffset(t) - from.getOffset(t));
	}
}
