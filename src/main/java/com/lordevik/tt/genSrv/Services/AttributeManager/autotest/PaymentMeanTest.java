/*
 * Tests PaymentMean, which records four payment devices as flags: coin selector, card reader, note
 * reader and cheque reader. Instances are built from the no-argument constructor, which sets all
 * flags false, from a map keyed by the PaymentMean constants with Boolean values, or from four
 * booleans. setPaymentMean replaces the flags on an existing instance, and toString is checked to
 * give the flags as a decimal bit sum.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.PaymentMean;

import java.util.HashMap;
import java.util.Map;

public class PaymentMeanTest
		extends
			PkfTestCase
{

	/**
	 * Declares the PaymentMean Instance
	 */
	private PaymentMean m_paymentMean = null;

	public PaymentMeanTest(String name)
	{
		super(name);
	}

	public void testPaymentMean()
	{
		// --Check the default parameters
		m_paymentMean = new PaymentMean();
		assertFalse(m_paymentMean.hasCoinSelector());
		assertFalse(m_paymentMean.hasCardReader());
		assertFalse(m_paymentMean.hasNoteReader());
		assertFalse(m_paymentMean.hasChequeReader());

		// hasCoinSelector && hasNoteReader
		Map<Integer, Boolean> paymentMeanMap = new HashMap<Integer, Boolean>();
		// Keys absent from the map, here the card and cheque readers, read as false.
		paymentMeanMap.put(PaymentMean.COIN_SELECTOR, true);
		paymentMeanMap.put(PaymentMean.NOTE_READER, true);
		m_paymentMean = new PaymentMean(paymentMeanMap);
		assertTrue(m_paymentMean.hasCoinSelector());
		assertFalse(m_paymentMean.hasCardReader());
		assertTrue(m_paymentMean.hasNoteReader());
		assertFalse(m_paymentMean.hasChequeReader());

		// hasCoinSelector && hasCardReader
		m_paymentMean = new PaymentMean(true, true, false, false);
		// With arguments true, true, false, false, the coin selector and card reader are on, so
		// the first two positions set these two devices.
		assertTrue(m_paymentMean.hasCoinSelector());
		assertTrue(m_paymentMean.hasCardReader());
		assertFalse(m_paymentMean.hasNoteReader());
		assertFalse(m_paymentMean.hasChequeReader());
	}

	public void testHasCoinSelector()
	{
		Map<Integer, Boolean> paymentMeanMap = new HashMap<Integer, Boolean>();

		paymentMeanMap.put(PaymentMean.COIN_SELECTOR, true);
		m_paymentMean = new PaymentMean(paymentMeanMap);
		assertTrue(m_paymentMean.hasCoinSelector());

		// Removing the key, rather than mapping it to false, shows that a missing entry turns the
		// flag off; the same map object is reused for the new instance.
		paymentMeanMap.remove(PaymentMean.COIN_SELECTOR);
		m_paymentMean = new PaymentMean(paymentMeanMap);
		assertFalse(m_paymentMean.hasCoinSelector());
	}

	public void testHasCardReader()
	{
		Map<Integer, Boolean> paymentMeanMap = new HashMap<Integer, Boolean>();

		paymentMeanMap.put(PaymentMean.CARD_READER, true);
		m_paymentMean = new PaymentMean(paymentMeanMap);
		assertTrue(m_paymentMean.hasCardReader());

		paymentMeanMap.remove(PaymentMean.CARD_READER);
		m_paymentMean = new PaymentMean(paymentMeanMap);
		assertFalse(m_paymentMean.hasCardReader());
	}

	public void testHasNoteReader()
	{
		Map<Integer, Boolean> paymentMeanMap = new HashMap<Integer, Boolean>();

		paymentMeanMap.put(PaymentMean.NOTE_READER, true);
		m_paymentMean = new PaymentMean(paymentMeanMap);
		assertTrue(m_paymentMean.hasNoteReader());

		paymentMeanMap.remove(PaymentMean.NOTE_READER);
		m_paymentMean = new PaymentMean(paymentMeanMap);
		assertFalse(m_paymentMean.hasNoteReader());
	}

	public void testHasChequeReader()
	{
		Map<Integer, Boolean> paymentMeanMap = new HashMap<Integer, Boolean>();

		paymentMeanMap.put(PaymentMean.CHEQUE_READER, true);
		m_paymentMean = new PaymentMean(paymentMeanMap);
		assertTrue(m_paymentMean.hasChequeReader());

		paymentMeanMap.remove(PaymentMean.CHEQUE_READER);
		m_paymentMean = new PaymentMean(paymentMeanMap);
		assertFalse(m_paymentMean.hasChequeReader());
	}

	public void testToString()
	{
		Map<Integer, Boolean> paymentMeanMap = new HashMap<Integer, Boolean>();

		m_paymentMean = new PaymentMean();
		// The flags map to bits: coin 1, card 2, note 4, cheque 8. An instance with no flags set
		// therefore reads "0".
		assertEquals("0", m_paymentMean.toString());

		paymentMeanMap.put(PaymentMean.COIN_SELECTOR, true);
		m_paymentMean.setPaymentMean(paymentMeanMap);
		assertEquals("1", m_paymentMean.toString());

		// setPaymentMean is called again with the grown map: coin plus card gives 1 + 2 = 3.
		paymentMeanMap.put(PaymentMean.CARD_READER, true);
		m_paymentMean.setPaymentMean(paymentMeanMap);
		assertEquals("3", m_paymentMean.toString());

		paymentMeanMap.put(PaymentMean.NOTE_READER, true);
		m_paymentMean.setPaymentMean(paymentMeanMap);
		assertEquals("7", m_paymentMean.toString());

		// All four flags on gives 1 + 2 + 4 + 8 = 15.
		paymentMeanMap.put(PaymentMean.CHEQUE_READER, true);
		m_paymentMean.setPaymentMean(paymentMeanMap);
		assertEquals("15", m_paymentMean.toString());
	}
}
