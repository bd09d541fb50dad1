package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;

import java.util.Calendar;

/**
 * Place holder for cheques collection.
 * 
 */
public class AChequesCollect extends ACollect {
	/**
	 * Cheque collects carry only a count of cheques alongside the collect core.
	 */
	private static final long serialVersionUID = 5697695889388812586L;

	/**
	 * the collectCore object
	 */
	private CollectCore m_collectCore;

	/**
	 * Number of cheques
	 */
	private int m_chequesNumber;
	
	private CollectHistoryCollection m_history = new CollectHistoryCollection();

	public AChequesCollect() {

		
	}

	/**
	 * Constructor
	 * @param date			: collect date (in calendar format)
	 * @param number		: collect number
	 */
	public AChequesCollect(Calendar date, int number) {

		super(date, number);

	}

	public CollectCore getCollectCore() {
		return m_collectCore;
	}
	
	/**
	 * The core is attached to this collect as its parent, so passing null throws
	 * NullPointerException.
	 */
	public void setCollectCore(CollectCore collectCore) {
		m_collectCore = collectCore;
		m_collectCore.setParent(this);
	}

	/**
	 * getter of the payment type
	 */
	public int getPaymentType() {
		// Fixed payment type for cheques; setPaymentType is a no-op, so this value cannot be
		// overridden.
		return 3;
	}

	/**
	 * setter of the payment type
	 */
	public void setPaymentType(int meanID) {
		// final
	}

	/**
	 * Getter of the number of cheques
	 */
	public int getChequesNumber() {
		return m_chequesNumber;
	}

	/**
	 * Setter of the number of cheques
	 */
	public void setChequesNumber(int number) {
		m_chequesNumber = number;
	}

	/**
	 * Returns isCheque from filter definition
	 */
	public boolean isAccepted(PaymentTypeFDP fdp) {
		return fdp.isCheque();
	}

	/**
	 * The status is copied to the core so both stay in step; when no core is set yet, only the
	 * collect's own status changes.
	 */
	public void setStatus(int status) {
		super.setStatus(status);
		if (m_collectCore != null)
			m_collectCore.setStatus(status);
	}

	public DBStorable getStorableObject() {
		return DBAChequesCollect.getInstance();
	}
	
	/**
	 * The value is stored as given, so null replaces the empty default collection.
	 */
	public void setHistory(CollectHistoryCollection history)
    {
	   m_history = history;
    }
	
	public CollectHistoryCollection getHistoryCollection()
    {
	    return m_history;
    }
}
