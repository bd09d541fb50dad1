/*
 * Accepts a request when its issue date passes the inherited date-range test; any other object is
 * rejected.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFilter;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

/**
 * The filter for the RequestDateRangeFdp. 
 */
public class RequestDateRangeFilter extends DateRangeFilter
{
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFilter#accept(java.lang.Object)
	 */
	public boolean accept(Object obj)
	{
		if (obj instanceof IRequest)
		{
			IRequest req = (IRequest) obj;
			// Only the issue date is tested; other request dates are ignored.
			return super.accept(req.getDateIssue());
		}
		else
		{
			return false;
		}
	}
}
