/*
 * Holds a string lower bound as a serializable filter descriptor, converting it to and from the
 * IDL filterList_t and into the service-side FilterAction, and names StrSupFilter as the default
 * implementation, which reads the bound through getSzSup.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strSupFilter_t;

public class StrSupFdp extends EticketFdp {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The bound; equals dereferences it, so it must be non-null before descriptors are compared.
	 */
	private String	m_SzSup;
	
	public StrSupFdp(String aSzSup) {
		m_SzSup=aSzSup;
		}

	public StrSupFdp(filterList_t aFilterLst) {
		// Reads szSup from the list's strSup member.
		m_SzSup=aFilterLst.strSup().szSup;
		
	}
	
	public String getSzSup() {
		return m_SzSup;
	}

	public void setSzSup(String aSup) {
		m_SzSup = aSup;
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
		return StrSupFilter.class;
	}

	@Override  
    public boolean equals(Object o) {
        if (o instanceof StrSupFdp) {
        	StrSupFdp fdp = (StrSupFdp) o;
            // Descriptors are equal when their bounds match by String.equals; any other type gives
            // false.
            return (m_SzSup.equals( fdp.getSzSup()));
        }
        else return false;
    }

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst= new filterList_t();
		filterLst.strSup(new strSupFilter_t(getSzSup()));
		return filterLst;
	}
	
	@Override
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(FilterAction filterActionIdl){
		// Only the bound is carried onto the new service-side descriptor; the rest of the action
		// comes from the superclass.
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn=super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrSupFdp StrSupFdp=new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrSupFdp();
		StrSupFdp.setSzSup(this.getSzSup());
		filterActionReturn.setStrSupFdp(StrSupFdp);
		return filterActionReturn;
	}
	
}
