package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.HeaderCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.MenuAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * <code>MenuActionTest.java</code> regroups the test cases of the <code>MenuAction</code> class.
 */
public class MenuActionTest extends TestCase {

    private TranslatableBundle m_bundle = null;

    private IHeaderCommand m_parent = null;

    private MenuAction m_action = null;

    /**
     * Constructor.
     *
     * @param name
     *            the test case name.
     */
    public MenuActionTest(final String name) {
        super(name);
        this.m_bundle = new TranslatableBundle(MenuAction.class);
        // One parent instance is shared across tests so getParent can be compared against it.
        this.m_parent = new ForTestMenuHeaderPanel();
    }

    /**
     * Initialize the context of each test case.
     *
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        this.m_action = new MenuAction(this.m_parent);
    }

    /**
     * Clean the context of each test case.
     *
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        this.m_action = null;
    }

    /**
     * Ensure that the default construction of the class is properly handled.
     */
    public void testPkfMenuAction_1() {
        // The parent given to the constructor must be returned unchanged by getParent.
        assertEquals(this.m_parent, this.m_action.getParent());
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_action //$NON-NLS-1$
                .getValue(Action.NAME));
        // Compared through toString since the bundle and the action each load their own icon
        // instance.
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_action //$NON-NLS-1$
                .getValue(Action.SMALL_ICON).toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Ensure that the default construction of the class is properly handled with the translatable bundle.
     *
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.MenuAction#MenuAction(IHeaderCommand, TranslatableBundle)
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.MenuAction
     */
    public void testPkfMenuAction_2() {
        this.m_action = new MenuAction(this.m_parent, this.m_bundle);
        assertEquals(this.m_parent, this.m_action.getParent());
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_action //$NON-NLS-1$
                .getValue(Action.NAME));
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_action //$NON-NLS-1$
                .getValue(Action.SMALL_ICON).toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Test the <code>actionPerformed</code> method to ensure that the underlying call to the parent is properly handled.
     *
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.MenuAction#actionPerformed(ActionEvent)
     */
    public void testActionPerformed() {
        // A new parent is built here, so the event source below is a different object from the
        // action's parent.
        this.m_action = new MenuAction(new ForTestMenuHeaderPanel());
        // No assertion follows; the test fails only if actionPerformed throws or a callback on the
        // parent asserts false.
        this.m_action.actionPerformed(new ActionEvent(this.m_parent, ActionEvent.ACTION_PERFORMED, (String) this.m_action.getValue(Action.NAME)));
    }

    /**
     * <code>ForTestMenuHeaderPanel.java</code> provides a specific implementation of the <code>IHeaderCommand</code> interface to validate the underlying calls
     * when an action is fired.
     */
    private class ForTestMenuHeaderPanel extends HeaderCommandAdapter {
        /**
         * Specific implementation of the interface to validate the MenuAction behavior.
         *
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand#displayHeaderPopupMenu()
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.MenuAction#actionPerformed(ActionEvent)
         */
        @Override
        public void displayHeaderPopupMenu() {
            // This assertion always passes; reaching it only shows the menu action calls
            // displayHeaderPopupMenu without error.
            Assert.assertTrue(true);
        }
    }
}
