/*
 * JUnit 3 tests for coin collects. Most tests exercise ACoinsCollect: the constructors, channels
 * added through addChannel and read back in insertion order, the CollectCore and collect-type
 * setters, and the payment type of 1 that holds without any setter. The buildCollect test uses
 * ACCoinsCollect instead. It fills an earlier collect with 14 channels and core counters of 10,
 * and a later one with the same at 11. It calls buildCollect on the later collect and expects a
 * result castable to ACoinsCollect, with every counter and channel quantity at 11 - 10 = 1.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

/**
 * The purpose of this class is to test ACCoinsCollect class
 */
public class ACCoinsCollectTest extends TestCase {

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		// No shared fixture exists, so setUp and tearDown only delegate to TestCase.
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
	public ACCoinsCollectTest(String arg0) {
		// JUnit 3 uses this name to select the test method to run.
		super(arg0);
	}

	/*
	 * Test method for 'ACoinsCollect.ACoinsCollect()'
	 */
	public void testACoinsCollect() {
		ACoinsCollect Acollect = new ACoinsCollect();
		assertNotNull(Acollect);
	}

	/*
	 * Test method for 'ACoinsCollect.ACoinsCollect(Calendar, int)'
	 */
	public void testACoinsCollectCalendarint() {
		Calendar date = new GregorianCalendar();

		// Integer.MAX_VALUE checks that the upper int bound is stored as given.
		ACoinsCollect Acollect = new ACoinsCollect(date, Integer.MAX_VALUE);
		assertEquals(date, Acollect.getDateAsCalendar());
		assertEquals(Integer.MAX_VALUE, Acollect.getNumber());
	}

	/*
	 * Test method for 'ACoinsCollect.addChannel' and 'ACoinsCollect.getChannels()'
	 */
	public void testSetChannelNbr() {
		assertTrue("Start test setter and getter for ChannelNbr", true);
		ACoinsCollect Acollect = new ACoinsCollect();
		for (int i = 1; i <= 14; i++) {
			// Each channel's second and third arguments are both i, so the qtyEncashed read back
			// below can be matched to i whichever of the two it comes from.
			Acollect.addChannel("" + i, i, i, PKFCurrency.getInstance("XEU"));
		}
		List<Channel> result = Acollect.getChannels();
		assertNotNull("Test for ChannelNbr failed, result returned is null", result);

		Iterator<Channel> it = result.iterator();
		// Channels must come back in insertion order; if fewer than 14 are returned, it.next
		// throws NoSuchElementException and the test errors.
		for (int i = 1; i <= 14; i++) {
			Channel chan = it.next();
			// Integer.valueOf of the decimal string of i yields i, and Integer.equals compares by
			// value.
			assertTrue("Test for ChannelNbr failed, wrong big integer", chan.getQtyEncashed().equals(Integer.valueOf("" + i)));
		}
		assertTrue("End test setter and getter for ChannelNbr", true);
	}

	/*
	 * Test method for
	 * 'ACoinsCollect.setCollectCore(CollectCore)'
	 */
	public void testSetCollectCore() {
		assertTrue("Start test setter and getter for CollectCore", true);
		ACoinsCollect Acollect = new ACoinsCollect();
		CollectCore cc = new CollectCore();
		Acollect.setCollectCore(cc);
		assertTrue("Test for PaymentMeanID failed", Acollect.getCollectCore().equals(cc));
		assertTrue("End test setter and getter for CollectCore", true);
	}

	/*
	 * Test method for 'ACoinsCollect.setCollectType(int)'
	 */
	public void testSetCollectType() {
		assertTrue("Start test setter and getter for CollectType", true);
		ACoinsCollect Acollect = new ACoinsCollect();
		// Any int round-trips here; 12 has no meaning beyond being non-default.
		Acollect.setCollectType(12);
		assertTrue("Test for CollectType failed", Acollect.getCollectType() == 12);
		assertTrue("End test setter and getter for CollectType", true);
	}

