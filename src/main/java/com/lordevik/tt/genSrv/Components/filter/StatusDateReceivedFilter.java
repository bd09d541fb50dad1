package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Services.StatusService.StatusRepository;

/**
 * Date received filter of the statuses: their server start date lies in the range.
 */
public class StatusDateReceivedFilter extends DateReceivedFilter
{
	@Override
	public String getWhereClause()
	{
		// The range test is built by the parent class on the server start date column.
		return getWhereClause(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START.getField());
	}
}
