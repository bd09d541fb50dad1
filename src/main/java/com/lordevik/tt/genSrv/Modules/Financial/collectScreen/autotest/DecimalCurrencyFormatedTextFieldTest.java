/*
 * Checks that DecimalCurrencyFormatedTextField turns a long unit value into its decimal display
 * value and back without loss, for several currencies under the UK locale. Each test builds its
 * own field, sets 32740 units and compares both views, and the last test shows the double rounding
 * a round trip must survive.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.LocaleTestCase;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.DecimalCurrencyFormatedTextField;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Locale;

/**
 * 
 * 
 * @see DecimalCurrencyFormatedTextField
 */
public class DecimalCurrencyFormatedTextFieldTest extends LocaleTestCase {

	/**
	 * Text field under test
	 * 
	 */
	DecimalCurrencyFormatedTextField my = null;

	/**
	 * 
	 * @see com.lordevik.tt.genSrv.Components.Utilities.LocaleTestCase#setUp()
	 */
	protected void setUp() throws Exception {
		// The UK locale is fixed before each test so that formatting does not depend on the
		// machine default.
		super.setUp(Locale.UK);
	}

	/**
	 * 
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();

	}

	/**
	 * 
	 * @see DecimalCurrencyFormatedTextField#getUnitValue()
	 */
	public void testGetUnitValue() {
		my = new DecimalCurrencyFormatedTextField(PKFCurrency.getInstance("EUR"), false, 6, true);
		my.setUnitValue(32740);
		// 32740 units scaled down by two decimal places give 327.4.
		assertEquals(new Double(327.4), my.getValue());
		assertEquals(new Long(32740), my.getUnitValue());
	}

	/**
	 * 
	 * @see DecimalCurrencyFormatedTextField#getUnitValue()
	 */
	public void testGetUnitValue2() {
		my = new DecimalCurrencyFormatedTextField(PKFCurrency.getInstance("HUF"), false, 6, true);
		my.setUnitValue(32740);
		// HUF is expected to scale by two places, the same as EUR.
		assertEquals(new Double(327.4), my.getValue());
		assertEquals(new Long(32740), my.getUnitValue());
	}

	/**
	 * 
	 * @see DecimalCurrencyFormatedTextField#getUnitValue()
	 */
	public void testGetUnitValue3() {
		my = new DecimalCurrencyFormatedTextField(PKFCurrency.getInstance("XXX"), false, 6, true);
		my.setUnitValue(32740);
		// For XXX the value is expected unscaled, so units and value match.
		assertEquals(new Double(32740d), my.getValue());
		assertEquals(new Long(32740), my.getUnitValue());
	}

	/**
	 * Shows the floating point rounding of a multiplication by 100
	 */
	public void testProoveTheProblem() {
		double value = 32740d;
		value = value / Math.pow(10, 2);
		// 327.4 is held as a double slightly below itself, so times 100 truncates to 32739, while
		// two steps of 10 land on 32740.
		assertEquals(32739L, (long) (value * 100));
		assertEquals(32740L, (long) (value * 10 * 10));
	}

}
