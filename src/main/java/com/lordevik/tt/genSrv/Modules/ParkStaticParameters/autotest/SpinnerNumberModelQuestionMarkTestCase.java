/*
 * Checks that SpinnerNumberModelQuestionMark shows "?" when built with a null value, then steps as
 * a plain number, and that a numeric start steps by one each way.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.SpinnerNumberModelQuestionMark;

/**
 * Test case to test the SpinnerNumberQuestionMark model class
 * 
 */
public class SpinnerNumberModelQuestionMarkTestCase extends PkfTestCase {

	public SpinnerNumberModelQuestionMarkTestCase(String name) {
		super(name);
	}

	public void testNullValueImplyQuestionMarkAtStart() {
		SpinnerNumberModelQuestionMark spinner = new SpinnerNumberModelQuestionMark(null,
				0,
				10,
				1);
		assertEquals("?", spinner.getValue());
		// getNextValue only computes the step, so setValue is what moves the model; from "?" the
		// next value is 1.
		spinner.setValue(spinner.getNextValue());
		assertEquals(1,((Integer)(spinner.getValue())).intValue());
		spinner.setValue(spinner.getPreviousValue());
		assertEquals(0,((Integer)(spinner.getValue())).intValue());
		// At 0 the previous value is null, and asking for it leaves the value at 0.
		assertEquals((Integer)null,spinner.getPreviousValue());
		assertEquals(0,((Integer)(spinner.getValue())).intValue());		
	}
	
	/**
	 * With a start of 5 no "?" appears: one step up gives 6, one step down returns 5.
	 */
	public void testNonNullValueAtStart() {
		SpinnerNumberModelQuestionMark spinner = new SpinnerNumberModelQuestionMark(5,
				2,
				10,
				1);
		assertEquals(5,spinner.getValue());
		spinner.setValue(spinner.getNextValue());
		assertEquals(6,((Integer)(spinner.getValue())).intValue());
		spinner.setValue(spinner.getPreviousValue());
		assertEquals(5,((Integer)(spinner.getValue())).intValue());
	}

	
}
