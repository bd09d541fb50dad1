/*
 * Holds one Integer for an exact-match e-ticket filter. One constructor reads it from the
 * long-equal entry of a filterList_t, getFilterLst writes it back, and getFilterAction copies it
 * into a services-layer IntegerEqualFdp after the base class copies the keys; IntegerEqualFilter
 * is its default implementation.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longEqualFilter_t;

public class IntegerEqualFdp extends EticketFdp {

	private static final long serialVersionUID = 1L;

	private Integer m_equal;

	public IntegerEqualFdp(Integer equal) {
		m_equal = equal;
	}

	public IntegerEqualFdp(filterList_t aFilterLst) {
		m_equal = aFilterLst.longEqual().lEqual;
	}

	public void setDisplayName(String arg0) {

	}

	public String getDisplayName() {
		return null;
	}

	public Class<? extends IFilter> getDefaultImplementation() {
		return IntegerEqualFilter.class;
	}

	public Integer getEqual() {
		return m_equal;
	}

	public void setEqual(Integer equal) {
		this.m_equal = equal;
	}

	public boolean equals(Object o) {
		if (o instanceof IntegerEqualFdp) {
			IntegerEqualFdp fdp = (IntegerEqualFdp) o;
			// m_equal must be non-null, or this throws NullPointerException; Integer.equals
			// compares values, so two instances holding 7 are equal.
			return (m_equal.equals(fdp.getEqual()));
		} else
			return false;

	}

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst = new filterList_t();
		// intValue unboxes the value, so a null m_equal throws NullPointerException here.
		filterLst.longEqual(new longEqualFilter_t(getEqual().intValue()));
		return filterLst;
	}
	
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction filterActionIdl) {
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn = super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerEqualFdp integerEqualFdp = new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerEqualFdp();
		integerEqualFdp.setEqual(getEqual());
		filterActionReturn.setIntegerEqualFdp(integerEqualFdp);
		return filterActionReturn;
	}
	
}
