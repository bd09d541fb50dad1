/*
 * Accepts a Date later than or equal to the DateSupFdp bound set by init, so a date equal to the
 * bound passes; every non-Date value is rejected.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.Date;

public class DateSupFilter implements IFilter {

	private DateSupFdp m_fdp;

	public void init(IFdp fdp, IFdpResolver arg1) throws Exception {
		this.m_fdp = (DateSupFdp) fdp;
	}

	public boolean accept(Object obj) {
		if (obj instanceof Date) {
			Date d = (Date) obj;
			return (d.compareTo(m_fdp.getSup()) >= 0);
		} else
			return false;
	}

	public String getWhereClause() {
		return null;
	}

}
