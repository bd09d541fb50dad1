/*
 * Accepts an Integer strictly between the IntegerBetwFdp bounds set by init: with min 1 and max 5
 * it accepts 2, 3 and 4 but rejects 1 and 5. Non-Integer values, including Long, are rejected.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class IntegerBetwFilter implements IFilter {

	private IntegerBetwFdp m_fdp;

	public void init(IFdp fdp, IFdpResolver arg1) throws Exception {
		this.m_fdp = (IntegerBetwFdp) fdp;
	}

	public boolean accept(Object obj) {
		if (obj instanceof Integer) {
			Integer l = (Integer) obj;
	        return (((l.intValue() < m_fdp.getMax().intValue()) && (l.intValue() > m_fdp.getMin().intValue())));
		} else
			return false;
	}

	public String getWhereClause() {
		return null;
	}

}
