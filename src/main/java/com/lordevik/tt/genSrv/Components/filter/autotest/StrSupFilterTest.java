/*
 * Checks StrSupFilter initialised through a StrSupFdp holding "one string". The helper builds the
 * filter, and an init exception fails the test. accept is then expected to reject the bound itself
 * and a lower string, and to accept a higher one.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrSupFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.StrSupFilter;

import junit.framework.TestCase;

/**
 * 
 * Para tester le filtre StrSupFilter
 * 
 */
public class StrSupFilterTest extends TestCase {


	public void testAccept() {
		StrSupFilter my = null;
		try{
			my = getStrSupFilter("one string");
		}
		catch (Exception e) {
			fail("testAccept : pb in init of StrSupFilter");
			return ;
		}
		
		assertFalse("testAccept false", my.accept("one string"));
		// "zzzzzz" and "aaaa" differ from the bound in their first letter, so they fall on either
		// side of it.
		assertTrue("testAccept true", my.accept("zzzzzz"));
		assertFalse("testAccept false", my.accept("aaaa"));


	}

	private StrSupFilter getStrSupFilter(String s) throws Exception {
		StrSupFilter my = new StrSupFilter();
		StrSupFdp fdp = new StrSupFdp(s);
		try {
			my.init(fdp, null);
		}
		catch (Exception e) {
			throw e;
		}
		return my;
	}
}
