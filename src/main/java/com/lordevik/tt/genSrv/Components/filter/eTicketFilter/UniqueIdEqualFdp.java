/*
 * Holds one Long identifier to match as a serializable filter descriptor and converts it between
 * the byte form used by the IDL filterList_t and a Long, going through ETicketMapperUtil in both
 * directions. getFilterAction places it on the service-side FilterAction, and UniqueIdEqualFilter,
 * the default implementation, compares inputs with it through getAbEqual.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.ETicketMapperUtil;

import java.io.IOException;

public class UniqueIdEqualFdp extends EticketFdp {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The identifier; equals and getFilterLst dereference it, so it must be non-null before either
	 * runs.
	 */
	private Long	m_abEqual;
	
	public UniqueIdEqualFdp(Long aAbEqual) {
		m_abEqual=aAbEqual;
	}

	
	public UniqueIdEqualFdp(filterList_t aFilterLst) throws IOException {
		// Converts the abEqual field of the list's uniqueIdEqual member to a Long; an IOException
		// from that conversion leaves no descriptor built.
		m_abEqual=ETicketMapperUtil.toLong(aFilterLst.uniqueIdEqual().abEqual);
	}
	
	
	public Long getAbEqual() {
		return m_abEqual;
	}

	public void setAbEqual(Long aAbEqual) {
		m_abEqual = aAbEqual;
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
		return UniqueIdEqualFilter.class;
	}

	@Override
    public boolean equals(Object o) {
        if (o instanceof UniqueIdEqualFdp) {
            UniqueIdEqualFdp fdp = (UniqueIdEqualFdp) o;
            // Identifiers are compared by value with Long.equals, so two descriptors holding 42
            // are equal.
            return (m_abEqual.equals( fdp.getAbEqual()));
        }
        else return false;
    }

	public filterList_t getFilterLst() throws Exception {
		filterList_t filterLst= new filterList_t();
		// The Long is unboxed and turned back into the IDL byte field, the reverse of the list
		// constructor.
		filterLst.uniqueIdEqual(new uniqueIdEqualFilter_t(ETicketMapperUtil.toByte(getAbEqual().longValue())));
		return filterLst;
	}
	
	@Override
	public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(FilterAction filterActionIdl){
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterActionReturn=super.getFilterAction(filterActionIdl);
		com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.UniqueIdEqualFdp uniqueIdEqualFdp=new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.UniqueIdEqualFdp();
		uniqueIdEqualFdp.setAbEqual(this.getAbEqual());
		filterActionReturn.setUniqueIdEqualFdp(uniqueIdEqualFdp);
		return filterActionReturn;
	}
		
}
