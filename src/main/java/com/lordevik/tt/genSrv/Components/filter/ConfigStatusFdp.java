package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filter data provider for the remote configuration status.
 * 
 */
public class ConfigStatusFdp extends AbstractFdp {
    
    private static final long serialVersionUID = 6582273317493574334L;
    
    /** Collection of status type IDs which are to be filtered. */
    private Collection<Integer> m_filteredConfigStatusIds;
    
    
    /**
     * Default constructor constructs a FDP with an empty status collection.
     */
    public ConfigStatusFdp() {
        // Starts with a mutable empty list so that addStatus works right away.
        m_filteredConfigStatusIds = new ArrayList<Integer>();
    }
    
    
    /**
     * @param statusTypeIds collection of status Ids
     */
    public ConfigStatusFdp(final Collection<Integer> statusTypeIds) {
        // Keeps the caller's collection itself, so later changes on either side are shared. It
        // must support add for addStatus and addStatusCol to work.
        m_filteredConfigStatusIds = statusTypeIds;        
    }

    
    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        // Binds this provider to the remote configuration status filter.
        return ConfigStatusFilter.class;
    }


    /**
     * @return the filteredStatusTypeIds
     */
    public Collection<Integer> getFilteredStatusTypeIds() {
        return m_filteredConfigStatusIds;
    }


    /**
     * @param filteredStatusTypeIds the filteredStatusTypeIds to set
     */
    public void setFilteredStatusTypeIds(final Collection<Integer> filteredStatusTypeIds) {
        // Replaces the whole collection; later additions go to this new one.
        m_filteredConfigStatusIds = filteredStatusTypeIds;
    }


    /**
     * A duplicate id is added again; the filters give the same result either way.
     */
    public void addStatus(final Integer statusId) {
        m_filteredConfigStatusIds.add(statusId);        
    }


    /**
     * @param statusIdsCol
     */
    public void addStatusCol(final Collection<Integer> statusIdsCol) {
        m_filteredConfigStatusIds.addAll(statusIdsCol);        
    }
    
}
