/*
 * Card payment collect: it holds the card collect core, the debit and reload counts, the reload
 * amount, the card type parameters and a history collection. Its payment type is fixed and cannot
 * be changed. A status set on the collect is passed down to the core when one is attached, and
 * storage goes through the DBACardsCollect singleton.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.math.BigInteger;
import java.util.Calendar;

public class ACardsCollect extends ACollect {

	private static final long serialVersionUID = 1178017748344160895L;
	/**
	 * the collectCore
	 */
	private CollectCore m_collectCore;

	/**
	 * number of debits
	 */
	private int m_debitNumber;

	/**
	 * amount of reload
	 */
	private BigInteger m_reloadAmount;

	/**
	 * number of reload
	 */
	private int m_reloadNumber;

	/**
	 * type of the card
	 */
	private CardTypeParams m_cardType;
	/**
	 * Starts as an empty collection, so getHistoryCollection returns a usable value until
	 * setHistory replaces it.
	 */
	private CollectHistoryCollection m_history = new CollectHistoryCollection();

	public ACardsCollect() {

	}

	/**
	 * Constructor
	 */
	public ACardsCollect(Calendar date, int number) {

		super(date, number);

	}

	/**
	 * getter of payment type
	 */
	public int getPaymentType() {
		// This value is the same for every card collect. setPaymentType below ignores its
		// argument, so it cannot be changed per instance.
		return -2;
	}

	/**
	 * setter of payment type
	 */
	public void setPaymentType(int typeNB) {
		// final
	}

	public CollectCore getCollectCore() {
		return m_collectCore;
	}

	public void setCollectCore(CollectCore collectCore) {
		m_collectCore = collectCore;
		// Links the core back to this collect. The argument is dereferenced here, so a core must
		// be given.
		m_collectCore.setParent(this);
	}

	public int getDebitNumber() {
		return m_debitNumber;
	}

	public void setDebitNumber(int number) {
		m_debitNumber = number;
	}

	public BigInteger getReloadAmount() {
		return m_reloadAmount;
	}

	public void setReloadAmount(BigInteger amount) {
		m_reloadAmount = amount;
	}

	public int getReloadNumber() {
		return m_reloadNumber;
	}

	public void setReloadNumber(int number) {
		m_reloadNumber = number;
	}

	public CardTypeParams getCardType() {
		return m_cardType;
	}

	public void setCardType(CardTypeParams type) {
		m_cardType = type;
	}

	public void setStatus(int status) {
		super.setStatus(status);
		// Before a core is attached, only the collect's own status is set, and setCollectCore does
		// not pass that status to a core attached later.
		if (m_collectCore != null)
			m_collectCore.setStatus(status);
	}
	
	public DBStorable getStorableObject() {
		// Returns the shared DBACardsCollect instance, not this object.
		return DBACardsCollect.getInstance();
	}

	public void setHistory(CollectHistoryCollection history)
    {
	   m_history = history;
    }
	
	public CollectHistoryCollection getHistoryCollection()
    {
	    return m_history;
    }
}
