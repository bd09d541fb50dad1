/*
 * Accepts strings strictly between the two ends of the StrBetwFdp handed to init, which must run
 * before accept.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class StrBetwFilter implements IFilter {
	private StrBetwFdp m_Fdp;
	
	@Override
	public void init(IFdp aFdp,IFdpResolver aFdpResolver) throws Exception {
		m_Fdp = (StrBetwFdp) aFdp;
		
	}

	@Override
	public boolean accept(Object arg0) {
		
	// Both ends are exclusive under String.compareTo order: with min B and max D, C and Ba pass
	// while B and D fail, and non-String input fails.
	if ((arg0 instanceof String) &&
	     ((((String) arg0).compareTo(m_Fdp.getMin())>0)&&
	     (((String) arg0).compareTo(m_Fdp.getMax())<0))){
		return true;
	}	
	else return false;
	}

	@Override
	public String getWhereClause() {
		return null;
	}

	

}
