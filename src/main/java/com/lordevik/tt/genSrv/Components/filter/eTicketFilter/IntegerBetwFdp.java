/*
 * Holds an Integer range for an e-ticket filter. One constructor reads it from the long-between
 * entry of a filterList_t, getFilterLst writes it back, and getFilterAction builds the
 * services-layer IntegerBetwFdp from it. Its default implementation, IntegerBetwFilter, reads
 * getMin and getMax and excludes both ends.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longBetwFilter_t;

public class IntegerBetwFdp extends EticketFdp {

	private static final long serialVersionUID = 1L;

	private Integer m_min;
	private Integer m_max;

	public IntegerBetwFdp(Integer min, Integer max) {
		m_min = min;
		m_max = max;
	}

	public IntegerBetwFdp(filterList_t aFilterLst) {
		m_min = aFilterLst.longBetw().lMin;
		m_max = aFilterLst.longBetw().lMax;
	}

	public void setDisplayName(String arg0) {
		
	}

	public String getDisplayName() {
		return null;
	}

	public Class<? extends IFilter> getDefaultImplementation() {
		return IntegerBetwFilter.class;
	}

	public Integer getMin() {
		return m_min;
	}

	public void setMin(Integer min) {
		this.m_min = min;
	}

	public Integer getMax() {
		return m_max;
	}

	public void setMax(Integer max) {
		this.m_max = max;
	}

	public boolean equals(Object o) {
		if (o instanceof IntegerBetwFdp) {
			IntegerBetwFdp fdp = (IntegerBetwFdp) o;
			// Both bounds must be non-null, or this throws NullPointerException.
			return ((m_min.equals(fdp.getMin())) && (m_max.equals(fdp.getMax())));
		} else
			return false;

	}

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst = new filterList_t();
		// intValue unboxes each bound, so a null bound throws NullPointerException; both must be
		// set before this runs.
		filterLst.longBetw(new longBetwFilter_t(getMin().intValue(), getMax().intValue()));
		return filterLst;
	}
	
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction filterActionIdl) {
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn = super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerBetwFdp integerBetwFdp = new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerBetwFdp();
		// The Integer bounds are passed through as they are, with none of the Calendar conversion
		// the date descriptions use.
		integerBetwFdp.setMin(getMin());
		integerBetwFdp.setMax(getMax());
		filterActionReturn.setIntegerBetwFdp(integerBetwFdp);
		return filterActionReturn;
	}
	
}
