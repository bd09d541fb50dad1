package com.lordevik.tt.genSrv.Services.AttributeManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class embeds the payment mean configuration of a device
 */

public class PaymentMean implements Serializable, Comparable<PaymentMean>
{
	private static final long serialVersionUID = -8468051327542540953L;
	/**
	 * Coin selector constant
	 */
	public static final Integer COIN_SELECTOR   = 0;

	/**
	 * Card reader constant
	 */
	public static final Integer CARD_READER     = 1;

	/**
	 * Note reader constant
	 */
	public static final Integer NOTE_READER     = 2;

	/**
	 * Cheque reader constant
	 */
	public static final Integer CHEQUE_READER   = 3;

	/**
	 * Map containing the payment mean bit configuration
	 */
	private Map<Integer, Boolean> m_paymentMeanMap;


	/**
	 * Default constructor
	 */
	public PaymentMean()
	{
		// The map starts empty, so every has* method returns false until entries are added.
		m_paymentMeanMap = new HashMap<Integer, Boolean>();
	}

	/**
	 * Constructor of the object.
	 * @param paymentMeanMap Map containing the payment mean bit configuration
	 */
	public PaymentMean(Map<Integer, Boolean> paymentMeanMap)
	{
		// The map passed in is kept by reference, so later changes to it by the caller change this
		// object.
		m_paymentMeanMap = paymentMeanMap;
	}

	/**
	 * Constructor of the object.
	 * @param hasCoinSelector true if coin selector
	 * @param hasCardReader true if card reader
	 * @param hasNoteReader true if note reader
	 * @param hasChequeReader true if cheque reader
	 */
	public PaymentMean(boolean hasCoinSelector, boolean hasCardReader, boolean hasNoteReader, boolean hasChequeReader)
	{
		m_paymentMeanMap = new HashMap<Integer, Boolean>();
		m_paymentMeanMap.put(COIN_SELECTOR, hasCoinSelector);
		m_paymentMeanMap.put(CARD_READER, hasCardReader);
		m_paymentMeanMap.put(NOTE_READER, hasNoteReader);
		m_paymentMeanMap.put(CHEQUE_READER, hasChequeReader);
	}

	/**
	 * Get coin selector
	 * @return true if coin selector
	 */
	public boolean hasCoinSelector()
	{
		return (getPresence(COIN_SELECTOR));
	}

	/**
	 * Get card reader
	 * @return true if card reader
	 */
	public boolean hasCardReader()
	{
		return (getPresence(CARD_READER));
	}

	/**
	 * Get note reader
	 * @return true if note reader
	 */
	public boolean hasNoteReader()
	{
		return (getPresence(NOTE_READER));
	}

	/**
	 * Get cheque reader
	 * @return true if cheque reader
	 */
	public boolean hasChequeReader()
	{
		return (getPresence(CHEQUE_READER));
	}

	/**
	 * See also {@link Comparable#compareTo(Object)}.
	 * @param o The object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object is greater than,
	 * equal to, or less than the specified object.
    */
	@Override
	public int compareTo(PaymentMean o)
	{
		// The argument comes first, so sorting puts larger bit values first; for example 3 sorts
		// before 1.
		return (o.getValue().compareTo(getValue()));
	}

	/**
	 * See also {@link Object#equals(Object)}.
	 * @param obj the reference object with which to compare.
	 * @return true if this object is the same as the obj argument, false otherwise.
    */
	@Override
	public boolean equals(Object obj)
	{
		// The cast throws ClassCastException for objects of another type, and a null argument
		// throws NullPointerException. Maps that produce the same bit value count as equal, so one
		// with a false entry equals one with that entry missing.
		return (getValue().equals(((PaymentMean) obj).getValue()));
	}

	/**
	 * See also {@link Object#hashCode()}.
	 * @return a hash code value for this object.
    */
	@Override
	public int hashCode()
	{
		return getValue().hashCode();
	}

	/**
	 * See also {@link Object#toString()}.
	 * @return the string text for this payment mean.
    */
	@Override
	public String toString()
	{
		// Prints the bit value, for example 5 for a coin selector plus a note reader.
		return String.valueOf(getValue());
	}

	/**
	 * Get the payment mean configuration.
	 * @return map containing the payment mean configuration
	 */
	public Map<Integer, Boolean> getPaymentMeanMap()
	{
		// Returns the live map rather than a copy.
		return m_paymentMeanMap;
	}

	/**
	 * Set the payment mean configuration
	 * @param paymentMean the payment mean configuration
	 */
	public void setPaymentMean(Map<Integer, Boolean> paymentMean)
	{
		m_paymentMeanMap = paymentMean;
	}

	/**
	 * Return true if the specified payment mean exists
	 * @param paymentMean the requested payment mean
	 * @return true if exists; false otherwise
	 */
	private Boolean getPresence(Integer paymentMean)
	{
		// A missing key counts as absent. If a key is present but maps to null, that null is
		// returned and unboxing it in the callers throws.
		Boolean hasPaymentMean = false;

		if (m_paymentMeanMap.containsKey(paymentMean))
		{
			hasPaymentMean = m_paymentMeanMap.get(paymentMean);
		}

		return (hasPaymentMean);
	}

	/**
	 * Calculate the value of the payment mean in a integer
	 * @return the value of the payment mean
	 */
	private Integer getValue()
	{
		// Each key that maps to true adds 2 to the power of the key: coin selector gives 1, card
		// 2, note 4 and cheque 8, so all four together give 15.
		Integer value = 0;
		Iterator<Integer> iter = m_paymentMeanMap.keySet().iterator();

		while(iter.hasNext())
		{
			Integer paymentMeanId = iter.next();
			// Comparing a null value with true unboxes it and throws NullPointerException.
			if (true == m_paymentMeanMap.get(paymentMeanId))
			{
				// Math.pow returns a double, which is cast to int; a key of 31 or more gives a
				// value that no longer fits in an int.
				value += Integer.valueOf((int) Math.pow(2, paymentMeanId));
			}
		}
		return (value);
	}

}
