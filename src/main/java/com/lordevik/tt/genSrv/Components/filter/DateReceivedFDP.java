package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.impl.PkfDateRangeFdp;

import java.util.Date;

/**
 * Range of the dates at which the server received the objects.
 */
public class DateReceivedFDP extends PkfDateRangeFdp
{
	private static final long serialVersionUID = 1L;

	public DateReceivedFDP(Date start, Date end)
	{
		super(start, end);
	}

	@Override
	public Class getDefaultImplementation()
	{
		// Unlike DateFdp, this range is applied by StatusDateReceivedFilter rather than the
		// inherited implementation.
		return StatusDateReceivedFilter.class;
	}
}
