/*
 * Carries a collection of unique device ids and names UniqueDeviceIdFilter as the filter that
 * applies it.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.Collection;

/**
 * Filter descriptor selecting devices by unique device id.
 */
public class UniqueDeviceIdFDP extends AbstractFdp {
    private static final long serialVersionUID = 1L;

    /**
     * Package-visible and kept as given, not copied, so the caller's later changes to the
     * collection show through the getter.
     */
    Collection<Integer> m_uniqueIdList;

    public UniqueDeviceIdFDP(final Collection<Integer> uniqueIdList) {
        m_uniqueIdList = uniqueIdList;
    }

    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        return UniqueDeviceIdFilter.class;
    }

    public Collection<Integer> getUniqueDeviceIdList() {
        return m_uniqueIdList;
    }
}
