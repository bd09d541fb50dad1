/*
 * Holds the parameter type ids of the remote configurations to select, with ConfigTypeFilter as
 * its default implementation.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.Collection;

/**
 * Filter descriptor selecting remote configurations by parameter type id.
 */
public class ConfigTypeFdp extends AbstractFdp {
    private static final long serialVersionUID = 1L;

    private Collection<Integer> m_filteredTypeIds;

    /**
     * The collection is kept as given, not copied, so later changes the caller makes to it show
     * through getFilteredTypeIds.
     */
    public ConfigTypeFdp(final Collection<Integer> typeIds) {
        m_filteredTypeIds = typeIds;
    }

    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        return ConfigTypeFilter.class;
    }

    public Collection<Integer> getFilteredTypeIds() {
        return m_filteredTypeIds;
    }
}
