/*
 * Checks the orientation menu built over a ContainerPanel. It covers the constructor's two radio
 * items and their actions, the selection shown after an orientation event, and the orientation a
 * click sets on the panel. JUnit 3 makes one instance per test method, so the constructor's panel
 * is new for each test, and setUp builds the menu over it. The menu's internal items and panel are
 * fetched through AccessUtility by field name, so renaming m_horizontalMenuItem,
 * m_verticalMenuItem or m_container in the menu breaks these tests.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.menus.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.HorizontalLayoutAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.VerticalLayoutAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.menus.OrientationMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerPanel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import junit.framework.TestCase;

/**
 * OrientationMenu test case
 */
public class OrientationMenuTest extends TestCase {
	
	/**
	 * Panel handed to the menu; clicking an item changes its layout orientation, which the click
	 * tests read back.
	 */
	private ContainerPanel m_container;
	private OrientationMenu m_menu = null;
	
	/**
	 * Constructor
	 * 
	 * @param name name
	 */
	public OrientationMenuTest(String name) {
        super(name);
        m_container = new ContainerPanel();
    }
	
    @Override
    public void setUp() {
        // A new menu for every test, so selections made by a click or an event in one test never
        // carry over to another.
        m_menu = new OrientationMenu(m_container);
    }

    @Override
    public void tearDown() {
        m_menu = null;
    }
    
    /**
     * Test Constructor
     * 
     * @throws Exception if fails
     */
    public void testOrientationMenu() throws Exception {
    	assertTrue(m_menu.isOpaque());
    	assertTrue(m_menu.isBorderPainted());
    	// Exactly two items, the horizontal and the vertical layout entries.
    	assertEquals(2, m_menu.getItemCount());
    	// The menu must keep the very panel it was built with.
    	assertEquals(m_container, AccessUtility.getField(m_menu, new String[]{"m_container"}));
    	JMenuItem hlayout = (JMenuItem) AccessUtility.getField(m_menu, new String[]{"m_horizontalMenuItem"});
    	// At construction the horizontal item is unselected and the vertical one selected; each
    	// action is compared with a freshly built action of the same class by its values, not by
    	// identity.
    	assertMenuItem(hlayout, false, new HorizontalLayoutAction());
    	JMenuItem vlayout = (JMenuItem) AccessUtility.getField(m_menu, new String[]{"m_verticalMenuItem"});
    	assertMenuItem(vlayout, true, new VerticalLayoutAction());
    }
    
    /**
     * Test orientationChanged when horizontal layout is set to true
     * 
     * @throws Exception if fails
     */
    public void testOrientationChanged() throws Exception {
    	// An event carrying orientation 1 must select the horizontal item and leave the vertical
    	// one unselected, so the menu maps 1 to horizontal.
    	m_menu.orientationChanged(new ContainerEvent(m_container, 1));
    	JMenuItem hlayout = (JMenuItem) AccessUtility.getField(m_menu, new String[]{"m_horizontalMenuItem"});
    	assertEquals(true, hlayout.isSelected());
    	JMenuItem vlayout = (JMenuItem) AccessUtility.getField(m_menu, new String[]{"m_verticalMenuItem"});
    	assertEquals(false, vlayout.isSelected());
    	
    }
    
    /**
     * Test HorizontalMenuItem Action Performed by simulating menu click
     * 
     * @throws Exception if fails
     */
    public void testHorizontalMenuItemActionPerformed() throws Exception {
    	JRadioButtonMenuItem hlayout = (JRadioButtonMenuItem) AccessUtility.getField(m_menu, new String[]{"m_horizontalMenuItem"});
    	// doClick fires the item's action as a user click would; the panel must then report
    	// orientation 1 and the vertical item must read as unselected.
    	hlayout.doClick();
    	assertEquals(1, m_container.getLayoutOrientation());
    	JMenuItem vlayout = (JMenuItem) AccessUtility.getField(m_menu, new String[]{"m_verticalMenuItem"});
    	assertEquals(false, vlayout.isSelected());
    }
    
    /**
     * Test VerticalMenuItem Action Performed by simulating menu click
     * 
     * @throws Exception if fails
     */
    public void testVerticalMenuItemActionPerformed() throws Exception {
    	JMenuItem vlayout = (JMenuItem) AccessUtility.getField(m_menu, new String[]{"m_verticalMenuItem"});
    	// Clicking the vertical item must set the panel's orientation to 0, the value paired with
    	// vertical layout.
    	vlayout.doClick();
    	assertEquals(0, m_container.getLayoutOrientation());
    	JMenuItem hlayout = (JMenuItem) AccessUtility.getField(m_menu, new String[]{"m_horizontalMenuItem"});
    	assertEquals(false, hlayout.isSelected());
    }
    
    /**
     * Asserts the item is a radio item with the expected selection, and that its action's NAME,
     * SMALL_ICON, SHORT_DESCRIPTION and LONG_DESCRIPTION match the expected action; icons are
     * compared through toString rather than equals, and a missing SMALL_ICON throws
     * NullPointerException instead of failing an assertion.
     */
    private void assertMenuItem(JMenuItem menuItem, boolean select, Action action) {
    	assertTrue(menuItem instanceof JRadioButtonMenuItem);
    	assertEquals(select, menuItem.isSelected());
    	assertEquals(action.getValue(Action.NAME), menuItem.getAction().getValue(Action.NAME));
    	assertEquals(action.getValue(Action.SMALL_ICON).toString(), menuItem.getAction().getValue(Action.SMALL_ICON).toString());
    	assertEquals(action.getValue(Action.SHORT_DESCRIPTION), menuItem.getAction().getValue(Action.SHORT_DESCRIPTION));
    	assertEquals(action.getValue(Action.LONG_DESCRIPTION), menuItem.getAction().getValue(Action.LONG_DESCRIPTION));
    }
}
