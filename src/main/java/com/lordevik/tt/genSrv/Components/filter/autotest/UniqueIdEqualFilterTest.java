/*
 * Checks that UniqueIdEqualFilter, initialised through a UniqueIdEqualFdp with one id, accepts
 * that same id and rejects a different one. The shared helper builds the filter and rethrows any
 * init exception, which each test turns into a failure.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.UniqueIdEqualFdp;
import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.UniqueIdEqualFilter;

import junit.framework.TestCase;

public class UniqueIdEqualFilterTest extends TestCase {

	public void testAccept() {
		UniqueIdEqualFilter my = null;
		try{
		my = getUniqueIdEqualFilter(10L);
		}
		catch (Exception e) {
			fail("testAccept : pb in init of UniqueIdEqualFilter");
			return ;
		}
		
		assertTrue("testAccept", my.accept(10L));
	}

	public void testAcceptFail() {
		UniqueIdEqualFilter my = null;
		try{
		my = getUniqueIdEqualFilter(5L);
		}
		catch (Exception e) {
			fail("testAcceptFail : pb in init of UniqueIdEqualFilter");
			return ;
		}
		
		// The filter was initialised with 5, so 6 must not match.
		assertFalse("testAcceptFail", my.accept(6L));
	}

	private UniqueIdEqualFilter getUniqueIdEqualFilter(Long id) throws Exception {
		UniqueIdEqualFilter my = new UniqueIdEqualFilter();
		UniqueIdEqualFdp fdp = new UniqueIdEqualFdp(id);
		try {
			my.init(fdp, null);
		}
		catch (Exception e) {
			throw e;
		}
		return my;
	}
}
