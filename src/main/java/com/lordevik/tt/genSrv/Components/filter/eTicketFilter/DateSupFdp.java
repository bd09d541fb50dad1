/*
 * Holds a lower-bound Date for an e-ticket filter whose default implementation, DateSupFilter,
 * accepts dates at or after it. One constructor reads the bound from the seconds-based
 * filterList_t, getFilterLst writes it back, and getFilterAction converts it with
 * BackOfficeUtil.toCalendar and copies it into a services-layer DateSupFdp.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.Parking.importer.BackOfficeUtil;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateSupFilter_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;

import java.util.Date;

public class DateSupFdp extends EticketFdp {

	private static final long serialVersionUID = 1L;

	private Date m_sup;

	public DateSupFdp(Date sup) {
		m_sup = sup;
	}

	public DateSupFdp(filterList_t aFilterLst) {
		m_sup = new Date(((long) aFilterLst.dateSup().Sup) * 1000L);
	}

	public void setDisplayName(String arg0) {

	}

	public String getDisplayName() {
		return null;
	}

	public Class<? extends IFilter> getDefaultImplementation() {
		return DateSupFilter.class;
	}

	public Date getSup() {
		return m_sup;
	}

	public void setSup(Date sup) {
		this.m_sup = sup;
	}

	public boolean equals(Object o) {
		if (o instanceof DateSupFdp) {
			DateSupFdp fdp = (DateSupFdp) o;
			// m_sup must be non-null, or this throws NullPointerException; two instances match
			// when their Dates are equal to the millisecond.
			return (m_sup.equals(fdp.getSup()));
		} else
			return false;

	}

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst = new filterList_t();
		// The cast to int keeps only the low 32 bits of the second count, so only dates whose
		// second count fits in an int pass through unchanged.
		filterLst.dateSup(new dateSupFilter_t((int) (getSup().getTime() / 1000L)));
		return filterLst;
	}
	
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction filterActionIdl) {
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn = super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateSupFdp dateSupFdp = new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateSupFdp();
		dateSupFdp.setSup(BackOfficeUtil.toCalendar(getSup()));
		filterActionReturn.setDateSupFdp(dateSupFdp);
		return filterActionReturn;
	}
}
