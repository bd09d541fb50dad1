/*
 * Checks that FiltersManager fills and shows its common filter panel only when the login context
 * is in expert mode. setUp installs a fresh SelririaLoginContext as Main.g_login. Each test must
 * then set that context's private m_useExpertMode field by reflection before constructing the
 * manager. Outside expert mode the panel is empty and hidden. In expert mode a jMock
 * IFiltersManager expects one call for its defined profile names, and the panel has components and
 * is visible.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.filter.FiltersManager;
import com.lordevik.tt.genSrv.Components.filter.IFilterSummaryPanel;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.util.ArrayList;

import javax.swing.JPanel;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

/**
 * Test class for FiltersManager
 * 
 */
public class FiltersManagerTest extends MockObjectTestCase
{
	private FiltersManager m_fManager;

	protected void setUp() throws Exception
	{
		super.setUp();
		// A new context per test keeps one test's expert flag from carrying into the next.
		Main.g_login = new SelririaLoginContext();
	}

	@SuppressWarnings("unchecked")
	public void testGetCommonFilterPanelNotInExpertMode() throws Exception
	{
		// not expert
		setExpertMode(false);

		// init FiltersManager
		m_fManager = new FiltersManager(null, null, null, null);

		// check result
		assertEquals(0, ((JPanel) m_fManager.getCommonFilterPanel()).getComponentCount());
		assertFalse(m_fManager.getCommonFilterPanel().isVisible());

	}

	@SuppressWarnings("unchecked")
	public void testGetCommonFilterPanelInExpertMode() throws Exception
	{
		// expert
		setExpertMode(true);

		// Mock IFiltersManager
		Mock iFmanager = mock(IFiltersManager.class);
		// An empty list lets the panel build with no profiles, and the expectation allows exactly
		// one call.
		iFmanager.expects(exactly(1)).method("getDefinedProfilesNames").will(returnValue(new ArrayList()));


		// init FiltersManager
		m_fManager = new FiltersManager((IFiltersManager) iFmanager.proxy(), new MyIFilterSummaryPanel(), null, null);

		// check result
		assertTrue(((JPanel) m_fManager.getCommonFilterPanel()).getComponentCount() > 0);
		assertTrue(m_fManager.getCommonFilterPanel().isVisible());

	}

	private void setExpertMode(boolean expert) throws Exception
	{
		AccessUtility.setField((SelririaLoginContext) Main.g_login, expert, new String[] { "m_useExpertMode" });
	}

	/**
	 * Minimal JPanel that satisfies IFilterSummaryPanel for the expert-mode constructor.
	 */
	private class MyIFilterSummaryPanel extends JPanel implements IFilterSummaryPanel
	{
		private static final long	serialVersionUID	= 1L;
	}
}
