/*
 * Accepts only Long inputs equal to the identifier of the UniqueIdEqualFdp passed to init, which
 * must run first.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class UniqueIdEqualFilter implements IFilter {
	private UniqueIdEqualFdp m_Fdp;
	
	@Override
	public void init(IFdp aFdp,IFdpResolver aFdpResolver) throws Exception {
		m_Fdp = (UniqueIdEqualFdp) aFdp;
		
	}

	@Override
	public boolean accept(Object arg0) {
		
	// Long.equals needs a Long argument, so an Integer 5 fails against identifier 5 even though
	// the values match.
	if ((arg0 instanceof Long) &&
	     (((Long) arg0).equals(m_Fdp.getAbEqual()))){
		return true;
	}	
	else return false;
	}

	@Override
	public String getWhereClause() {
		return null;
	}

	

}
