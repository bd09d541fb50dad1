/*
 * Holds an upper-bound Date for an e-ticket filter whose default implementation, DateInfFilter,
 * accepts dates at or before it. One constructor reads the bound from the seconds-based
 * filterList_t form, getFilterLst writes it back, and getFilterAction copies it into a
 * services-layer DateInfFdp after the base class fills in the keys.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.Parking.importer.BackOfficeUtil;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateInfFilter_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;

import java.util.Date;

public class DateInfFdp extends EticketFdp {

	private static final long serialVersionUID = 1L;

	private Date m_inf;

	public DateInfFdp(Date inf) {
		m_inf = inf;
	}

	public DateInfFdp(filterList_t aFilterLst) {
		// Widening to long before multiplying by 1000 keeps large second counts from overflowing
		// int arithmetic.
		m_inf = new Date(((long) aFilterLst.dateInf().Inf) * 1000L);
	}

	public void setDisplayName(String arg0) {
		
	}

	public String getDisplayName() {
		return null;
	}

	public Class<? extends IFilter> getDefaultImplementation() {
		return DateInfFilter.class;
	}

	public Date getInf() {
		return m_inf;
	}

	public void setInf(Date inf) {
		this.m_inf = inf;
	}

	public boolean equals(Object o) {
		if (o instanceof DateInfFdp) {
			DateInfFdp fdp = (DateInfFdp) o;
			// m_inf must be non-null, or this throws NullPointerException.
			return (m_inf.equals(fdp.getInf()));
		} else
			return false;

	}

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst = new filterList_t();
		// Milliseconds are truncated to whole seconds here, so 2,750 ms is sent as 2.
		filterLst.dateInf(new dateInfFilter_t((int) (getInf().getTime() / 1000L)));
		return filterLst;
	}
	
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction filterActionIdl) {
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn = super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateInfFdp dateInfFdp = new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateInfFdp();
		dateInfFdp.setInf(BackOfficeUtil.toCalendar(getInf()));
		filterActionReturn.setDateInfFdp(dateInfFdp);
		return filterActionReturn;
	}
	
}
