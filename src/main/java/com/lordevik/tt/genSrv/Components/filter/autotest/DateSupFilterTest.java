/*
 * Checks that DateSupFilter, initialised through DateSupFdp with a bound date, accepts dates at or
 * after that bound. It rejects earlier dates, non-Date values and null. The helper creates and
 * initialises the filter, and a throwing init makes the test fail early.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateSupFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateSupFilter;

import java.util.Date;

import junit.framework.TestCase;

/**
 * DateSupFilter JUnit test class
 * 
 */
public class DateSupFilterTest extends TestCase
{

	public void testAccept()
	{
		DateSupFilter filter = null;
		try
		{
			filter = getDateSupFilter(new Date(123456789));
		}
		catch (Exception e)
		{
			fail("testAccept : pb in init of DateSupFilter");
			return;
		}
		assertTrue("testAccept", filter.accept(new Date(123456789)));

		assertTrue("testAccept", filter.accept(new Date(123456790)));

		assertFalse("testAccept", filter.accept(new Date(123456788)));

		// Every assertion here shares the same message, so a failure report does not show which
		// case broke.
		assertFalse("testAccept", filter.accept(Long.valueOf(132465789)));

		assertFalse("testAccept", filter.accept(null));

	}

	private DateSupFilter getDateSupFilter(Date d) throws Exception
	{
		DateSupFilter filter = new DateSupFilter();
		DateSupFdp fdp = new DateSupFdp(d);

		try
		{
			filter.init(fdp, null);
		}
		catch (Exception e)
		{
			throw e;
		}
		return filter;
	}
}
