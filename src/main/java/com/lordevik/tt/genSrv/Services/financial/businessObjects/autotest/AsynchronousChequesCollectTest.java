/*
 * JUnit 3 tests for the cheque collect object AChequesCollect, one new instance per test. The
 * constructor tests check that the date and number come back through the getters. The accessor
 * tests check the CollectCore and the cheque count. One test pins the default payment type.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;

import java.util.Calendar;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class AsynchronousChequesCollectTest extends TestCase {

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public AsynchronousChequesCollectTest(final String arg0) {
		// JUnit 3 passes the test method name here, and TestCase uses it to choose which test
		// method runs.
		super(arg0);
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect.AChequesCollect()'
	 */
	public void testAsynchronousChequesCollect() {
		final AChequesCollect Acollect = new AChequesCollect();
		// Only shows that the no-argument constructor completes without throwing.
		assertNotNull(Acollect);
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect.AChequesCollect(Calendar,
	 * int)'
	 */
	public void testAsynchronousChequesCollectCalendarint() {
		final Calendar date = new GregorianCalendar();
		// Using Integer.MAX_VALUE shows that the number is kept exactly at the top of the int
		// range.
		final AChequesCollect Acollect = new AChequesCollect(date, Integer.MAX_VALUE);
		// Calendar.equals compares the time and calendar settings, so an equal copy passes as well
		// as the same object.
		assertEquals(date, Acollect.getDateAsCalendar());
		assertEquals(Integer.MAX_VALUE, Acollect.getNumber());

	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect.setCollectCore(CollectCore)' and
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect.getCollectCore()'
	 */
	public void testSetCollectCore() {
		assertTrue("Start test setter and getter for CollectCore", true);
		final AChequesCollect Acollect = new AChequesCollect();
		final CollectCore cc = new CollectCore();
		// The core is stored and then fetched back; equals on it checks that the getter hands back
		// the core that was set.
		Acollect.setCollectCore(cc);
		assertTrue("Test for PaymentMeanID failed", Acollect.getCollectCore().equals(cc));
		assertTrue("End test setter and getter for CollectCore", true);
	}

	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect.getPaymentType()'
	 */
	public void testSetPaymentType() {
		assertTrue("Start test setter and getter for PaymentType", true);
		final AChequesCollect Acollect = new AChequesCollect();
		// No setter is called, so a new cheque collect must report payment type 3 by default.
		assertTrue("Test for PaymentType failed", Acollect.getPaymentType() == 3);
		assertTrue("End test setter and getter for PaymentType", true);
	}

	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect.getChequesNumber()'
	 */
	public void testSetChequesNumber() {
		assertTrue("Start test setter and getter for ChequesNumber", true);
		final AChequesCollect Acollect = new AChequesCollect();
		// The value 12 is set and must read back unchanged through getChequesNumber().
		Acollect.setChequesNumber(12);
		assertTrue("Test for PaymentType failed", Acollect.getChequesNumber() == 12);
		assertTrue("End test setter and getter for ChequesNumber", true);
	}

}
