/*
 * JUnit 3 tests for the coin collect object ACoinsCollect, one new instance per test. Besides the
 * constructor and core accessors shared with the other collect types, it checks that channels
 * added through addChannel come back from getChannels() in the order they were added. It also
 * checks that the collect type set is returned and that the default payment type is 1.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

import junit.framework.TestCase;

public class AsynchronousCoinsCollectTest extends TestCase {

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

	public AsynchronousCoinsCollectTest(final String arg0) {
		super(arg0);
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect.ACoinsCollect()'
	 */
	public void testAsynchronousCoinsCollect() {
		final ACoinsCollect Acollect = new ACoinsCollect();
		// Only shows that the no-argument constructor completes without throwing.
		assertNotNull(Acollect);
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect.ACoinsCollect(Calendar, int)'
	 */
	public void testAsynchronousCoinsCollectCalendarint() {
		final Calendar date = new GregorianCalendar();
		// Using Integer.MAX_VALUE shows that the number is kept exactly at the top of the int
		// range.
		final ACoinsCollect Acollect = new ACoinsCollect(date, Integer.MAX_VALUE);
		// Calendar.equals compares the time and calendar settings, so an equal copy passes as well
		// as the same object.
		assertEquals(date, Acollect.getDateAsCalendar());
		assertEquals(Integer.MAX_VALUE, Acollect.getNumber());
	}

	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect.addChannel(...)' and
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect.getChannels()'
	 */
	public void testSetChannelNbr() {
		assertTrue("Start test setter and getter for ChannelNbr", true);
		final ACoinsCollect Acollect = new ACoinsCollect();

		for (int i = 0; i < 5; i++) {
			// Adds five channels with descriptions "0" to "4". Both int arguments equal i, and the
			// currency is the one PKFCurrency.getInstance returns for "XEU".
			Acollect.addChannel("" + i, i, i, PKFCurrency.getInstance("XEU"));
		}
		final Collection<Channel> result = Acollect.getChannels();
		assertNotNull("Test for ChannelNbr failed, result null returned", result);
		// The iterator is walked in step with i, so getChannels() must return the channels in the
		// order they were added. If it held fewer than five, next() would throw
		// NoSuchElementException.
		final Iterator<Channel> it = result.iterator();
		for (int i = 0; i < 5; i++) {
			final Channel chan = it.next();
			// Integer.equals compares values, so the quantity encashed of the i-th channel must
			// equal i; the channel added with 3 must read 3.
			assertTrue("Test for ChannelNbr failed, result contains wrong integer", chan.getQtyEncashed().equals(
			    Integer.valueOf(i)));
		}
		assertTrue("End test setter and getter for ChannelNbr", true);
	}

	/*
	 * Test method for
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect.setCollectCore(CollectCore)' and
	 * 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect.getCollectCore()'
	 */
	public void testSetCollectCore() {
		assertTrue("Start test setter and getter for CollectCore", true);
		final ACoinsCollect Acollect = new ACoinsCollect();
		final CollectCore cc = new CollectCore();
		// The core is stored and fetched back; equals checks that the getter returns the core that
		// was set.
		Acollect.setCollectCore(cc);
		assertTrue("Test for PaymentMeanID failed", Acollect.getCollectCore().equals(cc));
		assertTrue("End test setter and getter for CollectCore", true);
	}

	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect.getCollectType()'
	 */
	public void testSetCollectType() {
		assertTrue("Start test setter and getter for CollectType", true);
		final ACoinsCollect Acollect = new ACoinsCollect();
		// The value 12 is set and must read back unchanged through getCollectType().
		Acollect.setCollectType(12);
		assertTrue("Test for CollectType failed", Acollect.getCollectType() == 12);
		assertTrue("End test setter and getter for CollectType", true);
	}

	/*
	 * Test method for 'com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect.getPaymentType()'
	 */
	public void testSetPaymentType() {
		assertTrue("Start test setter and getter for PaymentType", true);
		final ACoinsCollect Acollect = new ACoinsCollect();
		// No setter is called, so a new coin collect must report payment type 1 by default.
		assertTrue("Test for PaymentType failed", Acollect.getPaymentType() == 1);
		assertTrue("End test setter and getter for PaymentType", true);
	}
}
