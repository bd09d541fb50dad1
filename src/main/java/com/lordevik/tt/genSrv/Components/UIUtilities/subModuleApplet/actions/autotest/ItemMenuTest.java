package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ItemMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest.ForTestAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import junit.framework.TestCase;

/**
 * <code>ItemMenuTest.java</code> regroups the set of test cases used to validate
 * the <code>ItemMenu</code> Java classes.
 */
public class ItemMenuTest extends TestCase {

    private static final String ACTION_NAME = "RightModuleAction-Name";

    private static final String ACTION_SHORT_DESCRIPTION = "RightModuleAction-ShortDescription";

    private static final String ACTION_LONG_DESCRIPTION = "RightModuleAction-LongDescription";

    private TranslatableBundle m_bundle = null;

    private List<AbstractAction> m_items = null;

    private ItemMenu m_menu = null;

    /**
     * Constructor.
     *
     * @param name
     *            the test case name.
     */
    public ItemMenuTest(final String name) {
        super(name);
        // The bundle and item list are built once per test instance, because JUnit 3 creates a new
        // instance for each test method; only the menu is rebuilt in setUp.
        this.m_bundle = new TranslatableBundle(ForTestItemMenu.class);
        this.m_items = initItemList();
    }

    /**
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // Each test gets a fresh menu so setters called by one test cannot leak into another.
        this.m_menu = new ForTestItemMenu(this.m_bundle);
    }

    /**
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        this.m_menu = null;
    }

    /**
     * Tests the construction of the menu prepared by the test context.
     */
    public void testItemMenu_1() {
        assertTrue(this.m_menu instanceof AbstractAction);
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_menu //$NON-NLS-1$
                .getValue(Action.NAME));
        // The bundle-based menu is expected to carry no small icon, unlike the other actions in
        // this package.
        assertNull(this.m_menu.getValue(Action.SMALL_ICON));
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_menu //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_menu //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Test the constructor using a translatable bundle.
     *
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ItemMenu
     */
    public void testItemMenu_2() {
        // Replaces the menu built by setUp, so the assertions cover a second construction with the
        // same bundle rather than the setUp instance.
        this.m_menu = new ForTestItemMenu(this.m_bundle);
        assertTrue(this.m_menu instanceof AbstractAction);
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_menu //$NON-NLS-1$
                .getValue(Action.NAME));
        assertNull(this.m_menu.getValue(Action.SMALL_ICON));
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_menu //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_menu //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Test the assignment of the name property of the action.
     */
    public void testSetName() {
        this.m_menu.setName(ACTION_NAME);
        assertEquals(ACTION_NAME, this.m_menu.getValue(Action.NAME));
    }

    /**
     * Test the assignment of the icon property of the action.
     */
    public void testSetIcon() {
        // Only the null case is covered, so a non-null icon is never stored or read back here.
        this.m_menu.setIcon(null);
        assertNull(this.m_menu.getValue(Action.SMALL_ICON));
    }

    /**
     * Test the assignment of the short description property of the action.
     */
    public void testSetShortDescription() {
        this.m_menu.setShortDescription(ACTION_SHORT_DESCRIPTION);
        assertEquals(ACTION_SHORT_DESCRIPTION, this.m_menu.getValue(Action.SHORT_DESCRIPTION));
    }

    /**
     * Test the assignment of the long description property of the action.
     */
    public void testSetLongDescription() {
        this.m_menu.setLongDescription(ACTION_LONG_DESCRIPTION);
        assertEquals(ACTION_LONG_DESCRIPTION, this.m_menu.getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Test the reaction of the action to an action performed event. The goal of the method is to ensure that the method is able to run without error to ensure
     * that the different sub test cases are running.
     */
    public void testActionPerformed() {
        // The event source is a test applet and the command is the action's current name; the test
        // passes as long as no exception is thrown.
        this.m_menu.actionPerformed(new ActionEvent(new ForTestPkfModuleApplet(), ActionEvent.ACTION_PERFORMED, (String) this.m_menu.getValue(Action.NAME)));
        assertTrue(true);
    }

    /**
     * Test the assignment and retrieve of the list a items associated to the action.
     */
    public void testSetGetItemList() {
        this.m_menu.setItemList(this.m_items);
        // assertEquals relies on List.equals, so this holds whether the menu keeps the given list
        // or an equal copy.
        assertEquals(this.m_items, this.m_menu.getItemList());
    }

    /**
     * Instantiates a list of item associated to the ItemMenu.
     *
     * @return an instance of List that contains some items.
     */
    private List<AbstractAction> initItemList() {
        // Two distinct items make the list non-empty and longer than one, so an empty or
        // single-item list is not exercised.
        final List<AbstractAction> items = new LinkedList<AbstractAction>();
        items.add(new ForTestAction());
        items.add(new ForTestAction());
        return items;
    }
}
