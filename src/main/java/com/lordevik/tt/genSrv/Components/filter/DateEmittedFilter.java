/*
 * Maps statuses and events to their device-side dates and passes them to the inherited range test.
 * Bare Dates go straight through, and any other object is rejected. Subclasses supply the SQL
 * condition.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFilter;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;

import java.util.Date;

public abstract class DateEmittedFilter extends DateRangeFilter
{

	@Override
	public boolean accept(Object obj)
	{
		if (obj instanceof IExtStatus)
		{
			IExtStatus status = (IExtStatus) obj;
			// The getter's value is rebuilt as a plain Date from its millisecond time before the
			// range check.
			return super.accept(new Date(status.getDeviceStartDate().getTime()));
		} else if (obj instanceof IExtEvent)
		{
			IExtEvent event = (IExtEvent) obj;
			return super.accept(new Date(event.getDateTD().getTime()));
		} else if (obj instanceof Date)
		{
			return super.accept(obj);
		}
		return false;
	}

	@Override
	public abstract String getWhereClause();
}
