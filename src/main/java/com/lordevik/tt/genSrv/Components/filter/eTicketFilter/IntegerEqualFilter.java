/*
 * Accepts only Integer values equal to the IntegerEqualFdp value set by init; a Long holding the
 * same number is rejected because the instanceof check fails first.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class IntegerEqualFilter implements IFilter {
	
	private IntegerEqualFdp m_fdp;
	
	public void init(IFdp fdp, IFdpResolver arg1) throws Exception {
		this.m_fdp = (IntegerEqualFdp) fdp;
	}

	public boolean accept(Object obj) {
		if (obj instanceof Integer){
		Integer l = (Integer) obj;
		return (l.equals(m_fdp.getEqual()));}
	    else return false;
	}

	public String getWhereClause() {
		return null;
	}

}
