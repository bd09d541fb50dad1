/*
 * Describes a closed date range for an e-ticket filter and moves it between three forms: the Dates
 * held here, the seconds-based filterList_t form read by one constructor and written by
 * getFilterLst, and the services-layer DateBetwFdp built by getFilterAction. DateBetwFilter, its
 * default implementation, reads getMin and getMax to test values.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.Parking.importer.BackOfficeUtil;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateBetwFilter_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;

import java.util.Date;

public class DateBetwFdp extends EticketFdp {

	private static final long serialVersionUID = 1L;

	private Date m_min;
	private Date m_max;

	public DateBetwFdp(Date min, Date max) {
		m_min = min;
		m_max = max;
	}

	public DateBetwFdp(filterList_t aFilterLst) {
		// Seconds are widened to long before multiplying by 1000, so large second counts cannot
		// overflow int arithmetic; lMin = 1000 gives a Date of 1,000,000 ms.
		m_min = new Date(((long) aFilterLst.dateBetw().lMin) * 1000L);
		m_max = new Date(((long) aFilterLst.dateBetw().lMax) * 1000L);
	}

	public void setDisplayName(String arg0) {
		
	}

	public String getDisplayName() {
		return null;
	}

	public Class<? extends IFilter> getDefaultImplementation() {
		return DateBetwFilter.class;
	}

	public Date getMin() {
		return m_min;
	}

	public void setMin(Date min) {
		this.m_min = min;
	}

	public Date getMax() {
		return m_max;
	}

	public void setMax(Date max) {
		this.m_max = max;
	}

	public boolean equals(Object o) {
		if (o instanceof DateBetwFdp) {
			DateBetwFdp fdp = (DateBetwFdp) o;
			// Both bounds must be non-null, or this throws NullPointerException.
			return ((m_min.equals(fdp.getMin())) && (m_max.equals(fdp.getMax())));
		} else
			return false;

	}

	public filterList_t getFilterLst() throws Exception {
		// Integer division drops the sub-second part, so 1,500 ms is sent as 1 second, and a Date
		// with milliseconds does not come back unchanged through the list constructor.
		filterList_t filterLst = new filterList_t();
		// compute a 32 bit date
		filterLst.dateBetw(new dateBetwFilter_t((int) (getMin().getTime() / 1000L), (int) (getMax().getTime() / 1000L)));
		return filterLst;
	}
	
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction filterActionIdl) {
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn = super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateBetwFdp dateBetwFdp = new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.DateBetwFdp();
		dateBetwFdp.setMin(BackOfficeUtil.toCalendar(getMin()));
		dateBetwFdp.setMax(BackOfficeUtil.toCalendar(getMax()));
		filterActionReturn.setDateBetwFdp(dateBetwFdp);
		return filterActionReturn;
	}
	
}
