/*
 * Holds one string to match exactly as a serializable filter descriptor and moves it between the
 * IDL filterList_t, the service-side FilterAction produced by getFilterAction, and StrEqualFilter,
 * the default implementation, which reads it through getSzEqual.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strEqualFilter_t;

public class StrEqualFdp extends EticketFdp {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The target string; equals dereferences it, so it must be non-null before descriptors are
	 * compared.
	 */
	private String	m_szEqual;
	
	public StrEqualFdp(String aSzEqual) {
		m_szEqual=aSzEqual;
	}

	
	public StrEqualFdp(filterList_t aFilterLst) {
		// Reads szEqual from the list's strEqual member.
		m_szEqual=aFilterLst.strEqual().szEqual;
		
	}
	
	
	public String getSzEqual() {
		return m_szEqual;
	}

	public void setSzEqual(String aSzEqual) {
		m_szEqual = aSzEqual;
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
		return StrEqualFilter.class;
	}

	@Override  
    public boolean equals(Object o) {
        if (o instanceof StrEqualFdp) {
        	StrEqualFdp fdp = (StrEqualFdp) o;
            // String.equals is case-sensitive, so targets abc and ABC give unequal descriptors.
            return m_szEqual.equals( fdp.getSzEqual());
        }
        else return false;
    }

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst= new filterList_t();
		filterLst.strEqual(new strEqualFilter_t(getSzEqual()));
		return filterLst;
	}
	
	@Override
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(FilterAction filterActionIdl){
		// The superclass builds the base action from the IDL one; the target is then attached on a
		// new service-side descriptor.
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn=super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrEqualFdp strEqualFdp=new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrEqualFdp();
		strEqualFdp.setSzEqual(this.getSzEqual());
		filterActionReturn.setStrEqualFdp(strEqualFdp);
		return filterActionReturn;
	}
	
	
}
