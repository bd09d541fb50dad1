package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.util.Date;

/**
 * The filter descriptor associated to the RequestDateRangeFilter class.
 */
public class RequestDateRangeFdp extends DateRangeFdp
{

	public RequestDateRangeFdp()
	{
		super();
	}

	/**
	 * @param min
	 * @param max
	 */
	public RequestDateRangeFdp(Date min, Date max)
	{
		// Builds the filter with the given bounds; DatePeriodFdpGui starts it with the current
		// time as both bounds.
		super(min, max);
	}

	/**
	 * @param min
	 * @param max
	 * @param minStrict
	 * @param maxStrict
	 */
	public RequestDateRangeFdp(Date min, Date max, boolean minStrict, boolean maxStrict)
	{
		super(min, max, minStrict, maxStrict);
	}

	/**
	 * This method provide the default implementation for this particular FDP.
	 */
	public Class getDefaultImplementation()
	{
		// Links this descriptor to the filter class that evaluates it.
		return RequestDateRangeFilter.class;
	}

}
