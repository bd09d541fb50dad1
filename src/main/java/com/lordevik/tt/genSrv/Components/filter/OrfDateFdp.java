/*
 * Date range data whose default filter is OrfDateFilter; the start and end dates are passed
 * unchanged to DateRangeFdp.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.util.Date;

public class OrfDateFdp extends DateRangeFdp
{

	private static final long serialVersionUID	= -5390235044492002381L;

	public OrfDateFdp(Date startDate, Date endDate)
	{
		super(startDate, endDate);
	}

	@Override
	public Class<? extends IFilter> getDefaultImplementation()
	{
		return OrfDateFilter.class;
	}

}
