/*
 * Tests the server-side dates of statuses, events and indicator sets against the inherited date
 * range. Bare Dates are tested directly, and any other object fails. Subclasses provide the SQL
 * condition.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFilter;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;

import java.util.Date;

public abstract class DateReceivedFilter extends DateRangeFilter
{

	@Override
	public boolean accept(Object obj)
	{
		if (obj instanceof IExtStatus)
		{
			IExtStatus status = (IExtStatus) obj;

			// The date is rebuilt as a plain Date from its millisecond time, as in
			// DateEmittedFilter.
			return super.accept(new Date(status.getServerStartDate().getTime()));
		} else if (obj instanceof IExtEvent)
		{
			IExtEvent event = (IExtEvent) obj;
			return super.accept(new Date(event.getDatePC().getTime()));
		} else if (obj instanceof IndicatorsSet)
		{
			IndicatorsSet indicSet = (IndicatorsSet) obj;
			// For an indicator set, the value of its getLastCom indicator is the date that gets
			// tested.
			IndicObject<?> indic = indicSet.getLastCom();
			// A missing indicator or a null value rejects the set instead of passing null to the
			// range check.
			if (indic != null && indic.getValue() != null)
			{
				return super.accept(indic.getValue());
			} else
			{
				return false;
			}
		} else if (obj instanceof java.util.Date)
		{
			return super.accept(obj);
		}
		return false;
	}

	@Override
	public abstract String getWhereClause();
}
