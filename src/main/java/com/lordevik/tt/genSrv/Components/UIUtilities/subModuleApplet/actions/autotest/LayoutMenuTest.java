package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.LayoutMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import junit.framework.TestCase;

/**
 * <code>LayoutMenuTest.java</code> provides the <code>TestCase</code> to validate the implementation of the <code>LayoutMenu</code> class.
 */
public class LayoutMenuTest extends TestCase {

    private TranslatableBundle m_bundle = null;

    private LayoutMenu m_menu = null;

    /**
     * Default constructor.
     *
     * @param name
     *            the test case name.
     */
    public LayoutMenuTest(final String name) {
        super(name);
        // The bundle is loaded from the class under test, so the expected values come from the
        // same keys the action reads.
        this.m_bundle = new TranslatableBundle(LayoutMenu.class);
    }

    /**
     * Initialize the context of each test case. Instantiates a new <code>LayoutMenu</code> instance without the associated translatable bundle.
     *
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // Built with no bundle; testLayoutMenu_1 still expects the bundle values, so the
        // no-argument constructor must resolve the same bundle itself.
        this.m_menu = new LayoutMenu();
    }

    /**
     * Clean the context of each test case.
     *
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        this.m_menu = null;
    }

    /**
     * Tests the assignment of the name, short description, long description and the icon of the button.
     */
    public void testLayoutMenu_1() {
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_menu //$NON-NLS-1$
                .getValue(Action.NAME));
        // Icons are compared through toString because two separately loaded icons are distinct
        // objects.
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_menu //$NON-NLS-1$
                .getValue(Action.SMALL_ICON).toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_menu //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_menu //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Test the constructor with the translatable bundle. The goal of this test case is to ensure that the action is properly instanciated.
     *
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.LayoutMenu
     */
    public void testFilterAction_2() {
        // Overrides the setUp instance to check the bundle constructor against the same expected
        // keys.
        this.m_menu = new LayoutMenu(this.m_bundle);
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_menu //$NON-NLS-1$
                .getValue(Action.NAME));
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_menu //$NON-NLS-1$
                .getValue(Action.SMALL_ICON).toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_menu //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_menu //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Test the <code>actionPerformed</code> method. The goal is to ensure that the method is able to run without error.
     *
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.LayoutMenu#actionPerformed(ActionEvent)
     */
    public void testActionPerformed() {
        // Passes if actionPerformed returns without throwing; its effect is not checked.
        this.m_menu.actionPerformed(new ActionEvent(new ForTestPkfModuleApplet(), ActionEvent.ACTION_PERFORMED, (String) this.m_menu.getValue(Action.NAME)));
        assertTrue(true);
    }
}
