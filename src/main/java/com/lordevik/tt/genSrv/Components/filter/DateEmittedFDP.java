/*
 * Date range descriptor that resolves to EventsDateEmittedFilter; start and end go unchanged to
 * PkfDateRangeFdp.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.impl.PkfDateRangeFdp;

import java.util.Date;

public class DateEmittedFDP extends PkfDateRangeFdp
{

	private static final long serialVersionUID = 8515052616308852186L;

	public DateEmittedFDP(Date start, Date end)
	{
		super(start, end);
	}

	@Override
	public Class getDefaultImplementation()
	{
		return EventsDateEmittedFilter.class;
	}

}
