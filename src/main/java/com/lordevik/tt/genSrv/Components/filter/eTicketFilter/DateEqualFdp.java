/*
 * Holds a single Date for an exact-match e-ticket filter. The list constructor reads it from the
 * seconds-based filterList_t form, getFilterLst writes it back, and getFilterAction builds the
 * services-layer DateEqualFdp from it; DateEqualFilter, its default implementation, compares
 * against getEqual.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.Parking.importer.BackOfficeUtil;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateEqualFilter_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;

import java.util.Date;

public class DateEqualFdp extends EticketFdp {

	private static final long serialVersionUID = 1L;

	private Date m_equal;

	public DateEqualFdp(Date equal) {
		m_equal = equal;
	}

	public DateEqualFdp(filterList_t aFilterLst) {
		// Seconds are widened to long before scaling to milliseconds; Equal = 60 gives a Date of
		// 60,000 ms.
		m_equal = new Date(((long) aFilterLst.dateEqual().Equal) * 1000L);
	}

	public void setDisplayName(String arg0) {
		
	}

	public String getDisplayName() {
		return null;
	}

	public Class<? extends IFilter> getDefaultImplementation() {
		return DateEqualFilter.class;
	}

	public Date getEqual() {
		return m_equal;
	}

	public void setEqual(Date equal) {
		this.m_equal = equal;
	}

	public boolean equals(Object o) {
		if (o instanceof DateEqualFdp) {
			DateEqualFdp fdp = (DateEqualFdp) o;
			return (m_equal.equals(fdp.getEqual()));
		} else
			return false;

	}

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst = new filterList_t();
		// Integer division drops milliseconds, so a Date of 60,999 ms is sent as 60 seconds.
		// DateEqualFilter compares to the millisecond, so after a round trip only dates on whole
		// seconds can match.
		filterLst.dateEqual(new dateEqualFilter_t((int) (getEqual().getTime() / 1000L)));
		return filterLst;
	}
	
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction filterActionIdl) {
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn = super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateEqualFdp dateEqualFdp = new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateEqualFdp();
		dateEqualFdp.setEqual(BackOfficeUtil.toCalendar(getEqual()));
		filterActionReturn.setDateEqualFdp(dateEqualFdp);
		return filterActionReturn;
	}
	
}
