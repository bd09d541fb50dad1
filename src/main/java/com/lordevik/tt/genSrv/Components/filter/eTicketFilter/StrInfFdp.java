/*
 * Holds a string upper bound as a serializable filter descriptor, converting it to and from the
 * IDL filterList_t and into the service-side FilterAction, and names StrInfFilter as the default
 * implementation, which reads the bound through getSzInf.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strInfFilter_t;

public class StrInfFdp extends EticketFdp {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The bound; equals dereferences it, so it must be non-null before descriptors are compared.
	 */
	private String	m_SzInf;
	
	public StrInfFdp(String aSzInf) {
		m_SzInf=aSzInf;
		}

	public StrInfFdp(filterList_t aFilterLst) {
		// Reads szInf from the list's strInf member.
		m_SzInf=aFilterLst.strInf().szInf;
		
	}
	
	public String getSzInf() {
		return m_SzInf;
	}

	public void setSzInf(String aInf) {
		m_SzInf = aInf;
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
		return StrInfFilter.class;
	}

	@Override  
    public boolean equals(Object o) {
        if (o instanceof StrInfFdp) {
        	StrInfFdp fdp = (StrInfFdp) o;
            // Descriptors are equal when their bounds match by String.equals; any other type gives
            // false.
            return (m_SzInf.equals( fdp.getSzInf()));
        }
        else return false;
    }

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst= new filterList_t();
		filterLst.strInf(new strInfFilter_t(getSzInf()));
		return filterLst;
	}
	
	@Override
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(FilterAction filterActionIdl){
		// Only the bound is carried onto the new service-side descriptor; the rest of the action
		// comes from the superclass.
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn=super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrInfFdp strInfFdp=new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.StrInfFdp();
		strInfFdp.setSzInf(this.getSzInf());
		filterActionReturn.setStrInfFdp(strInfFdp);
		return filterActionReturn;
	}
	
	
}
