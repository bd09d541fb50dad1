/*
 * Passes the DATE_DEVICE field of the events table to the parent's date-range SQL builder, so
 * DateEmittedFDP filters events by that column.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmRepository;

public class EventsDateEmittedFilter extends DateEmittedFilter
{
	@Override
	public String getWhereClause()
	{
		return getWhereClause(AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE.getField());
	}

}
