/*
 * Accepts a request only when its status equals the status held by the descriptor given to init.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;

/**
 * The Request status filter class.
 */
public class RequestStatusFilter implements IFilter
{
	private RequestStatusFdp m_fdp;
	public void init(IFdp fdp, IFdpResolver resolver)
	{
		m_fdp = (RequestStatusFdp) fdp;
	}

	public boolean accept(Object obj)
	{
		// Null and non-request objects are rejected.
		if (obj == null || !(obj instanceof IRequest)) return false;
		IRequest req = (IRequest) obj;
		// Before init, every object is rejected.
		return ((m_fdp!=null) && m_fdp.getStatus().equals(req.getStatus()));
	}

	public String getWhereClause()
	{
		// No where clause is given; filtering happens only through accept.
		return null;
	}

}
