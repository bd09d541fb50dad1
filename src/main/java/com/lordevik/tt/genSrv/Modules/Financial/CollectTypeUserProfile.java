/*
 * Stores nine booleans choosing which collect operation types a filter should include, next to the
 * active flag kept by AbstractUserProfile. Values are fixed at construction, and this class offers
 * only getters.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

public class CollectTypeUserProfile extends AbstractUserProfile 
{
    private static final long serialVersionUID = 8376122079801570911L;
    
    private boolean m_parking;
    private boolean m_deposit;
    private boolean m_fine;
    private boolean m_reimburse;
    /**
     * Kept apart from m_deposit; CollectTypeFilterPanel always fills this one with false.
     */
    private boolean m_reload;
    private boolean m_reimburseDeposit;
    private boolean m_cheque;
    private boolean m_debit;
    private boolean m_externService;

    public CollectTypeUserProfile() {
		// Inactive, with every type off.
		this(false, false, false, false, false, false, false, false, false, false);
	}
	/**
	 * All ten arguments are positional booleans, so a swap still compiles. The order is active
	 * first, then the fields in declaration order.
	 */
	public CollectTypeUserProfile(boolean isActive,boolean parking, boolean deposit,
			boolean fine, boolean reimburse,boolean reload, boolean reimburseDeposit,
			boolean cheque, boolean debit, boolean externService) {
		super(isActive);
		this.m_parking = parking;
		this.m_deposit = deposit;
		this.m_fine = fine;
		this.m_reimburse = reimburse;
		this.m_reload = reload;
		this.m_reimburseDeposit = reimburseDeposit;
		this.m_cheque = cheque;
		this.m_debit = debit;
		this.m_externService = externService;
	}
    public boolean isCheque() {
		return m_cheque;
	}
	public boolean isDebit() {
		return m_debit;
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
	public boolean isReimburse() {
		return m_reimburse;
	}
	public boolean isReimburseDeposit() {
		return m_reimburseDeposit;
	}
	public boolean isReload() {
		return m_reload;
	}
	public boolean isExternService() {
		return m_externService;
	}
	


}
