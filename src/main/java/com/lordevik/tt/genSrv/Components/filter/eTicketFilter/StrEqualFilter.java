/*
 * Accepts only String inputs equal to the target of the StrEqualFdp supplied to init.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class StrEqualFilter implements IFilter {
	private StrEqualFdp m_Fdp;
	
	@Override
	public void init(IFdp aFdp,IFdpResolver aFdpResolver) throws Exception {
		m_Fdp = (StrEqualFdp) aFdp;
		
	}

	@Override
	public boolean accept(Object arg0) {
		
	// The match is case-sensitive: with target abc, abc passes and ABC fails, and non-String
	// inputs fail before any comparison.
	if ((arg0 instanceof String) &&
	      (((String) arg0).equals(m_Fdp.getSzEqual()))){
		return true;
	}	
	else return false;
	}

	@Override
	public String getWhereClause() {
		return null;
	}

	

}
