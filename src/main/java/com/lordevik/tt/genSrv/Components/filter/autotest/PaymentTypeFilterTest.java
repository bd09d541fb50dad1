package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFilter;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

/**
 * TestCase for PaymentTypeFilterTest.
 *
 * <p>
 * 	File PaymentTypeFilterTest.java.
 * <p>
 */
public class PaymentTypeFilterTest extends TestCase {

	private PaymentTypeFilter m_paymentTypeFilter;
	/**
	 * Shared default provider with no card types; tests that need card types replace it before
	 * init.
	 */
	private PaymentTypeFDP m_paymentTypeFDP = new PaymentTypeFDP(false, false, false, null);

	/**
	 * Constructor.
	 *
	 * @param name Name of test case.
	 */
	public PaymentTypeFilterTest(String name) {
		super(name);
	}

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	public void setUp() {
		m_paymentTypeFilter = new PaymentTypeFilter();
	}

	/**
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	public void tearDown() {
		m_paymentTypeFilter = null;
	}

	/**
	 * Test the constructor with no parameters.
	 */
	public void testPaymentTypeFilter() {
		assertTrue(m_paymentTypeFilter instanceof IFilter);
	}

	/**
	 * Test method.
	 * @throws Exception if anything goes wrong.
	 */
	public void testInit() throws Exception {
		// With no card types the clause is an empty string, not null.
		m_paymentTypeFilter.init(m_paymentTypeFDP, null);
		// no caps therefore it should be empty
		assertEquals("", m_paymentTypeFilter.getAcceptedCardTypesClause());
	}

	/**
	 * Test method.
	 */
	public void testGetWhereClause() {
		// not initialised therefore it should be null
		assertNull(m_paymentTypeFilter.getWhereClause());
	}

	/**
	 * Test method.
	 * @throws Exception if an error occurs.
	 */
	public void testGetAcceptedCapCodesClauseNotExists() throws Exception {
		// Same empty string outcome as testInit, checked separately for the clause method itself.
		m_paymentTypeFilter.init(m_paymentTypeFDP, null);
		// no caps therefore it should be empty
		assertEquals("", m_paymentTypeFilter.getAcceptedCardTypesClause());
	}

	/**
	 * Test method.
	 * @throws Exception if an error occurs.
	 */
	public void testGetAcceptedCardTypesClauseExists1() throws Exception {
		Set<CardTypeParams> cardCapCodes = new TreeSet<CardTypeParams>();
		cardCapCodes.add(new CardTypeParams(1, 0, null));
		cardCapCodes.add(new CardTypeParams(3, 0, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false, false, false, cardCapCodes);
		m_paymentTypeFilter.init(m_paymentTypeFDP, null);
		// A nonzero first argument of CardTypeParams lands in the CAPCODE list; here 1 and 3, in
		// set order.
		assertEquals(" (A.CAPCODE IN (1, 3)) ", m_paymentTypeFilter.getAcceptedCardTypesClause());
	}

	/**
	 * Test method.
	 * @throws Exception if an error occurs.
	 */
	public void testGetAcceptedCardTypesClauseExists2() throws Exception {
		Set<CardTypeParams> cardCapCodes = new TreeSet<CardTypeParams>();
		cardCapCodes.add(new CardTypeParams(0, 1, null));
		cardCapCodes.add(new CardTypeParams(0, 2, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false, false, false, cardCapCodes);
		m_paymentTypeFilter.init(m_paymentTypeFDP, null);
		// A zero first argument with a nonzero second lands in the CARD_TYPE list instead.
		assertEquals(" (A.CARD_TYPE IN (1, 2)) ", m_paymentTypeFilter.getAcceptedCardTypesClause());
	}

	/**
	 * Test method.
	 * @throws Exception if an error occurs.
	 */
	public void testGetAcceptedCardTypesClauseExists3() throws Exception {
		Set<CardTypeParams> cardCapCodes = new TreeSet<CardTypeParams>();
		cardCapCodes.add(new CardTypeParams(1, 0, null));
		cardCapCodes.add(new CardTypeParams(0, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false, false, false, cardCapCodes);
		m_paymentTypeFilter.init(m_paymentTypeFDP, null);
		String actual = m_paymentTypeFilter.getAcceptedCardTypesClause();
		// When both lists have entries, they are joined by OR inside one pair of parentheses.
		assertEquals(" (A.CAPCODE IN (1) OR A.CARD_TYPE IN (1)) ", actual);
	}

}
