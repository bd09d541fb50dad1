package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Services.StatusService.StatusRepository;

/**
 * Date emitted filter of the statuses: their device start date lies in the range.
 */
public class StatusDateEmittedFilter extends DateEmittedFilter
{
	@Override
	public String getWhereClause()
	{
		// The range test is built by the parent class on the device start date column.
		return getWhereClause(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_START.getField());
	}
}
