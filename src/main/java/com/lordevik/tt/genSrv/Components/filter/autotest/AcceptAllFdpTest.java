package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFilter;

import junit.framework.TestCase;

/**
 * AcceptAllFdp JUnit test class
 * 
 */
public class AcceptAllFdpTest extends TestCase
{
	private AcceptAllFdp m_acceptAllFdp;

	/**
	 * Gets called before all each tests.
	 */
	public void setUp() throws Exception
	{
		super.setUp();
		m_acceptAllFdp = new AcceptAllFdp();
	}

	/**
	 * Gets called after each tests.
	 */
	public void tearDown() throws Exception
	{
		super.tearDown();
		m_acceptAllFdp = null;
	}

	public void testAcceptAllFdp() throws Exception
	{
		// nothing
	}

	public void testGetDefaultImplementation() throws Exception
	{
		// A fresh instance per test comes from setUp; the default implementation must be exactly
		// AcceptAllFilter, not a subclass.
		assertEquals(AcceptAllFilter.class, m_acceptAllFdp.getDefaultImplementation());
	}
}
