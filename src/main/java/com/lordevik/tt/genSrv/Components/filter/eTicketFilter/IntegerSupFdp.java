/*
 * Holds an integer lower bound as a serializable filter descriptor and moves it between the IDL
 * filterList_t (read by one constructor, written by getFilterLst), the service-side FilterAction
 * from getFilterAction, and IntegerSupFilter, named by getDefaultImplementation, which reads it
 * through getSup.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longSupFilter_t;

public class IntegerSupFdp extends EticketFdp {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The bound; equals and getFilterLst dereference it, so it must be non-null before either
	 * runs.
	 */
	private Integer	m_Sup;
	
	public IntegerSupFdp(Integer aSup) {
		m_Sup=aSup;
		}
	
	public IntegerSupFdp(filterList_t aFilterLst) {
		
		// Takes lSup from the list's longSup member, autoboxed into m_Sup.
		m_Sup=aFilterLst.longSup().lSup;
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
		return IntegerSupFilter.class;
	}

	public Integer getSup() {
		return m_Sup;
	}

	public void setSup(Integer aSup) {
		m_Sup = aSup;
	}

	@Override 
    public boolean equals(Object o) {
    if (o instanceof IntegerSupFdp) {
        IntegerSupFdp fdp = (IntegerSupFdp) o;
        // Bounds are compared by value: descriptors with bound 3 are equal, and other types never
        // are.
        return (m_Sup.equals( fdp.getSup()));
    }
    else return false;
}
	
	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst= new filterList_t();
		filterLst.longSup(new longSupFilter_t(getSup().intValue()));
		return filterLst;
	}
	
	@Override
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(FilterAction filterActionIdl){
		// The base action comes from the superclass; only the bound is then attached on a new
		// service-side descriptor.
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn=super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerSupFdp integerSupFdp=new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerSupFdp();
		integerSupFdp.setSup(this.getSup());
		filterActionReturn.setIntegerSupFdp(integerSupFdp);
		return filterActionReturn;
	}
	
}
