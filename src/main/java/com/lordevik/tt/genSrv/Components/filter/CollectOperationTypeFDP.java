package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Class of filter data provider for the collect operation type.
 *
 */
public class CollectOperationTypeFDP extends AbstractFdp {

    /** Serial version UID */
    private static final long serialVersionUID = 6240733447788747232L;

    /** Parking operation type */
    private boolean m_parking;

    /** Debit to reload operation type */
    private boolean m_debit2reload;

    /** Fine operation type */
    private boolean m_fine;

    /** Remb operation type */
    private boolean m_remb;

    /** Reload operation type */
    private boolean m_reload;

    /** Recover caution operation type */
    private boolean m_recoverCaution;

    /** Number of check operation type */
    private boolean m_numberOfCheck;

    /** Card debit operation type */
    private boolean m_cardDebit;

    // - M E M B E R   M E T H O D S  --------------------------------

    /**
     * Constructor
     *
     * @param parking
     *            the parking value
     * @param debit2reload
     *            the debit to reload value
     * @param fine
     *            the fine value
     * @param remb
     *            the reimbursement value
     * @param reload
     *            the reload value
     * @param recoverCaution
     *            the recover caution value
     * @param numberOfCheck
     *            the number of check value
     * @param cardDebit
     *            the card debit value
     */
    public CollectOperationTypeFDP(final boolean parking, final boolean debit2reload, final boolean fine,
        final boolean remb, final boolean reload, final boolean recoverCaution, final boolean numberOfCheck,
        final boolean cardDebit) {
        // Each flag selects one operation type that the filter lets through. The flags cannot be
        // changed after construction.
        super();
        m_parking = parking;
        m_debit2reload = debit2reload;
        m_fine = fine;
        m_remb = remb;
        m_reload = reload;
        m_recoverCaution = recoverCaution;
        m_numberOfCheck = numberOfCheck;
        m_cardDebit = cardDebit;
    }

    /**
     * @return the Class of the default implementation
     */
    public Class<? extends IFilter> getDefaultImplementation() {
        // Binds this provider to the operation type filter, which reads the flags below through
        // their getters.
        return CollectOperationTypeFilter.class;
    }

    public boolean isCardDebit() {
        return m_cardDebit;
    }

    public boolean isDebit2reload() {
        return m_debit2reload;
    }

    public boolean isFine() {
        return m_fine;
    }

    public boolean isNumberOfCheck() {
        return m_numberOfCheck;
    }

    /**
     * @return the parking
     */
    public boolean isParking() {
        return m_parking;
    }

    public boolean isRecoverCaution() {
        return m_recoverCaution;
    }

    public boolean isReload() {
        return m_reload;
    }

    public boolean isRemb() {
        return m_remb;
    }
}
