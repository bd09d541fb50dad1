/*
 * Checks that DateEqualFilter, initialised through DateEqualFdp, accepts only a Date with exactly
 * the same millisecond value. The helper builds and initialises the filter; if that throws, the
 * test fails before any assertion.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateEqualFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.DateEqualFilter;

import java.util.Date;

import junit.framework.TestCase;

/**
 * DateEqualFilter JUnit test class
 * 
 */
public class DateEqualFilterTest extends TestCase
{

	public void testAccept()
	{
		DateEqualFilter filter = null;
		try
		{
			filter = getDateEqualFilter(new Date(123456789));
		}
		catch (Exception e)
		{
			fail("testAccept : pb in init of DateEqualFilter");
			return;
		}

		assertTrue("testAccept1", filter.accept(new Date(123456789)));

		// Neighbouring values, 9 ms earlier here and 1 ms later below, are both rejected.
		assertFalse("testAccept2", filter.accept(new Date(123456780)));

		assertFalse("testAccept3", filter.accept(new Date(123456790)));

		assertFalse("testAccept4", filter.accept(Long.valueOf(123456789)));

		// A null input must give false rather than throw.
		assertFalse("testAccept5", filter.accept(null));

	}

	private DateEqualFilter getDateEqualFilter(Date d) throws Exception
	{
		DateEqualFilter filter = new DateEqualFilter();
		DateEqualFdp fdp = new DateEqualFdp(d);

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
