/*
 * JUnit 3 tests for ABanknotesCollect. They check that the default constructor leaves the number
 * at 0, that the dated constructor stores its arguments, that channels come back in insertion
 * order, that the CollectCore setter and getter round-trip, and that the payment type is 2 by
 * default. Each test builds its own collect, so no state is shared.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

/**
 * The purpose of this class is to test ABanknotesCollect class
 */
public class AsynchronousBanknotesCollectTest extends TestCase {

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Constructor : create the test case
	 * 
	 * @param arg0
	 *            the test name
	 */
	public AsynchronousBanknotesCollectTest(String arg0) {
		// JUnit 3 runs the public test method whose name matches this argument.
		super(arg0);
	}

	/*
	 * Test method for
	 * 'ABanknotesCollect.ABanknotesCollect()'
	 */
	public void testBanknotesCollect() {
		ABanknotesCollect Acollect = new ABanknotesCollect();
		assertNotNull(Acollect);
		// A new collect built without arguments starts with number 0.
		assertEquals(0, Acollect.getNumber());
	}

	/*
	 * Test method for
	 * 'ABanknotesCollect.ABanknotesCollect(Calendar, int)'
	 */
	public void testBanknotesCollectCalendarint() {
		Calendar date = new GregorianCalendar();

		// Integer.MAX_VALUE shows that the number is stored at the top of the int range without
		// change.
		ABanknotesCollect Acollect = new ABanknotesCollect(date, Integer.MAX_VALUE);
		assertEquals(date, Acollect.getDateAsCalendar());
		assertEquals(Integer.MAX_VALUE, Acollect.getNumber());
	}

	/*
	 * Test method for 'ABanknotesCollect.addChannel' and 'ABanknotesCollect.getChannels()'
	 */
	public void testSetChannelNbr() {
		assertTrue("Start test setter and getter for ChannelNbr", true);
		ABanknotesCollect Acollect = new ABanknotesCollect();
		// Five channels, indexed 0 to 4, each with quantity i; channel 0 checks that a zero
		// quantity is kept.
		for (int i = 0; i < 5; i++) {
			Acollect.addChannel("" + i, i, i, PKFCurrency.getInstance("XEU"));
		}
		List<Channel> result = Acollect.getChannels();
		assertNotNull("Test for ChannelNbr failed, result returned is null", result);

		Iterator<Channel> it = result.iterator();
		// Reading exactly five elements relies on insertion order; a shorter list makes it.next
		// throw NoSuchElementException.
		for (int i = 0; i < 5; i++) {
			Channel chan = it.next();
			assertTrue("Test for ChannelNbr failed, wrong big integer", chan.getQtyEncashed().equals(Integer.valueOf("" + i)));
		}
		assertTrue("End test setter and getter for ChannelNbr", true);
	}

	/*
	 * Test method for
	 * 'ABanknotesCollect.setCollectCore(CollectCore)'
	 */
	public void testSetCollectCore() {
		assertTrue("Start test setter and getter for CollectCore", true);
		ABanknotesCollect Acollect = new ABanknotesCollect();
		CollectCore cc = new CollectCore();
		Acollect.setCollectCore(cc);
		// The check passes if the getter returns the given core or one equal to it.
		assertTrue("Test for PaymentMeanID failed", Acollect.getCollectCore().equals(cc));
		assertTrue("End test setter and getter for CollectCore", true);
	}

	/*
	 * Test method for
	 * 'ABanknotesCollect.getPaymentType()'
	 */
	public void testSetPaymentType() {
		assertTrue("Start test setter and getter for PaymentType", true);
		ABanknotesCollect Acollect = new ABanknotesCollect();
		// the value set must be always the asynchronous banknotes payment type
		assertTrue("Test for PaymentType failed", Acollect.getPaymentType() == 2);
		assertTrue("End test setter and getter for PaymentType", true);
	}

}
