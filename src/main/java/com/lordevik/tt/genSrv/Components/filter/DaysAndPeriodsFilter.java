/*
 * Decides from the current clock and ignores the object passed in. Today must be set in the FDP's
 * mask, and now must fall inside one of its time ranges, or the FDP must list no ranges.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

public class DaysAndPeriodsFilter implements IFilter
{

	private DaysAndPeriodsFdp m_fdp;

	public void init(IFdp fdp, IFdpResolver resolver) throws Exception
	{
		m_fdp = (DaysAndPeriodsFdp) fdp;
	}

	public boolean accept(Object obj)
	{
		GregorianCalendar now = new GregorianCalendar();

		int toDay = now.get(Calendar.DAY_OF_WEEK);
		// Conversion for Week beginning on Monday to correctly calculate <tt>toDayMask<tt>
		if (toDay == 1)
		{
			// Calendar numbers Sunday 1 through Saturday 7. Sunday maps to 6 and the other days
			// shift down by 2, so Monday is 0.
			toDay = 6;
		} else
		{
			toDay = toDay - 2;
		}
		// For example, on a Wednesday DAY_OF_WEEK is 4, which becomes 2, giving mask bit 4 (2^2).
		int toDayMask = Double.valueOf(Math.pow(2D, toDay)).intValue();
		if ((m_fdp.getMask() & toDayMask) == 0)
		{
			return false;
		}

		// An empty range list accepts the whole day. Otherwise the loop ORs together the verdict
		// of every range.
		boolean isFiltered = m_fdp.getTimeRanges().isEmpty();
		Date currentDate = now.getTime();

		Iterator<TimeRange> iter = m_fdp.getTimeRanges().iterator();
		while (iter.hasNext())
		{
			TimeRange range = iter.next();
			isFiltered = isFiltered || range.accept(currentDate);
		}

		return isFiltered;
	}

	public String getWhereClause()
	{
		return null;
	}

}
