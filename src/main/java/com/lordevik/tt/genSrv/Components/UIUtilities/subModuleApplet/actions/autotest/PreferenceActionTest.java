package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.PreferenceAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * <code>PreferenceActionTest.java</code> provides the test units to validate the <code>PreferenceAction</code> implementation.
 */
public class PreferenceActionTest extends TestCase {

    private TranslatableBundle m_bundle = null;

    private IRightModuleCommand m_parent = null;

    private PreferenceAction m_action = null;

    /**
     * Default constructor.
     *
     * @param name
     *            the name of the test case.
     */
    public PreferenceActionTest(final String name) {
        super(name);
        this.m_bundle = new TranslatableBundle(PreferenceAction.class);
        // The parent stub fails the test if the filter panel is requested, so it doubles as the
        // check for actionPerformed.
        this.m_parent = new ForTestPreferenceRightModulePanel();
    }

    /**
     * Prepare the test case context. Instantiates an <code>PreferenceAction</code> object.
     *
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        this.m_action = new PreferenceAction(this.m_parent);
    }

    /**
     * Clean up the test unit context.
     *
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        this.m_action = null;
    }

    /**
     * Tests the default constructor to ensure that the parent is associated to the action and that the icon and the description of the action are correctly
     * retrieved from the bundle.
     */
    public void testPkfPreferenceAction_1() {
        // PreferenceAction must remain a RightModuleAction so getParent is available.
        assertTrue(this.m_action instanceof RightModuleAction);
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
     * Tests the constructor with the translatable bundle to ensure that the action is properly instantiate.
     */
    public void testPkfPreferenceAction_2() {
        // Replaces the setUp action to verify the bundle constructor keeps the same parent and
        // properties.
        this.m_action = new PreferenceAction(this.m_parent, this.m_bundle);
        assertTrue(this.m_action instanceof RightModuleAction);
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
     * Tests the reaction of the action when the user clicked on it.
     */
    public void testActionPerformed() {
        // This action gets its own stub parent, while the event source is the shared one; only the
        // action's parent receives callbacks.
        this.m_action = new PreferenceAction(new ForTestPreferenceRightModulePanel());
        // Passes when firing reaches displayPreferencePanel or nothing at all, and fails if
        // displayFilterPanel is called.
        this.m_action.actionPerformed(new ActionEvent(this.m_parent, ActionEvent.ACTION_PERFORMED, (String) this.m_action.getValue(Action.NAME)));

    }

    /**
     * <code>ForTestPreferenceRightModulePanel.java</code> allows to implement the <code>IRightModuleCommand</code> to perform some specific validation when
     * the action is fired.
     */
    private class ForTestPreferenceRightModulePanel extends RightModuleCommandAdapter {

        /**
         * Inherited interface implementation. Allow to perform some specific control in the context of the <code>PreferenceAction</code>. In this context the
         * <code>displayFilterPAnel</code> method should never be called so assertTrue(false) is used.
         *
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand#displayFilterPanel()
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.PreferenceAction#actionPerformed(ActionEvent)
         */
        @Override
        public void displayFilterPanel() {
            // Fails the test if the preference action ever opens the filter panel.
            Assert.assertTrue(false);
        }

        /**
         * Inherited implementation of the <code>IRightModuleCommand</code> interface to validate the action of the <code>PreferenceAction</code> when it's fired.
         *
         * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.PreferenceAction#actionPerformed(ActionEvent)
         */
        @Override
        public void displayPreferencePanel() {
            // Always passes; it marks the panel the preference action is expected to open.
            Assert.assertTrue(true);
        }
    }
}
