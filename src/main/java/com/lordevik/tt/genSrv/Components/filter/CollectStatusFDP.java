package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Class of filter data provider for the collect status filter.
 *
 */
public class CollectStatusFDP extends AbstractFdp {

    /** Serial version UID */
    private static final long serialVersionUID = 7783239443348508384L;

    // - M   M E M B E R S ---------------------------------------------

    /** The ok status */
    private boolean m_ok;

    /** The warning status */
    private boolean m_warning;

    /** The cashed status */
    private boolean m_cashed;

    /** The manual status */
    private boolean m_manual;

    /**
     * Constructor
     *
     * @param ok_status
     *            the ok status of the collect to be accepted
     * @param warning_status
     *            the warning status of the collect to be accepted
     * @param cashed_status
     *            the cashed status of the collected to be accepted
     * @param manual_status
     *            the manual status to be accepted
     */
    public CollectStatusFDP(final boolean ok_status, final boolean warning_status, final boolean cashed_status,
        final boolean manual_status) {
        // Each flag selects one group of status codes that the filter lets through. The flags
        // cannot be changed after construction.
        super();
        m_ok = ok_status;
        m_warning = warning_status;
        m_cashed = cashed_status;
        m_manual = manual_status;
    }

    /**
     * @return the Class of the default implementation
     */
    public Class<? extends IFilter> getDefaultImplementation() {
        // Binds this provider to the collect status filter.
        return CollectStatusFilter.class;
    }

    /**
     * @return the ok status
     */
    public boolean isStatusOk() {
        return m_ok;
    }

    /**
     * @return the warning status
     */
    public boolean isStatusWarning() {
        return m_warning;
    }

    /**
     * @return the cashed status
     */
    public boolean isStatusCashed() {
        return m_cashed;
    }

    /**
     * @return the manual status
     */
    public boolean isStatusManual() {
        return m_manual;
    }
}
