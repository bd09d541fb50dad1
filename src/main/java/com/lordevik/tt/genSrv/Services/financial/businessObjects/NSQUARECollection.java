/*
 * Collection record built from NSQUARE data. Before reaching the base class, the textual payment
 * mean is mapped to a collect type and the collected flag to a status. The base class also
 * receives the device, ids, date, card type and transaction range. The cashbox id, comments, raw
 * payment mean and the lists of amounts, currencies, remaining funds and fund currencies are kept
 * here as given. Instances sort by collection id, and the cashbox id is reported as the collector
 * id.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;

import java.util.Calendar;
import java.util.List;

public class NSQUARECollection extends TBasedCollectionImpl implements Comparable<NSQUARECollection>
{
	private static final long		serialVersionUID	= -4272801400663804203L;
	protected Integer				m_card_type;
	protected String				m_cashbox_id;
	protected List<Integer>			m_amounts;
	protected List<String>			m_currencies;
	protected List<Integer>			m_remainings_funds;
	protected List<String>			m_funds_currencies;
	protected String				m_payment_mean;
	protected String				m_comments;

	/**
	 * Matching is exact and case-sensitive: "COINS" gives NSQUARE_COIN, "NOTES" gives NSQUARE_NOTE
	 * and "CARD" gives NSQUARE_CARD. Null or any other text, such as "coins", gives UNKNOWN.
	 */
	private final static TBasedCollection.CollectType convertType(final String paymentMean)
	{
		if (paymentMean == null)
			return TBasedCollection.CollectType.UNKNOWN;

		if (paymentMean.equals("COINS"))
			return TBasedCollection.CollectType.NSQUARE_COIN;
		else if (paymentMean.equals("NOTES"))
			return TBasedCollection.CollectType.NSQUARE_NOTE;
		else if (paymentMean.equals("CARD"))
			return TBasedCollection.CollectType.NSQUARE_CARD;
		else
			return TBasedCollection.CollectType.UNKNOWN;
	}

	/**
	 * Creates an NSQUARE collection. The status is 0 when the collection is flagged as collected, 14 otherwise.
	 *
	 * @param device
	 * @param master_id
	 * @param collection_id
	 * @param payment_mean
	 * @param card_type
	 * @param cashbox_id
	 * @param is_collected
	 * @param date
	 * @param amounts
	 * @param currencies
	 * @param remainings_funds
	 * @param funds_currencies
	 * @param first_transaction_id
	 * @param last_transaction_id
	 * @param comments
	 */
	public NSQUARECollection(Device device, Integer master_id, Integer collection_id, String payment_mean,
			Integer card_type, String cashbox_id, Boolean is_collected, Calendar date, List<Integer> amounts,
			List<String> currencies, List<Integer> remainings_funds, List<String> funds_currencies,
			Integer first_transaction_id, Integer last_transaction_id, String comments)
	{
		// The card type goes in as a one-element array, even when it is null. The status is 0 only
		// when is_collected is non-null and true; a null or false flag gives 14.
		super(device, collection_id, master_id, date, convertType(payment_mean), new Integer[]{card_type},
				first_transaction_id, last_transaction_id, ((is_collected != null) && is_collected.booleanValue()) ? 0
						: 14);

		// init struct
		m_cashbox_id = cashbox_id;
		// The original string is kept alongside the mapped type, so an unrecognised value is still
		// readable through getPayment_mean.
		m_payment_mean = payment_mean;
		m_card_type = card_type;
		// The lists are stored by reference, not copied, so later changes made by the caller show
		// through the getters.
		m_amounts = amounts;
		m_currencies = currencies;
		m_remainings_funds = remainings_funds;
		m_funds_currencies = funds_currencies;
		m_comments = comments;
	}

	public String getComments()
	{
		return m_comments;
	}

	public void setComments(final String comments)
	{
		m_comments = comments;
	}

	public java.util.List<Integer> getRemainings_funds()
	{
		return m_remainings_funds;
	}

	public void setRemainings_funds(final java.util.List<Integer> remainings_funds)
	{
		m_remainings_funds = remainings_funds;
	}

	public java.util.List<String> getFunds_currencies()
	{
		return m_funds_currencies;
	}

	public void setFunds_currencies(final java.util.List<String> funds_currencies)
	{
		m_funds_currencies = funds_currencies;
	}

	/**
	 * @return the card_type
	 */
	public Integer getCard_type()
	{
		return m_card_type;
	}

	public String getCashbox_id()
	{
		return this.m_cashbox_id;
	}

	/**
	 * @return the amounts
	 */
	public List<Integer> getAmounts()
	{
		return m_amounts;
	}

	/**
	 * @return the currencies
	 */
	public List<String> getCurrencies()
	{
		return m_currencies;
	}

	/**
	 * @param amounts
	 *        the amounts to set
	 */
	public void setAmounts(final List<Integer> amounts)
	{
		this.m_amounts = amounts;
	}

	/**
	 * @param currencies
	 *        the currencies to set
	 */
	public void setCurrencies(final List<String> currencies)
	{
		this.m_currencies = currencies;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(NSQUARECollection o)
	{
		// Orders by the base class's collection id. A null id on this object throws
		// NullPointerException.
		return this.getCollectionId().compareTo(o.getCollectionId());
	}

	public String getPayment_mean()
	{
		return m_payment_mean;
	}

	@Override
	public String getCollectorId()
	{
		// The cashbox id is what this collection reports as its collector id.
		return getCashbox_id();
	}

}
