/*
 * JUnit tests for Collect: the no-argument constructor must give a date near the current time and
 * number zero, the (Calendar, int) constructor must keep its number, and the date and number
 * setters must round-trip through their getters.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;

import java.util.Calendar;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class CollectTest extends TestCase {

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Constructor for CollectTest.
	 * @param arg0
	 */
	public CollectTest(String arg0) {
		super(arg0);
	}

/**
 * * Test the default constructor Collect.
 */
	public void testCollect() {
		Collect p_collect;
		p_collect=new Collect();
		assertNotNull(p_collect);
		// The default date is compared to the current time with a tolerance of 1000, so the test
		// does not depend on the exact instant of construction.
		assertEquals(Calendar.getInstance().getTimeInMillis(),p_collect.getDateAsCalendar().getTimeInMillis(),1000.0F);
		assertEquals(0,p_collect.getNumber());
	}


/**
 * * Test the constructor.
 */
	public void testCollectCalendarint() {
		Calendar p_cal=new GregorianCalendar();
		// Integer.MAX_VALUE checks that the largest int number is stored unchanged.
		Collect p_collect=new Collect(p_cal,Integer.MAX_VALUE);
		// p_cal was created just before, so its time is also near now and the same tolerance
		// applies.
		assertEquals (Calendar.getInstance().getTimeInMillis(),p_collect.getDateAsCalendar().getTimeInMillis(),1000.0F);
		assertEquals (Integer.MAX_VALUE,p_collect.getNumber());
	}

/**
 * * Test the getter and setter methods for Date.
 */
	public void testSetDate() {
		assertTrue("Start test setter and getter for Date",true);
		Calendar cal;
		Collect collect;
		
		collect = new Collect();
		cal = new GregorianCalendar();
		collect.setDate(cal);
		// Calendar.equals compares the time and calendar settings, so an equal copy passes as well
		// as the same instance.
		assertTrue("Test for CollectType Date", collect.getDateAsCalendar().equals(cal));
		assertTrue("End test setter and getter for Date",true);
	}


/**
 * * Test the getter and setter methods for Number.
 */
	public void testSetNumber() {
		assertTrue("Start test setter and getter for Number",true);
		Collect collect;
		
		collect = new Collect();
		collect.setNumber(12);
		assertTrue("Test for Number failed",collect.getNumber()==12);
		assertTrue("End test setter and getter for Number",true);
	}

}
