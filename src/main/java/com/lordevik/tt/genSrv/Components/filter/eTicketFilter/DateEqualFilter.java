/*
 * Accepts only Date values equal to the DateEqualFdp date to the millisecond and rejects every
 * non-Date; init must be called with a DateEqualFdp before accept.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.Date;

public class DateEqualFilter implements IFilter {

	private DateEqualFdp m_fdp;

	public void init(IFdp fdp, IFdpResolver arg1) throws Exception {
		this.m_fdp = (DateEqualFdp) fdp;
	}

	public boolean accept(Object obj) {
		if (obj instanceof Date) {
			Date d = (Date) obj;
			return (d.equals(m_fdp.getEqual()));
		} else
			return false;
	}

	public String getWhereClause() {
		return null;
	}

}
