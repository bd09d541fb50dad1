package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;

import java.io.Serializable;
import java.util.Collection;

/**
 * The Class SpooledTransactionItem.
 */
public class SpooledTransactionItem implements Serializable{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1582664518349211728L;
	
	/** The m_transactions. */
	private Collection<Transaction> m_transactions;
	
	/**
	 * Instantiates a new spooled transaction item.
	 *
	 * @param trs the trs
	 */
	public SpooledTransactionItem(final Collection<Transaction> trs) {
		// Stored by reference and not copied.
		m_transactions = trs;
	}
	
	/**
	 * Gets the transactions.
	 *
	 * @return the transactions
	 */
	public Collection<Transaction> getTransactions() {
		return m_transactions;
	}
	
	/**
	 * Sets the transactions.
	 *
	 * @param transactions the new transactions
	 */
	public void setTransactions(final Collection<Transaction> transactions) {
		m_transactions = transactions;
	}
	
	
}
