/*
 * JUnit 3 tests for the card collect object ACardsCollect and the CollectCore attached to it. Each
 * test builds its own ACardsCollect, so no state passes between tests and they can run in any
 * order. The constructor tests check that the date and number given come back through
 * getDateAsCalendar() and getNumber(). The accessor tests check that values set on the collect, or
 * on its CollectCore, are returned unchanged. One test pins the default payment type.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class AsynchronousCardsCollectTest extends TestCase {
	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public AsynchronousCardsCollectTest(final String arg0) {
		super(arg0);
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect.ACardsCollect()'
	 */
	public void testAsynchronousCardsCollect() {
		final ACardsCollect Acollect = new ACardsCollect();
		// Only shows that the no-argument constructor completes without throwing; no field is read
		// back.
		assertNotNull(Acollect);
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect.ACardsCollect(Calendar,
	 * int)'
	 */
	public void testAsynchronousCardsCollectCalendarint() {
		final Calendar date = new GregorianCalendar();
		// Integer.MAX_VALUE is the largest int, so the getNumber() check shows the number is kept
		// exactly at the top of the int range.
		final ACardsCollect Acollect = new ACardsCollect(date, Integer.MAX_VALUE);
		// Calendar.equals compares the time and calendar settings, so this passes whether the
		// getter returns the same Calendar or an equal copy.
		assertEquals(date, Acollect.getDateAsCalendar());
		assertEquals(Integer.MAX_VALUE, Acollect.getNumber());
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect.getPaymentType()'
	 */
	public void testSetGetPaymentMeanID() {
		assertTrue("Start test setter and getter for PaymentMeanID", true);

		final ACardsCollect Acollect = new ACardsCollect();
		// No setter is called, so this checks only the default: a new card collect must report
		// payment type -2.
		assertTrue("Test for PaymentMeanID failed", Acollect.getPaymentType() == -2);

		assertTrue("End test setter and getter for PaymentMeanID", true);

	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect.setCollectCore(CollectCore)' and
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect.getCollectCore()'
	 */
	public void testSetGetCollectCore() {
		assertTrue("Start test setter and getter for CollectCore", true);
		final ACardsCollect Acollect = new ACardsCollect();
		final CollectCore cc = new CollectCore();
		Acollect.setCollectCore(cc);
		assertTrue("Test for PaymentMeanID failed", Acollect.getCollectCore().equals(cc));
		assertTrue("End test setter and getter for CollectCore", true);
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore.setRecoverAmount(ArrayList)' and
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore.getRecoverAmount()'
	 */
	public void testSetGetRecoverAmount() {
		assertTrue("Start test setter and getter for RecoverAmount", true);
		final ACardsCollect Acollect = new ACardsCollect();

		// A fresh CollectCore is attached first, so the list goes into a core this test created.
		Acollect.setCollectCore(new CollectCore());

		final ArrayList<BigInteger> al = new ArrayList<BigInteger>(5);
		// Builds the list [0, 1, 2, 3, 4] of BigInteger values parsed from their decimal strings.
		for (int i = 0; i < 5; i++) {
			al.add(new BigInteger("" + i));
		}
		Acollect.getCollectCore().setRecoverAmount(al);

		final ArrayList<BigInteger> result = Acollect.getCollectCore().getRecoverAmount();
		assertNotNull("Test for RecoverAmount failed, result returned is null", result);
		// The lists are compared position by position with BigInteger.equals, which compares
		// values, so both the order and the content of the stored list must survive. If the list
		// held fewer than five entries, get would throw.
		for (int i = 0; i < 5; i++) {
			assertTrue("Test for RecoverAmount failed, wrong big integer", result.get(i)
			    .equals(new BigInteger("" + i)));
		}

		assertTrue("End test setter and getter for RecoverAmoun", true);

	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore.setRecoverNumber(ArrayList)' and
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore.getRecoverNumber()'
	 */
	public void testSetGetRecoverNumber() {

		assertTrue("Start test setter and getter for RecoverNumber(", true);
		final ACardsCollect Acollect = new ACardsCollect();
		Acollect.setCollectCore(new CollectCore());

		final ArrayList<Integer> al = new ArrayList<Integer>(5);
		for (int i = 0; i < 5; i++) {
			// Integer.valueOf parses the string, so "3" gives the Integer 3.
			al.add(Integer.valueOf("" + i));
		}

		Acollect.getCollectCore().setRecoverNumber(al);

		final ArrayList<Integer> result = Acollect.getCollectCore().getRecoverNumber();
		assertNotNull("Test for RecoverNumber failed, result returned is null", result);
		// This is the same positional check as for the recover amounts, using Integer.equals.
		for (int i = 0; i < 5; i++) {
			assertTrue("Test for RecoverNumber failed, wrong big integer", result.get(i)
			    .equals(Integer.valueOf("" + i)));
		}
		assertTrue("End test setter and getter for RecoverNumber", true);

	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect.setDebitNumber(int)' and
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect.getDebitNumber()'
	 */
	public void testSetGetDebitNumber() {
		assertTrue("Start test setter and getter for DebitNumber", true);

		final ACardsCollect Acollect = new ACardsCollect();
		// The value 15 is set and must read back unchanged through getDebitNumber().
		Acollect.setDebitNumber(15);
		assertTrue("Test for PaymentMeanID failed", Acollect.getDebitNumber() == 15);
		assertTrue("End test setter and getter for DebitNumber", true);

	}

}
