/*
 * Holds a string range as a serializable filter descriptor and carries its two ends between the
 * IDL filterList_t, the service-side FilterAction built by getFilterAction, and StrBetwFilter, the
 * default implementation, which reads them through getMin and getMax.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strBetwFilter_t;

public class StrBetwFdp extends EticketFdp {
	private static final long serialVersionUID = 1L;
	
	/**
	 * m_Min must be non-null for equals, and m_Max must be too once the minimums match.
	 */
	private String	m_Min;
	private String	m_Max;
	
	public StrBetwFdp(String aMin, String aMax) {
		m_Min=aMin;
		m_Max=aMax;
	}

	
	public StrBetwFdp(filterList_t aFilterLst) {
		// Both ends come from the list's strBetw member.
		m_Min=aFilterLst.strBetw().szMin;
		m_Max=aFilterLst.strBetw().szMax;
	}
	
	
	public String getMin() {
		return m_Min;
	}

	public void setMin(String aMin) {
		m_Min = aMin;
	}

	public String getMax() {
		return m_Max;
	}

	public void setMax(String aMax) {
		m_Max = aMax;
	}

	@Override
	public void setDisplayName(String aName) {

	}

	@Override
	public String getDisplayName() {
		return null;
	}

	@Override
	public Class<? extends IFilter> getDefaultImplementation() {
		return StrBetwFilter.class;
	}

	@Override  
    public boolean equals(Object o) {
        if (o instanceof StrBetwFdp) {
        	StrBetwFdp fdp = (StrBetwFdp) o;
            // Equal only when both ends match by String.equals, so the ranges (A,C) and (A,D)
            // differ.
            return (m_Min.equals( fdp.getMin()) && m_Max.equals(fdp.getMax()));
        }
        else return false;
    }

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst= new filterList_t();
		filterLst.strBetw(new strBetwFilter_t(getMin(),getMax()));
		return filterLst;
	}
	
	@Override
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(FilterAction filterActionIdl){
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn=super.getFilterAction(filterActionIdl);
		// Both ends are copied onto the new service-side descriptor before it is attached to the
		// action from the superclass.
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrBetwFdp strBetwFdp=new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrBetwFdp();
		strBetwFdp.setMin(this.getMin());
		strBetwFdp.setMax(this.getMax());
		filterActionReturn.setStrBetwFdp(strBetwFdp);
		return filterActionReturn;
	}
	
	
}