	/*
	 * Test method for
	 * 'ACoinsCollect.getPaymentType()'
	 */
	public void testSetPaymentType() {
		assertTrue("Start test setter and getter for PaymentType", true);
		ACoinsCollect Acollect = new ACoinsCollect();
		// the value set must be always the coins payment type
		assertTrue("Test for PaymentType failed", Acollect.getPaymentType() == 1);
		assertTrue("End test setter and getter for PaymentType", true);
	}

	/*
	 * Test method for
	 * 'ACCoinsCollect.buildCollect(Collect,PKFCurrency)' with correct values
	 */
	public void testBuildCollect() {

		GregorianCalendar gc = new GregorianCalendar();
		ACCoinsCollect collect1 = new ACCoinsCollect(gc, 12);
		for (int i = 1; i <= 14; i++) {
			// Only the second argument differs between the two collects (10 here, 11 later), and
			// the result expects a quantity of 1. That difference lands in qtyEncashed, while the
			// third argument i stays the same on both sides.
			collect1.addChannel("" + i, 10, i, PKFCurrency.getInstance("XEU"));
		}
		CollectCore cc = new CollectCore();

		// Every core counter in the earlier collect is 10, across five list entries per list plus
		// the single fine and remb values.
		ArrayList<BigInteger> amount = new ArrayList<BigInteger>();
		for (int i = 1; i <= 5; i++) {
			amount.add(new BigInteger("10"));
		}
		cc.setAmount(amount);

		ArrayList<Integer> ticketNb = new ArrayList<Integer>();
		for (int i = 1; i <= 5; i++) {
			ticketNb.add(10);
		}
		cc.setTicketNumber(ticketNb);

		ArrayList<BigInteger> rAmount = new ArrayList<BigInteger>();
		for (int i = 1; i <= 5; i++) {
			rAmount.add(new BigInteger("10"));
		}
		cc.setReloadingAmount(rAmount);
		ArrayList<Integer> rNumber = new ArrayList<Integer>();
		for (int i = 1; i <= 5; i++) {
			rNumber.add(10);
		}
		cc.setReloadingNumber(rNumber);
		cc.setFineAmount(new BigInteger("10"));
		cc.setFineNumber(10);
		cc.setRembAmount(new BigInteger("10"));
		cc.setRembNumber(10);
		// The core is attached after it is filled; buildCollect reads the counters through the
		// collect.
		collect1.setCollectCore(cc);
		collect1.setDevice(new F6Device());
		collect1.setPaymentType(1);

		GregorianCalendar gc2 = new GregorianCalendar();
		// Number 13 and date gc2 on the later collect are the values the result is expected to
		// keep.
		ACCoinsCollect collect2 = new ACCoinsCollect(gc2, 13);
		for (int i = 1; i <= 14; i++) {
			collect2.addChannel("" + i, 11, i, PKFCurrency.getInstance("XEU"));
		}
		CollectCore cc2 = new CollectCore();

		ArrayList<BigInteger> amount2 = new ArrayList<BigInteger>();
		for (int i = 1; i <= 5; i++) {
			amount2.add(new BigInteger("11"));
		}
		cc2.setAmount(amount2);
		ArrayList<Integer> ticketNb2 = new ArrayList<Integer>();
		for (int i = 1; i <= 5; i++) {
			ticketNb2.add(11);
		}
		cc2.setTicketNumber(ticketNb2);

		ArrayList<BigInteger> rAmount2 = new ArrayList<BigInteger>();
		for (int i = 1; i <= 5; i++) {
			rAmount2.add(new BigInteger("11"));
		}
		cc2.setReloadingAmount(rAmount2);

		ArrayList<Integer> rNumber2 = new ArrayList<Integer>();
		for (int i = 1; i <= 5; i++) {
			rNumber2.add(11);
		}

		cc2.setReloadingNumber(rNumber2);
		cc2.setFineAmount(new BigInteger("11"));
		cc2.setFineNumber(11);
		cc2.setRembAmount(new BigInteger("11"));
		cc2.setRembNumber(11);
		collect2.setCollectCore(cc2);
		collect2.setDevice(new F6Device());
		collect2.setPaymentType(1);
		// Only the receiving collect gets a reset RAM date.
		collect2.setResetRamDate(new Date());

		try {
			PKFCurrency cur = PKFCurrency.getInstance("XEU");
			// The cast succeeds only if buildCollect returns an ACoinsCollect or a subtype of it;
			// otherwise the catch below fails the test.
			ACoinsCollect result = (ACoinsCollect) collect2.buildCollect(collect1, cur);

			CollectCore cc3 = result.getCollectCore();
			ArrayList<BigInteger> amount3 = cc3.getAmount();
			ArrayList<Integer> ticketNumber = cc3.getTicketNumber();
			ArrayList<BigInteger> reloadingAmount = cc3.getReloadingAmount();
			ArrayList<Integer> reloadingNumber = cc3.getReloadingNumber();
			Calendar ccc = cc3.getCollectDate();
			int cNumber = cc3.getCollectNumber();
			BigInteger fineAmount = cc3.getFineAmount();
			long fineNumber = cc3.getFineNumber();
			Integer ccId = cc3.getIdentifier();
			Collect parent = cc3.getParent();
			BigInteger rembAmount = cc3.getRembAmount();
			long rembNumber = cc3.getRembNumber();
			Calendar endDate = result.getDateAsCalendar();
			Device de = result.getDevice();
			Integer id = result.getIdentifier();
			int nb = result.getNumber();
			Collection<Channel> chanNB = result.getChannels();

			// Each core list entry is expected to be 11 - 10 = 1, read by index from 0 to 4.
			for (int i = 0; i < 5; i++) {
				assertTrue("wrong collectCore amount", amount3.get(i).equals(new BigInteger("1")));
			}
			for (int i = 0; i < 5; i++) {
				assertTrue("wrong collectCore ticket number", ticketNumber.get(i).equals(Integer.valueOf(1)));
			}
			for (int i = 0; i < 5; i++) {
				assertTrue("wrong collectCore reloadingAmount", reloadingAmount.get(i).equals(new BigInteger("1")));
			}
			for (int i = 0; i < 5; i++) {
				assertTrue("wrong collectCore ticket reloadingNumber", reloadingNumber.get(i).equals(Integer.valueOf(1)));
			}
			// The core date comes from the receiver (gc2), not from the collect passed as
			// argument.
			assertTrue("Wrong collect date", ccc.equals(gc2));
			assertTrue("Wrong collect number", cNumber == 13);
			assertTrue("Wrong collect number", fineAmount.equals(new BigInteger("1")));
			assertTrue("Wrong collect number", fineNumber == 1);
			assertTrue("Wrong collect identifier", ccId == null);
			// The core's parent must be the result collect itself.
			assertTrue("Wrong collect identifier", parent.equals(result));
			assertTrue("wrong collectCore amount", rembAmount.equals(new BigInteger("1")));
			assertTrue("wrong collectCore number", rembNumber == 1);
			assertTrue("wrong collect date", endDate.equals(gc2));
			assertTrue("device not set in collect", de != null);
			assertTrue("no collect identifier set", id == null);
			assertTrue("wrong collect number", nb == 13);
			Iterator<Channel> it = chanNB.iterator();
			// All 14 channels must survive the build, each with qtyEncashed 11 - 10 = 1; fewer
			// channels would make it.next throw.
			for (int i = 1; i <= 14; i++) {
				Channel chan = it.next();
				assertTrue("wrong chan values", chan.getQtyEncashed().equals(Integer.valueOf(1)));
			}
		} catch (ClassCastException cce) {
			// An assertTrue with a literal false turns a wrong return type into a failure with a
			// message.
			assertTrue("Collection return has a wrong type", false); }

	}

}
