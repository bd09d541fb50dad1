/*
 * Checks that IntegerSupFilter, initialised through IntegerSupFdp with bound 10, accepts values at
 * or above it. It rejects smaller values, a Long equal to the bound, and null. The helper builds
 * and initialises the filter, and a throwing init fails the test early.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerSupFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerSupFilter;

import junit.framework.TestCase;

/**
 * IntegerSupFilter JUnit test class
 * 
 */
public class IntegerSupFilterTest extends TestCase
{

	public void testAccept()
	{
		IntegerSupFilter filter = null;
		try
		{
			filter = getIntegerSupFilter(10);
		}
		catch (Exception e)
		{
			fail("testAccept : pb in init of IntegerSupFilter");
			return;
		}

		assertTrue("testAccept 1", filter.accept(10));

		assertTrue("testAccept 2", filter.accept(20));

		assertFalse("testAccept 3", filter.accept(5));

		assertFalse("testAccept 4", filter.accept(Long.valueOf(10)));

		// A null input must give false rather than throw.
		assertFalse("testAccept 6", filter.accept(null));

	}

	private IntegerSupFilter getIntegerSupFilter(Integer integer) throws Exception
	{
		IntegerSupFilter filter = new IntegerSupFilter();
		IntegerSupFdp fdp = new IntegerSupFdp(integer);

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
