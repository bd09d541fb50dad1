/*
 * Checks how ConfigStatusFilter turns a ConfigStatusFdp's list of status ids into an SQL where
 * clause, with init given a null second argument. An empty list gives no clause, and one id gives
 * an equality on both the download and verification status columns. Several ids give IN lists in
 * the order supplied.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.ConfigStatusFdp;
import com.lordevik.tt.genSrv.Components.filter.ConfigStatusFilter;

import java.util.ArrayList;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Test class for ConfigStatusFilter
 * 
 */
public class ConfigStatusFilterTest extends TestCase
{
	/**
	 * Shared by all tests; each one calls init again before reading the clause.
	 */
	ConfigStatusFilter m_filter = new ConfigStatusFilter();

	public void testGetWhereClauseZero() throws Exception
	{
		ConfigStatusFdp fdp = new ConfigStatusFdp(new ArrayList<Integer>());
		m_filter.init(fdp, null);

		assertNull(m_filter.getWhereClause());
	}

	public void testGetWhereClauseOne() throws Exception
	{
		ConfigStatusFdp fdp = new ConfigStatusFdp(Arrays.asList(2));
		m_filter.init(fdp, null);

		assertEquals("(PKF_RCS_CONFIG_STATUS_CURRENT.DOWNLOAD_STATUS_ID = 2 OR PKF_RCS_CONFIG_STATUS_CURRENT.VERIFICATION_STATUS_ID = 2)",
			m_filter.getWhereClause());
	}

	public void testGetWhereClauseFew() throws Exception
	{
		ConfigStatusFdp fdp = new ConfigStatusFdp(Arrays.asList(5, 4, 12));
		m_filter.init(fdp, null);

		assertEquals("(PKF_RCS_CONFIG_STATUS_CURRENT.DOWNLOAD_STATUS_ID IN (5, 4, 12)"
			+ " OR PKF_RCS_CONFIG_STATUS_CURRENT.VERIFICATION_STATUS_ID IN (5, 4, 12))", m_filter.getWhereClause());
	}

}
