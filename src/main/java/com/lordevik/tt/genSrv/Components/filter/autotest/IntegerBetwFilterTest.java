/*
 * Checks that IntegerBetwFilter, initialised through IntegerBetwFdp with 10 and 20, accepts a
 * value inside that range. It rejects values just outside the range and a Long of an in-range
 * value. The helper builds and initialises the filter, and the test fails early if init throws.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerBetwFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.IntegerBetwFilter;

import junit.framework.TestCase;

/**
 * IntegerBetwFilter JUnit test class
 * 
 */
public class IntegerBetwFilterTest extends TestCase
{

	public void testAccept()
	{
		IntegerBetwFilter filter = null;
		try
		{
			filter = getIntegerBetwFilter(10, 20);
		}
		catch (Exception e)
		{
			fail("testAccept : pb in init of IntegerBetwFilter");
			return;
		}

		assertTrue("testAccept true", filter.accept(15));

		// 9 and 21 sit one step beyond each bound; the bounds themselves are not checked.
		assertFalse("testAccept false", filter.accept(9));

		assertFalse("testAccept false", filter.accept(21));

		assertFalse("testAccept false", filter.accept(Long.valueOf(15)));

	}

	private IntegerBetwFilter getIntegerBetwFilter(Integer min, Integer max) throws Exception
	{
		IntegerBetwFilter filter = new IntegerBetwFilter();
		IntegerBetwFdp fdp = new IntegerBetwFdp(min, max);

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
