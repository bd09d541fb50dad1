/*
 * Runs JUnit 3 tests against ProportionalTariff. Before each test, setUp builds a fresh tariff
 * with no slopes from four fixed constants, so slopes added in one test never leak into another.
 * The tests cover the slope list through both addSlope overloads and the index range accepted by
 * isValidIndex. They also check that both the constructor values and the slopes feed equals and
 * hashCode. The static assertEquals helper compares two tariffs value by value, including their
 * slopes in iteration order.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ProportionalTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

/**
 * Test case for methods of ProportionalTariff.
 */
public class ProportionalTariffTest 
		extends TestCase 
{
	/** constants for the tests */
	private static final long OVER_PAY 					=	120;
	private static final long MAX								=	100;
	private static final long MIN 							=	10;
	private static final long DEBIT							=	20;
	private static final int  DURATION					= 1200;
	private static final long AMOUNT						=	50;
	/** Prop. Tariff under tests */
	private ProportionalTariff m_tariff;

	/** 
	 * Test set up
	 */
	protected void setUp() throws Exception
	{
		// Constructor argument order is max, overpay, min, debit, so this tariff holds max 100,
		// overpay 120, min 10 and debit 20.
		m_tariff = new ProportionalTariff(MAX, OVER_PAY, MIN, DEBIT);
	}
	
	/**
	 * Test method for ProportionalTariff(). 
	 */
	public void testProportionalTariff()
	{
		// A freshly built tariff starts with an empty slope list.
		assertFalse(m_tariff.getSlopesIterator().hasNext());
	}
	
	/**
	 * Test method for ProportionalTariff.addSlope(Slope). 
	 */
	public void testAddSlope_1()
	{
		Slope theSlope = new Slope(new Duration(DURATION), AMOUNT);
		
		m_tariff.addSlope(theSlope);
		assertTrue(m_tariff.getSlopesIterator().hasNext());
		// A new iterator returns the added slope first; assertEquals(Object, Object) compares with
		// Slope.equals, not identity.
		assertEquals(theSlope, m_tariff.getSlopesIterator().next());
	}
	
	/**
	 * Test method for ProportionalTariff.addSlope(Duration, long). 
	 */
	public void testAddSlope_2()
	{
		Slope theSlope = new Slope(new Duration(DURATION), AMOUNT);
		
		m_tariff.addSlope(new Duration(DURATION), AMOUNT);
		assertTrue(m_tariff.getSlopesIterator().hasNext());
		// theSlope is a separate instance, so this passes only if the overload builds a slope
		// equal in value to one made from the same duration and amount.
		assertEquals(theSlope, m_tariff.getSlopesIterator().next());
	}

	/**
	 * Test method for ProportionalTariff.isValidIndex()
	 */
	public void testIsValidIndex()
	{
		List<String> log = new ArrayList<String>();
		
		// Index 6 is accepted and 5 is rejected, and 29 is accepted and 30 rejected, so the
		// accepted range is 6 to 29 inclusive; accepted indexes add nothing to the log.
		assertTrue(m_tariff.isValidIndex(6, log));
		assertEquals(0, log.size());
		
		assertTrue(m_tariff.isValidIndex(29, log));
		assertEquals(0, log.size());
		
		assertFalse(m_tariff.isValidIndex(5, log));
		assertEquals(1, log.size());
		// Clearing the log means the count checked after index 30 covers only that one rejection.
		log.clear();
		
		assertFalse(m_tariff.isValidIndex(30, log));
		assertEquals(1, log.size());
	}

	/**
	 * Test method for ProportionalTariff.hashCode()
	 */
	public void testHashCode()
	{
		assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
		assertEquals(m_tariff.hashCode(), new ProportionalTariff(MAX, OVER_PAY, MIN, DEBIT).hashCode());
		// Changing only max, from 100 to 101, must change the hash.
		assertFalse(m_tariff.hashCode() == new ProportionalTariff(MAX+1, OVER_PAY, MIN, DEBIT).hashCode());
		
		ProportionalTariff compare = new ProportionalTariff(MAX, OVER_PAY, MIN, DEBIT);
		compare.addSlope(new Slope(new Duration(DURATION), AMOUNT));
		assertFalse(m_tariff.hashCode() == compare.hashCode());
		m_tariff.addSlope(new Duration(DURATION), AMOUNT);
		// After an equal slope is added through the other overload, both tariffs hash alike again,
		// so slopes take part in the hash.
		assertEquals(m_tariff.hashCode(), compare.hashCode());
	}

	/**
	 * Test method for ProportionalTariff.equals()
	 */
	public void testEquals()
	{
		assertTrue(m_tariff.equals(m_tariff));
		assertFalse(m_tariff.equals(null));
		assertFalse(m_tariff.equals(new Object()));
		assertTrue(m_tariff.equals(new ProportionalTariff(MAX, OVER_PAY, MIN, DEBIT)));
		assertFalse(m_tariff.equals(new ProportionalTariff(MAX+1, OVER_PAY, MIN, DEBIT)));
		
		ProportionalTariff compare = new ProportionalTariff(MAX, OVER_PAY, MIN, DEBIT);
		compare.addSlope(new Slope(new Duration(DURATION), AMOUNT));
		assertFalse(m_tariff.equals(compare));
		m_tariff.addSlope(new Duration(DURATION), AMOUNT);
		assertTrue(m_tariff.equals(compare));
	}

	/**
    * assertEquals() for ProportionalTariff.
    */
   static public void assertEquals(ProportionalTariff obj1, ProportionalTariff obj2)
   {
   	if ((obj1 != null) && (obj2 != null))
   	{
   		assertEquals(obj1.getOverpay(), obj2.getOverpay());
   		assertEquals(obj1.getMax(), obj2.getMax());
   		assertEquals(obj1.getMin(), obj2.getMin());
   		assertEquals(obj1.getDebit(), obj2.getDebit());
   		
   		Iterator<Slope> iter1 = obj1.getSlopesIterator();
   		Iterator<Slope> iter2 = obj2.getSlopesIterator();
   		while (iter1.hasNext() && iter2.hasNext())
   		{
   			Slope slope1 = iter1.next();
   			Slope slope2 = iter2.next();
   			
   			assertEquals(slope1, slope2);
   		}
   		// The loop stops at the end of the shorter list, so this check fails when the two tariffs
   		// hold different numbers of slopes.
   		assertTrue(!iter1.hasNext() && !iter2.hasNext());
   	}
   	else
   	{
   		// Two null references pass; exactly one null fails.
   		assertTrue(obj1 == null && obj2 == null);
   	}
   }
}
