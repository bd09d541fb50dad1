/*
 * Holds a weekday bit mask and a list of TimeRange objects; DaysAndPeriodsFilter reads both, and
 * getDefaultImplementation names that filter.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Collection;

public class DaysAndPeriodsFdp extends AbstractFdp
{

	private static final long serialVersionUID = -7894961765120476590L;
	/**
	 * A zero mask selects no weekday, so the filter rejects everything until a mask is set. Bit 0
	 * is Monday and bit 6 is Sunday.
	 */
	private int m_mask = 0;
	private Collection<TimeRange> m_timeRanges = new ArrayList<TimeRange>();

	@Override
	public Class<? extends IFilter> getDefaultImplementation()
	{
		return DaysAndPeriodsFilter.class;
	}

	public int getMask()
	{
		return m_mask;
	}

	public void setMask(int mask)
	{
		m_mask = mask;
	}

	/**
	 * A null argument is ignored, so the range list is never null. The given collection is stored,
	 * not copied.
	 */
	public void setTimeRanges(Collection<TimeRange> timeRangesCol)
	{
		if (timeRangesCol != null)
		{
			m_timeRanges = timeRangesCol;
		}
	}

	public Collection<TimeRange> getTimeRanges()
	{
		return m_timeRanges;
	}

}
