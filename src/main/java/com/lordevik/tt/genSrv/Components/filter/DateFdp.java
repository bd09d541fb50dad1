package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.impl.PkfDateRangeFdp;

import java.util.Date;

/**
 * Date range of the objects, in the time zone of their park.
 */
public class DateFdp extends PkfDateRangeFdp
{
	private static final long serialVersionUID = 1L;

	/**
	 * No getDefaultImplementation override here, so the filter class is whatever PkfDateRangeFdp
	 * gives.
	 */
	public DateFdp(Date start, Date end)
	{
		super(start, end);
	}
}
