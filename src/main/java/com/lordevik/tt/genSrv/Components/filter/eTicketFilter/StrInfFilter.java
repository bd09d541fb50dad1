/*
 * Accepts strings that sort strictly before the bound of the StrInfFdp given to init, which must
 * run first.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class StrInfFilter implements IFilter {
	private StrInfFdp m_Fdp;
	
	@Override
	public void init(IFdp aFdp,IFdpResolver aFdpResolver) throws Exception {
		m_Fdp = (StrInfFdp) aFdp;
		
	}

	@Override
	public boolean accept(Object arg0) {
		
	// The bound is exclusive under String.compareTo: with bound m, l and apple pass while m and n
	// fail, and non-String input fails.
	if ((arg0 instanceof String) &&
	     (((String) arg0).compareTo(m_Fdp.getSzInf())<0)){
		return true;
	}	
	else return false;
	}

	@Override
	public String getWhereClause() {
		return null;
	}

	

}
