package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFilter;
import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

/**
 * TestCase for PaymentTypeFDPTest.
 *
 * <p>
 * 	File PaymentTypeFDPTest.java.
 * <p>
 */
public class PaymentTypeFDPTest extends TestCase {

	private PaymentTypeFDP m_paymentTypeFDP;
	/**
	 * A TreeSet, so CardTypeParams must be comparable; it starts empty for each test because JUnit
	 * creates a new instance per test method.
	 */
	private Set<CardTypeParams> m_cardTypes = new TreeSet<CardTypeParams>();

	/**
	 * Constructor.
	 *
	 * @param name Name of test case.
	 */
	public PaymentTypeFDPTest(String name) {
		super(name);
	}

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	public void setUp() {
		// Eleven flags, all off, so no payment type is recorded and no card type set exists.
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,false,false,false,false,false,false,false,false);
	}

	/**
	 * @see junit.framework.TestCase#tearDown()
	 */
	@Override
	public void tearDown() {
		m_paymentTypeFDP = null;
	}

	/**
	 * Test the constructor with all payment flags off.
	 */
	public void testPaymentTypeFDP() {
		assertTrue(m_paymentTypeFDP  instanceof AbstractFdp);
		// check both are empty.
		assertTrue(m_paymentTypeFDP.getPaymentUsed().isEmpty());
		assertTrue(m_paymentTypeFDP.getCardTypes().isEmpty());
	}

	/**
	 * Test the constructor with the card types parameter.
	 */
	public void testPaymentTypeFDPCapCode() {
		// The four argument form takes three payment flags plus a card type set; an empty set must
		// leave both getters empty.
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP  instanceof AbstractFdp);
		assertTrue(m_paymentTypeFDP  instanceof IFdp);
		assertTrue(m_paymentTypeFDP.getPaymentUsed().isEmpty());
		assertTrue(m_paymentTypeFDP.getCardTypes().isEmpty());
	}

	/**
	 * Test the isCoins member.
	 */
	public void testIsCoins() {
		// The card type set may be null when only a payment flag is tested.
		m_paymentTypeFDP = new PaymentTypeFDP(true,false,false,null);
		assertTrue(m_paymentTypeFDP.isCoins());
	}

	/**
	 * Test the isNotes member.
	 */
	public void testIsNotes() {
		m_paymentTypeFDP = new PaymentTypeFDP(false,true,false,null);
		assertTrue(m_paymentTypeFDP.isNotes());
	}

	/**
	 * Test the isCheque member.
	 */
	public void testIsCheque() {
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,true,null);
		assertTrue(m_paymentTypeFDP.isCheque());
	}

	/**
	 * Test that isCards returns true when there are card types.
	 */
	public void testIsCards() {
		// A card type entry alone makes isCards true while all three payment flags stay off.
		m_cardTypes.add(new CardTypeParams(1, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP.isCards());
	}
	/**
	 * Test that isCard1 returns true when one of the cardTypes params object has card ID = 1
	 */
	public void testIsCard1() {
		// The first constructor argument of CardTypeParams is the value that isCard1 to isCard8
		// look for, here 1.
		m_cardTypes.add(new CardTypeParams(1, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP.isCard1());
	}

	/**
	 * Test that isCard2 returns true when one of the cardTypes params object has card ID = 2
	 */
	public void testIsCard2() {
		m_cardTypes.add(new CardTypeParams(2, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP.isCard2());
	}
	/**
	 * Test that isCard3 returns true when one of the cardTypes params object has card ID = 3
	 */
	public void testIsCard3() {
		m_cardTypes.add(new CardTypeParams(3, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP.isCard3());
	}
	/**
	 * Test that isCard4 returns true when one of the cardTypes params object has card ID = 4
	 */
	public void testIsCard4() {
		m_cardTypes.add(new CardTypeParams(4, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP.isCard4());
	}
	/**
	 * Test that isCard5 returns true when one of the cardTypes params object has card ID = 5
	 */
	public void testIsCard5() {
		m_cardTypes.add(new CardTypeParams(5, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP.isCard5());
	}
	/**
	 * Test that isCard6 returns true when one of the cardTypes params object has card ID = 6
	 */
	public void testIsCard6() {
		m_cardTypes.add(new CardTypeParams(6, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP.isCard6());
	}
	/**
	 * Test that isCard7 returns true when one of the cardTypes params object has card ID = 7
	 */
	public void testIsCard7() {
		m_cardTypes.add(new CardTypeParams(7, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP.isCard7());
	}
	/**
	 * Test that isCard8 returns true when one of the cardTypes params object has card ID = 8
	 */
	public void testIsCard8() {
		m_cardTypes.add(new CardTypeParams(8, 1, null));
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		assertTrue(m_paymentTypeFDP.isCard8());
	}

	/**
	 * Test getDefaultImplementation method.
	 */
	public void testGetDefaultImplementation() {
		assertEquals(PaymentTypeFilter.class, m_paymentTypeFDP.getDefaultImplementation());
	}

	/**
	 * Test getPaymentUsed with all payment flags set.
	 */
	public void testPaymentUsed() {
		// With all eleven flags set, each counts as one distinct used payment type: 11 in total.
		m_paymentTypeFDP = new PaymentTypeFDP(true,true,true,true,true,true,true,true,true,true,true);
		assertEquals(11, m_paymentTypeFDP.getPaymentUsed().size());
	}

	/**
	 * Test getCardTypes method.
	 */
	public void testCapCodes() {
		m_paymentTypeFDP = new PaymentTypeFDP(false,false,false,m_cardTypes);
		// The card type set handed to the constructor must come back equal from getCardTypes.
		assertEquals(m_cardTypes, m_paymentTypeFDP.getCardTypes());
	}

}
