package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.PrintAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * <code>PrintActionTest.java</code> provides the unit test cases to validate the <code>PrintAction</code> class implementation.
 */
public class PrintActionTest extends TestCase {

    private TranslatableBundle m_bundle = null;

    private IRightModuleCommand m_parent = null;

    private PrintAction m_action = null;

    /**
     * Default constructor.
     *
     * @param name
     *            the name of the test case.
     */
    public PrintActionTest(final String name) {
        super(name);
        this.m_bundle = new TranslatableBundle(PrintAction.class);
        // This stub fails on both panel callbacks, so printing must open neither the filter nor
        // the preference panel.
        this.m_parent = new ForTestPrintRightModulePanel();
    }

    /**
     * Initiate the text context; Instantiates a new <code>PrintAction</code> action.
     *
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        this.m_action = new PrintAction(this.m_parent);
    }

    /**
     * Clean the test case context; Empty the action.
     *
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        this.m_action = null;
    }

    /**
     * Ensure that the constructor properly unitilizes the action.
     */
    public void testPrintAction_1() {
        // The action must keep the exact parent passed to its constructor.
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
     * Ensure that the constructor properly unitializes the action with the translatable bundle.
     */
    public void testPrintAction_2() {
        // Overrides setUp to cover the bundle constructor with the same expectations.
        this.m_action = new PrintAction(this.m_parent, this.m_bundle);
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
     * Ensure that the action is properly handled when it is fired, without displaying the filter or preference panel.
     */
    public void testActionPerformed() {
        // A separate stub instance is the action's parent here; the shared parent is only the
        // event source.
        this.m_action = new PrintAction(new ForTestPrintRightModulePanel());
        // Passes only if firing prints without calling either panel method on the parent.
        this.m_action.actionPerformed(new ActionEvent(this.m_parent, ActionEvent.ACTION_PERFORMED, (String) this.m_action.getValue(Action.NAME)));

    }

    /**
     * <code>ForTestPrintRightModulePanel.java</code> provides a specific implementation of the <code>IRightModuleCommand</code> that fails when the filter
     * or the preference panel is displayed by the fired action.
     */
    private class ForTestPrintRightModulePanel extends RightModuleCommandAdapter {

        /**
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand#displayFilterPanel()
         */
        @Override
        public void displayFilterPanel() {
            // Reaching this fails the test, because printing must not open the filter panel.
            Assert.assertTrue(false);
        }

        /**
         * Inherited method from the <code>IRightModuleCommand</code> interface. This class is aimed to validate the action of the <code>PrintAction</code> when
         * it's fired.
         *
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.PrintAction#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void displayPreferencePanel() {
            // Reaching this fails the test, because printing must not open the preference panel.
            Assert.assertTrue(false);
        }
    }
}
