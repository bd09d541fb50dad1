/*
 * Holds the ORF back status ids to select, with OrfStatusFilter as its default implementation.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Filter descriptor selecting ORF back statuses by status id.
 */
public class OrfStatusFdp extends AbstractFdp {
    private static final long serialVersionUID = 1L;

    private Collection<Integer> m_filteredStatusTypeIds;

    /**
     * The no-argument form starts from an empty list.
     */
    public OrfStatusFdp() {
        m_filteredStatusTypeIds = new ArrayList<Integer>();
    }

    /**
     * The given collection is kept itself, not copied, and getFilteredStatusTypeIds returns that
     * same object, so any change on either side is seen by both.
     */
    public OrfStatusFdp(final Collection<Integer> statusTypeIds) {
        m_filteredStatusTypeIds = statusTypeIds;
    }

    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        return OrfStatusFilter.class;
    }

    public Collection<Integer> getFilteredStatusTypeIds() {
        return m_filteredStatusTypeIds;
    }
}
