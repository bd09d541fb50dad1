/*
 * Checks that DateInfFilter, initialised through DateInfFdp with a bound date, accepts dates at or
 * before that bound. It rejects later dates and non-Date values. The helper creates and
 * initialises the filter, and the test fails early if init throws.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateInfFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateInfFilter;

import java.util.Date;

import junit.framework.TestCase;

/**
 * DateInfFilter JUnit test class
 * 
 */
public class DateInfFilterTest extends TestCase
{

	public void testAccept()
	{
		DateInfFilter filter = null;
		try
		{
			filter = getDateInfFilter(new Date(123456789));
		}
		catch (Exception e)
		{
			fail("testAccept : pb in init of DateInfFilter");
			return;
		}

		// The bound itself is accepted, so the comparison is inclusive.
		assertTrue("testAccept 1", filter.accept(new Date(123456789)));

		assertTrue("testAccept 2", filter.accept(new Date(123456788)));

		assertFalse("testAccept 3", filter.accept(new Date(123456790)));

		assertFalse("testAccept 4", filter.accept(Long.valueOf(132465789)));

	}

	private DateInfFilter getDateInfFilter(Date d) throws Exception
	{
		DateInfFilter filter = new DateInfFilter();
		DateInfFdp fdp = new DateInfFdp(d);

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
