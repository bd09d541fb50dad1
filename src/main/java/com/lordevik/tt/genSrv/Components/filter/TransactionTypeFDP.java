package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class TransactionTypeFDP extends AbstractFdp {
    private static final long serialVersionUID = 6613291649711440247L;

    /**
     * Mapping: this constant represents the index of Parking events attribute.
     * 
     */
    public static final int TYPE_PARKING = 0;

    /**
     * Mapping: this constant represents the index of Recharge event attribute.
     * 
     */
    public static final int TYPE_RELOAD = 1;

    /**
     * Mapping: this constant represents the index of Fine event attribute.
     * 
     */
    public static final int TYPE_FINE = 2;

    /**
     * Mapping: this constant represents the index of Reimburse event attribute.
     * 
     */
    public static final int TYPE_REMB = 3;

    /**
     * Mapping: this constant represents the index of External Service event
     * attribute.
     * 
     */
    public static final int TYPE_EXTERN_SERVICE = 4;

    private boolean m_parking;

    private boolean m_recharge;

    /**
     * The deposit and reclaim flags have no TYPE_ constant of their own; the constants index only
     * five types.
     */
    private boolean m_deposit;

    private boolean m_reclaim;

    private boolean m_fine;

    private boolean m_reimburse;

    private boolean m_externService;

    /**
     * Wraps a transaction type constant.
     * 
     */
    public static class TransactionType {
        private int m_type;

        public TransactionType(int type) {
            m_type = type;
        }

        /**
         * Returns the wrapped transaction type.
         * 
         * @return the transaction type constant
         */
        public int getType() {
            return m_type;
        }
    }

    /**
     * Each flag selects one transaction type; the order of the parameters must match the getters.
     */
    public TransactionTypeFDP(boolean parking, boolean recharge, boolean deposit, boolean reclaim,
            boolean fine, boolean reimburse, boolean externService) {
        m_parking = parking;
        m_recharge = recharge;
        m_deposit = deposit;
        m_reclaim = reclaim;
        m_fine = fine;
        m_reimburse = reimburse;
        m_externService = externService;
    }

    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        // Unlike the status FDP, this one is resolved through a filter class instead of SQL.
        return TbTransactionTypeFilter.class;
    }

    public boolean isDeposit() {
        return m_deposit;
    }

    public boolean isFine() {
        return m_fine;
    }

    public boolean isParking() {
        return m_parking;
    }

    public boolean isRecharge() {
        return m_recharge;
    }

    public boolean isReclaim() {
        return m_reclaim;
    }

    public boolean isReimburse() {
        return m_reimburse;
    }

    public boolean isExternService() {
        return m_externService;
    }
}
