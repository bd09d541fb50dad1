/*
 * JUnit 3 tests for ACChequesCollect, each building its own objects: the constructors, the
 * CollectCore setter and getter, the payment type that is fixed without any setter, the cheques
 * count and buildCollect. The buildCollect test prepares an earlier collect whose counters are all
 * 10 and a later one whose counters are all 11. It then calls buildCollect on the later one,
 * passing the earlier one and a currency, and expects every counter in the result to be 11 - 10 =
 * 1. Date and number come from the later collect.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.AChequesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

/**
 * The purpose of this class is to test ACChequesCollect class
 */
public class ACChequesCollectTest extends TestCase {

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		// No fixture is shared between tests, so setUp only delegates to the JUnit base class.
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
	public ACChequesCollectTest(String arg0) {
		// JUnit 3 stores this name and runs the public test method it names, so the constructor
		// must pass it on unchanged.
		super(arg0);
	}

	/*
	 * Test method for 'ACChequesCollect.ACChequesCollect()'
	 */
	public void testAChequesCollect() {
		ACChequesCollect Acollect = new ACChequesCollect();
		assertNotNull(Acollect);
	}

	/*
	 * Test method for 'ACChequesCollect.ACChequesCollect(Calendar, int)'
	 */
	public void testAChequesCollectCalendarint() {
		Calendar date = new GregorianCalendar();

		// Integer.MAX_VALUE checks that the top of the int range passes through the constructor
		// without being clamped or wrapped.
		ACChequesCollect Acollect = new ACChequesCollect(date, Integer.MAX_VALUE);
		// assertEquals uses Calendar.equals, so the getter may return the same instance or an
		// equal calendar.
		assertEquals(date, Acollect.getDateAsCalendar());
		assertEquals(Integer.MAX_VALUE, Acollect.getNumber());
	}

	/*
	 * Test method for
	 * 'ACChequesCollect.setCollectCore(CollectCore)'
	 */
	public void testSetCollectCore() {
		// An assertTrue with a literal true always passes; it only labels the start of the check.
		assertTrue("Start test setter and getter for CollectCore", true);
		ACChequesCollect Acollect = new ACChequesCollect();
		CollectCore cc = new CollectCore();
		Acollect.setCollectCore(cc);
		// The check passes if the getter returns the core given to the setter, or one equal to it
		// by CollectCore.equals.
		assertTrue("Test for PaymentMeanID failed", Acollect.getCollectCore().equals(cc));
		assertTrue("End test setter and getter for CollectCore", true);
	}

	/*
	 * Test method for
	 * 'ACChequesCollect.getPaymentType()'
	 */
	public void testSetPaymentType() {
		assertTrue("Start test setter and getter for PaymentType", true);
		ACChequesCollect Acollect = new ACChequesCollect();
		// the value set must be always the cheques payment type
		assertTrue("Test for PaymentType failed", Acollect.getPaymentType() == 3);
		assertTrue("End test setter and getter for PaymentType", true);
	}

	/*
	 * Test method for
	 * 'ACChequesCollect.setChequesNumber(int)'
	 */
	public void testSetChequesNumber() {
		assertTrue("Start test setter and getter for ChequesNumber(", true);
		ACChequesCollect Acollect = new ACChequesCollect();
		Acollect.setChequesNumber(12);
		assertTrue("Test for ChequesNumber( failed", Acollect.getChequesNumber() == 12);
		assertTrue("End test setter and getter for ChequesNumber(", true);
	}

	/*
	 * Test method for
	 * 'ACChequesCollect.buildCollect(Collect,PKFCurrency)' with correct values
	 */
	public void testBuildCollect() {

		GregorianCalendar gc = new GregorianCalendar();
		// The earlier collect has number 12, and all of its counters are set to 10 below.
		ACChequesCollect collect1 = new ACChequesCollect(gc, 12);
		java.util.ArrayList<Integer> ch = new java.util.ArrayList<Integer>();
		for (int i = 1; i <= 14; i++) {
			ch.add(10);
		}
		// The core holds five entries each for amount, ticket number, reloading amount and
		// reloading number, plus single fine and remb values; each is 10 here so that the
		// difference can be checked.
		CollectCore cc = new CollectCore();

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
		// The core must be fully filled before it is attached, since buildCollect reads it from
		// the collect.
		collect1.setCollectCore(cc);
		collect1.setDevice(new F6Device());
		// A cheques count of 10 here against 11 on the later collect gives the expected cheques
		// number of 1.
		collect1.setChequesNumber(10);
		collect1.setPaymentType(1);

		GregorianCalendar gc2 = new GregorianCalendar();
		// The later collect has number 13 and date gc2; both are expected to carry over unchanged
		// into the result.
		ACChequesCollect collect2 = new ACChequesCollect(gc2, 13);
		java.util.ArrayList<Integer> ch2 = new java.util.ArrayList<Integer>();
		for (int i = 1; i <= 14; i++) {
			ch2.add(11);
		}
		// The second core mirrors the first with every value at 11, so each field should yield
		// exactly 1.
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
		collect2.setChequesNumber(11);
		// Only the later collect gets a reset RAM date; the earlier one keeps whatever default it
		// has.
		collect2.setResetRamDate(new Date());

		try {
			PKFCurrency cur = PKFCurrency.getInstance("XEU");
			// The result is declared as a Collect and cast to AChequesCollect; a wrong runtime
			// type reaches the catch below, and any other exception propagates and is reported as
			// a JUnit error.
			AChequesCollect result = (AChequesCollect) collect2.buildCollect(collect1, cur);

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
			int chequeNb = result.getChequesNumber();

			// Each of the five amounts is expected to be 11 - 10 = 1; a list shorter than five
			// would throw IndexOutOfBoundsException.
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
			// The core's collect date must equal gc2, the receiving collect's date, not gc from
			// the argument.
			assertTrue("Wrong collect date", ccc.equals(gc2));
			assertTrue("Wrong collect number", cNumber == 13);
			assertTrue("Wrong collect number", fineAmount.equals(new BigInteger("1")));
			assertTrue("Wrong collect number", fineNumber == 1);
			// Neither the result nor its core has an identifier after buildCollect.
			assertTrue("Wrong collect identifier", ccId == null);
			// The core's parent must refer back to the collect that holds it.
			assertTrue("Wrong collect identifier", parent.equals(result));
			assertTrue("wrong collectCore amount", rembAmount.equals(new BigInteger("1")));
			assertTrue("wrong collectCore number", rembNumber == 1);
			assertTrue("wrong collect date", endDate.equals(gc2));
			assertTrue("device not set in collect", de != null);
			assertTrue("no collect identifier set", id == null);
			assertTrue("wrong collect number", nb == 13);
			// Cheques count 11 - 10 = 1, traced from the two setChequesNumber calls.
			assertTrue("wrong cheque number", chequeNb == 1);

		} catch (ClassCastException cce) {
			// An assertTrue with a literal false turns the cast failure into a test failure with a
			// readable message.
			assertTrue("Collection return has a wrong type", false); }

	}

}
