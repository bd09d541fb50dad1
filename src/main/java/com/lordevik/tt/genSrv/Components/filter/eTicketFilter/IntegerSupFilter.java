/*
 * Accepts Integer values at or above the bound of the IntegerSupFdp given to init, which must be
 * called first.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class IntegerSupFilter implements IFilter {
	private IntegerSupFdp m_Fdp;
	
	@Override
	public void init(IFdp aFdp,IFdpResolver aFdpResolver) throws Exception {
		m_Fdp = (IntegerSupFdp) aFdp;
		
	}

	@Override
	public boolean accept(Object inObj) {
		// Non-Integer inputs, a Long included, are rejected before any comparison.
		if (!(inObj instanceof Integer))
			return false;
		
		Integer l = (Integer) inObj;
		
		// The bound is inclusive: with bound 10, 10 and 11 pass and 9 fails.
		return (l.intValue()>=this.m_Fdp.getSup().intValue());
	}

	@Override
	public String getWhereClause() {
		return null;
	}

	

}
