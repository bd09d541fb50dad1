/*
 * Checks that IntegerEqualFilter, initialised through IntegerEqualFdp with 10, accepts only an
 * Integer equal to 10. It rejects the neighbours 9 and 11 and a Long of 10. The helper builds and
 * initialises the filter, and the test fails early if init throws.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerEqualFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerEqualFilter;

import junit.framework.TestCase;

/**
 * IntegerEqualFilter JUnit test class
 * 
 */
public class IntegerEqualFilterTest extends TestCase
{

	public void testAccept()
	{
		IntegerEqualFilter filter = null;
		try
		{
			filter = getIntegerEqualFilter(10);
		}
		catch (Exception e)
		{
			fail("testAccept : pb in init of IntegerEqualFilter");
			return;
		}

		assertTrue("testAccept true", filter.accept(10));

		assertFalse("testAccept false", filter.accept(9));

		assertFalse("testAccept", filter.accept(11));

		// The Long case shows that the type matters, not just the numeric value.
		assertFalse("testAccept false", filter.accept(Long.valueOf(10)));

	}

	private IntegerEqualFilter getIntegerEqualFilter(Integer integer) throws Exception
	{
		IntegerEqualFilter filter = new IntegerEqualFilter();
		IntegerEqualFdp fdp = new IntegerEqualFdp(integer);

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
