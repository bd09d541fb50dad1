/*
 * Checks StrInfFilter after initialising it through a StrInfFdp holding "one string": the shorter
 * "one" must be accepted and the identical string rejected. The helper builds and initialises the
 * filter, and any init exception becomes a test failure.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrInfFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrInfFilter;

import junit.framework.TestCase;

/**
 * 
 * Para tester le filtre StrInfFilter
 * 
 */
public class StrInfFilterTest extends TestCase {


	public void testAccept() {
		StrInfFilter my = null;
		try{
		my = getStrInfFilter("one string");
		}
		catch (Exception e) {
			fail("testAccept : pb in init of StrInfFilter");
			return ;
		}
		
		assertTrue("testAccept true", my.accept("one"));
		assertFalse("testAccept false", my.accept("one string"));
	}

	private StrInfFilter getStrInfFilter(String s) throws Exception {
		StrInfFilter my = new StrInfFilter();
		StrInfFdp fdp = new StrInfFdp(s);
		try {
			my.init(fdp, null);
		}
		catch (Exception e) {
			throw e;
		}
		return my;
	}
}
