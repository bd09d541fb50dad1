/*
 * Checks that IntegerInfFilter, initialised through IntegerInfFdp with bound 10, accepts values at
 * or below it. It rejects larger values and rejects a Long even when it equals the bound. The
 * helper builds and initialises the filter, and a throwing init fails the test early.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerInfFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerInfFilter;

import junit.framework.TestCase;

/**
 * IntegerInfFilter JUnit test class
 * 
 */
public class IntegerInfFilterTest extends TestCase
{

	public void testAccept()
	{
		IntegerInfFilter filter = null;
		try
		{
			filter = getIntegerInfFilter(10);
		}
		catch (Exception e)
		{
			fail("testAccept : pb in init of IntegerInfFilter");
			return;
		}

		// 10 is accepted, so the bound is inclusive.
		assertTrue("testAccept true 1 ", filter.accept(10));

		assertTrue("testAccept true 2", filter.accept(5));

		assertFalse("testAccept false 1", filter.accept(15));

		assertFalse("testAccep false 2", filter.accept(Long.valueOf(10)));

	}

	private IntegerInfFilter getIntegerInfFilter(Integer integer) throws Exception
	{
		IntegerInfFilter filter = new IntegerInfFilter();
		IntegerInfFdp fdp = new IntegerInfFdp(integer);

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
