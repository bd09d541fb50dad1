/*
 * Holds the status types that a status filter keeps, and names StatusTypeFilter as the filter that
 * applies them. The no-argument constructor starts with an empty list that addStatusType can grow.
 * The other constructor and setFilteredStatusTypeIds keep the given collection itself, so the
 * caller's later changes to it show through getFilteredStatusTypes.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.StatusService.StatusType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filter descriptor selecting statuses by status type.
 */
public class StatusTypeFDP extends AbstractFdp {
    private static final long serialVersionUID = 1L;

    private Collection<StatusType> m_filteredStatusTypes;

    public StatusTypeFDP() {
        m_filteredStatusTypes = new ArrayList<StatusType>();
    }

    public StatusTypeFDP(Collection<StatusType> statusTypes) {
        m_filteredStatusTypes = statusTypes;
    }

    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        return StatusTypeFilter.class;
    }

    public Collection<StatusType> getFilteredStatusTypes() {
        return m_filteredStatusTypes;
    }

    public void setFilteredStatusTypeIds(Collection<StatusType> statusTypes) {
        m_filteredStatusTypes = statusTypes;
    }

    public void addStatusType(StatusType statusType) {
        m_filteredStatusTypes.add(statusType);
    }
}
