/*
 * Applies the inherited date range to the modification date of ConfigStatus objects or to bare
 * Dates, and rejects any other object.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFilter;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;

import java.util.Date;

public class DateFilter extends DateRangeFilter
{

	@Override
	public boolean accept(Object obj)
	{
		if (obj instanceof ConfigStatus)
		{
			ConfigStatus status = (ConfigStatus) obj;

			return super.accept(status.getModificationDate());
		} else if (obj instanceof Date)
		{
			return super.accept(obj);
		}
		return false;
	}

	@Override
	public String getWhereClause()
	{
		// No SQL condition is produced, so date filtering here happens only in accept.
		return null;
	}

}
