/*
 * Accepts a Date within the DateBetwFdp bounds given to init, with both ends included; init must
 * run first, and any other fdp type fails the cast there.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.Date;

public class DateBetwFilter implements IFilter {

	private DateBetwFdp m_fdp;

	public void init(IFdp fdp, IFdpResolver arg1) throws Exception {
		m_fdp = (DateBetwFdp) fdp;
	}

	public boolean accept(Object obj) {
		if (obj instanceof Date) {
			Date d = (Date) obj;
			return ((d.compareTo(m_fdp.getMin()) >= 0) && (d.compareTo(m_fdp.getMax()) <= 0));
		} else
			return false;
	}

	public String getWhereClause() {
		return null;
	}

}
