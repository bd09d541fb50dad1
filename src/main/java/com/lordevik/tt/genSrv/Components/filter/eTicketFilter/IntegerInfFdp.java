/*
 * Holds an integer upper bound as a serializable filter descriptor and moves it between three
 * forms: the IDL filterList_t it can be built from or written to, the service-side FilterAction
 * built by getFilterAction, and IntegerInfFilter, named by getDefaultImplementation, which reads
 * the bound back through getInf.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longInfFilter_t;

public class IntegerInfFdp extends EticketFdp {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The bound; equals and getFilterLst dereference it, so it must be non-null before either is
	 * called.
	 */
	private Integer	m_Inf;
	
	public IntegerInfFdp(Integer inf) {
		m_Inf=inf;
	}
	
	public IntegerInfFdp(filterList_t aFilterLst) {
		
		// Reads lInf from the list's longInf member, autoboxed into m_Inf.
		m_Inf=aFilterLst.longInf().lInf;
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
		return IntegerInfFilter.class;
	}

	public Integer getInf() {
		return m_Inf;
	}


	public void setInf(Integer aInf) {
		m_Inf = aInf;
	}


	@Override 
    public boolean equals(Object o) {
    if (o instanceof IntegerInfFdp) {
        IntegerInfFdp fdp = (IntegerInfFdp) o;
        // Bounds are compared by value, so two descriptors with bound 7 are equal; a descriptor of
        // any other type never is.
        return (m_Inf.equals( fdp.getInf()));
    }
    else return false;
}
	
	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst= new filterList_t();
		filterLst.longInf(new longInfFilter_t(getInf().intValue()));
		return filterLst;
	}
	
	@Override
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(FilterAction filterActionIdl){
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn=super.getFilterAction(filterActionIdl);
		// The superclass builds the base action from the IDL one, and only the bound is then
		// carried onto a new service-side descriptor.
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerInfFdp IntegerInfFdp=new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.IntegerInfFdp();
		IntegerInfFdp.setInf(this.getInf());
		filterActionReturn.setIntegerInfFdp(IntegerInfFdp);
		return filterActionReturn;
	}
	
}
