package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.HorizontalLayoutAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * This class is used to test the HorizontalLayoutAction class.
 * 
 * @see HorizontalLayoutAction
 */
public class HorizontalLayoutActionTest extends TestCase {
    /** Translatable bundle. */
    private TranslatableBundle m_bundle = null;
    /** Parent. */
	private IRightModuleCommand	m_parent = null;
	/** Action. */
    private HorizontalLayoutAction m_action = null;

	/**
	 * Constructs the test case object.
	 * 
     * @param name The test name.
	 * @see TestCase#TestCase(String)
	 */
	public HorizontalLayoutActionTest(String name) {
		super(name);
        m_bundle = new TranslatableBundle(HorizontalLayoutAction.class);
        // This class's own helper panel: both callbacks fail the test.
        m_parent = new ForTestFilterRightModulePanel();
	// End HorizontalLayoutActionTest()
	}

	/**
     * {@inheritDoc}
	 * @see TestCase#setUp()
	 */
	@Override
    public void setUp() {
	    // Rebuilt for each test so one test's action cannot affect another.
	    m_action = new HorizontalLayoutAction(m_parent);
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
	 * Test the <i>HorizontalLayoutAction(...)</i> constructor without TranslatableBundle.
	 * 
     * @see HorizontalLayoutAction#HorizontalLayoutAction(IRightModuleCommand)
	 */
	public void testHorizontalLayoutAction_1() {
        // HorizontalLayoutAction must be a RightModuleAction.
        assertTrue(m_action instanceof RightModuleAction);
	    assertEquals(m_parent, m_action.getParent());
	    assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
	    // Icons are compared by their string form, not by identity.
	    assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
	    assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
	    assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
	// End testHorizontalLayoutAction_1()
	}

	/**
	 * Test the <i>HorizontalLayoutAction(...)</i> constructor with TranslatableBundle.
	 * 
     * @see HorizontalLayoutAction#HorizontalLayoutAction(IRightModuleCommand, TranslatableBundle)
	 */
	public void testHorizontalLayoutAction_2() {
	    // Given the same bundle as the default, the values must match those of the default
	    // constructor.
	    m_action = new HorizontalLayoutAction(m_parent, m_bundle);
        assertTrue(m_action instanceof RightModuleAction);
        assertEquals(m_parent, m_action.getParent());
        assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
        assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
        assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
        assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
	// End testHorizontalLayoutAction_2()
	}

	/**
	 * Test the <i>actionPerformed(...)</i> method.
	 * 
     * @see HorizontalLayoutAction#actionPerformed(ActionEvent)
	 */
	public void testActionPerformed() {
	    // New panel so actionPerformed runs against an action built with the one-argument
	    // constructor.
	    m_action = new HorizontalLayoutAction(new ForTestFilterRightModulePanel());
        // The test passes only if the layout action calls neither the filter nor the preference
        // panel.
        m_action.actionPerformed(new ActionEvent(m_parent, ActionEvent.ACTION_PERFORMED, (String)m_action.getValue(Action.NAME)));
    // End testActionPerformed()
	}

    /**
     * This class is used to test the <i>actionPerformed(...)</i> method with a real configuration.
     * 
     * @see #testActionPerformed()
     */
    private class ForTestFilterRightModulePanel extends RightModuleCommandAdapter {
        /**
         * {@inheritDoc}
         */
        @Override
        public void displayFilterPanel() {
            // Fails the test if the layout action opens the filter panel.
            Assert.assertTrue(false);
        // End displayFilterPanel()
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void displayPreferencePanel() {
            // Fails the test if the layout action opens the preference panel.
            Assert.assertTrue(false);
        // End displayPreferencePanel()
        }

    // End ForTestFilterRightModulePanel
    }
// End HorizontalLayoutActionTest
}
