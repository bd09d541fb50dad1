/*
 * Checks that DateBetwFilter, once initialised through DateBetwFdp with a minimum and maximum
 * date, accepts dates inside the range, both bounds included. It rejects earlier dates and
 * non-Date values. The helper builds and initialises the filter, and the test fails early if that
 * step throws.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateBetwFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateBetwFilter;

import java.util.Date;

import junit.framework.TestCase;

/**
 * DateBetwFilter JUnit test class
 * 
 */
public class DateBetwFilterTest extends TestCase
{

	public void testAccept()
	{
		DateBetwFilter filter = null;
		try
		{
			filter = getDateBetwFilter(new Date(123456700), new Date(123456800));
		}
		catch (Exception e)
		{
			fail("testAccept : pb in init of DateBetwFilter");
			return;
		}

		assertTrue("testAccept 1", filter.accept(new Date(123456789)));

		assertTrue("testAccept 2", filter.accept(new Date(123456700)));

		assertTrue("testAccept 3", filter.accept(new Date(123456800)));

		assertFalse("testAccept 4", filter.accept(new Date(132456)));

		// A Long holding an in-range millisecond value is still rejected, so only Date instances
		// qualify.
		assertFalse("testAccept 5", filter.accept(Long.valueOf(123456789)));

	}

	private DateBetwFilter getDateBetwFilter(Date min, Date max) throws Exception
	{
		DateBetwFilter filter = new DateBetwFilter();
		DateBetwFdp fdp = new DateBetwFdp(min, max);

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
