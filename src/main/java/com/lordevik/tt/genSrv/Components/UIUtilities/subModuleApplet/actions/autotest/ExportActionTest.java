package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ExportAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * This class is used to test the ExportAction class.
 * 
 * @see ExportAction
 */
public class ExportActionTest extends TestCase {
    /** Translatable bundle. */
    private TranslatableBundle m_bundle = null;
    /** Parent. */
    private IRightModuleCommand	m_parent = null;
    /** Action. */
    private ExportAction m_action = null;

    /**
     * Constructs the test case object.
     * 
     * @param name The test name.
     * @see TestCase#TestCase(String)
     */
    public ExportActionTest(String name) {
        super(name);
        m_bundle = new TranslatableBundle(ExportAction.class);
        // Panel whose filter and preference callbacks fail the test if called.
        m_parent = new ForTestExportRightModulePanel();
    // End ExportActionTest()
    }

    /**
     * {@inheritDoc}
     * @see TestCase#setUp()
     */
    @Override
    public void setUp() {
        // Rebuilt for each test so one test's action cannot affect another.
        m_action = new ExportAction(m_parent);
    // End setUp()
    }

    /**
     * {@inheritDoc}
     * @see TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        m_action = null;
    // End tearDown()
    }

    /**
     * Test the <i>ExportAction(...)</i> constructor without TranslatableBundle.
     * 
     * @see ExportAction#ExportAction(IRightModuleCommand)
     */
    public void testExportAction_1() {
        // The action must keep the exact parent it was given.
        assertEquals(m_parent, m_action.getParent());
        assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
        // Icons are compared by their string form, not by identity.
        assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
        assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
        assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
    // End testExportAction_1()
    }

    /**
     * Test the <i>ExportAction(...)</i> constructor with TranslatableBundle.
     * 
     * @see ExportAction#ExportAction(IRightModuleCommand, TranslatableBundle)
     */
    public void testExportAction_2() {
        // Given the same bundle as the default, the values must match those of the default
        // constructor.
        m_action = new ExportAction(m_parent, m_bundle);
        assertEquals(m_parent, m_action.getParent());
        assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
        assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
        assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
        assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
    // End testExportAction_2()
    }

    /**
     * Test the <i>actionPerformed(...)</i> method.
     * 
     * @see ExportAction#actionPerformed(ActionEvent)
     */
    public void testActionPerformed() {
    	// Uses a new panel, so the parent checks above do not apply here; the test passes only if
    	// neither panel callback runs.
    	m_action = new ExportAction(new ForTestExportRightModulePanel());
        // The event source is the shared parent while the action's own parent is the new panel.
        m_action.actionPerformed(new ActionEvent(m_parent, ActionEvent.ACTION_PERFORMED, (String)m_action.getValue(Action.NAME)));
    // End testActionPerformed()
    }

    /**
     * This class is used to test the <i>actionPerformed(...)</i> method with a real configuration.
     * 
     * @see #testActionPerformed()
     */
    private class ForTestExportRightModulePanel extends RightModuleCommandAdapter {
        /**
         * {@inheritDoc}
         */
        @Override
        public void displayFilterPanel() {
            // Fails the test if export opens the filter panel.
            Assert.assertTrue(false);
        // End displayFilterPanel()
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void displayPreferencePanel() {
            // Fails the test if export opens the preference panel.
            Assert.assertTrue(false);
        // End displayPreferencePanel()
        }

    // End ForTestExportRightModulePanel
    }
// End ExportActionTest
}
