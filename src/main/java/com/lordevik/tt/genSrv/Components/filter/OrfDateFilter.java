/*
 * Applies the inherited date range test to an ORFStatus's application date or to a bare Date. It
 * rejects every other object and gives no SQL condition.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFilter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ORFStatus;

import java.util.Date;

public class OrfDateFilter extends DateRangeFilter
{
	@Override
	public boolean accept(Object obj)
	{
		if (obj instanceof ORFStatus)
		{
			ORFStatus status = (ORFStatus) obj;
			return super.accept(status.getApplicationDate());
		}
		else if (obj instanceof Date)
		{
			return super.accept(obj);
		}
		else
			return false;
	}

	@Override
	public String getWhereClause()
	{
		return null;
	}

}
