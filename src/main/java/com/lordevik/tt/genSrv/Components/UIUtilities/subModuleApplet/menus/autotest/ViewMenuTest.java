package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.menus.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.menus.ViewMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.AbstractContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.autotest.ForTestAbstractContainerView;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Test of ViewMenu class
 * 
 *
 */
public class ViewMenuTest extends TestCase {

	/** Container View name */
	public static final String g_ContainerViewName = "ForTest-ContainerView";
	
	/**
	 * Built once in the constructor and holds one view, so the populated-menu test expects exactly
	 * one component.
	 */
	private List<AbstractContainerView> m_views = null;
	private IRightModuleCommand m_parent = null;
	private ViewMenu m_menu = null;
	
	/**
	 * Constructor
	 * 
	 * @param name name
	 */
	public ViewMenuTest(String name) {
		super(name);
		m_views = initViewList();
		// Fails the test if the menu ever calls the filter or preference display; only
		// displayContainerView may be reached.
		m_parent = new ForTestViewRightModulePanel();
	}

    @Override
    public void setUp() {
        // The single-argument constructor takes no view list, so the menu starts with no
        // components.
        m_menu = new ViewMenu(m_parent);
    }

    @Override
    public void tearDown() {
        m_menu = null;
    }

	/**
	 * Test ViewMenu constructor with null view list
	 */
	public void testViewMenu_1() {
		// Empty menu, nothing in it
		assertEquals(0, m_menu.getComponentCount());
	}

	/**
     * Test ViewMenu constructor with a view list to populate menu
     */
	public void testViewMenu_2() {
		// Menu not empty because we populated it
		m_menu = new ViewMenu(m_parent, m_views);
		// One view in the list gives one menu component.
		assertEquals(1, m_menu.getComponentCount());
	}


	/**
	 * Initialize the view list to use for testing
	 * 
	 * @return Views populated view list
	 */
	private List<AbstractContainerView> initViewList() {
		List<AbstractContainerView> testviews = new ArrayList<AbstractContainerView>();
		
		// Add this view in the view List to test ViewMenu with non empty list
		testviews.add(new ForTestAbstractContainerView(""));
        return testviews;
	}
	
	/**
	 * Simple inner class for tests
	 * 
	 *
	 */
    private class ForTestViewRightModulePanel extends RightModuleCommandAdapter {
		/**
		 * Any call here means the menu routed a view click to the wrong panel, so the test fails.
		 */
		@Override
		public void displayFilterPanel() {
			// We should not be localized here
            Assert.assertTrue(false);
		}

		@Override
		public void displayPreferencePanel() {
			// We should not be localized here
            Assert.assertTrue(false);
		}

		/**
		 * The only callback the menu is expected to make.
		 */
		public void displayContainerView(IContainerView v, boolean displayed) {
			// We should be here !!!
            Assert.assertTrue(true);
		}
    }
}
