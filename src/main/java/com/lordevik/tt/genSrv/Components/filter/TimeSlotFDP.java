package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.util.Date;

/**
 * Filter descriptor of a time slot: the dates from and to which objects are kept.
 */
public class TimeSlotFDP extends DateRangeFdp
{
	private static final long serialVersionUID = 1L;

	public TimeSlotFDP(Date from, Date to)
	{
		super(from, to);
	}

	public Date getFromDate()
	{
		// The casts assume DateRangeFdp holds Dates as min and max; any other value stored there
		// throws ClassCastException in these getters.
		return (Date) getMin();
	}

	public void setFromDate(Date from)
	{
		setMin(from);
	}

	public Date getToDate()
	{
		return (Date) getMax();
	}

	public void setToDate(Date to)
	{
		setMax(to);
	}
}
