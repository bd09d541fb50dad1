package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.FilterAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * This class is used to test the FilterAction class.
 * 
 * @see FilterAction
 */
public class FilterActionTest extends TestCase {
    /** Translatable bundle. */
    private TranslatableBundle m_bundle = null;
    /** Parent. */
	private IRightModuleCommand	m_parent = null;
	/** Action. */
    private FilterAction m_action = null;

	/**
	 * Constructs the test case object.
	 * 
     * @param name The test name.
	 * @see TestCase#TestCase(String)
	 */
	public FilterActionTest(String name) {
		super(name);
        m_bundle = new TranslatableBundle(FilterAction.class);
        // Panel whose filter callback passes and whose preference callback fails.
        m_parent = new ForTestFilterRightModulePanel();
	// End FilterActionTest()
	}

	/**
     * {@inheritDoc}
	 * @see TestCase#setUp()
	 */
	@Override
    public void setUp() {
	    // Rebuilt for each test so one test's action cannot affect another.
	    m_action = new FilterAction(m_parent);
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
	 * Test the <i>FilterAction(...)</i> constructor without TranslatableBundle.
	 * 
     * @see FilterAction#FilterAction(IRightModuleCommand)
	 */
	public void testFilterAction_1() {
        // FilterAction must be a RightModuleAction.
        assertTrue(m_action instanceof RightModuleAction);
	    assertEquals(m_parent, m_action.getParent());
	    assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
	    // Icons are compared by their string form, not by identity.
	    assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
	    assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
	    assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
	// End testFilterAction_1()
	}

	/**
	 * Test the <i>FilterAction(...)</i> constructor with TranslatableBundle.
	 * 
     * @see FilterAction#FilterAction(IRightModuleCommand, TranslatableBundle)
	 */
	public void testFilterAction_2() {
	    // Given the same bundle as the default, the values must match those of the default
	    // constructor.
	    m_action = new FilterAction(m_parent, m_bundle);
        assertTrue(m_action instanceof RightModuleAction);
        assertEquals(m_parent, m_action.getParent());
        assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
        assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
        assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
        assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
	// End testFilterAction_2()
	}

	/**
	 * Test the <i>actionPerformed(...)</i> method.
	 * 
     * @see FilterAction#actionPerformed(ActionEvent)
	 */
	public void testActionPerformed() {
	    // New panel so actionPerformed runs against an action built with the one-argument
	    // constructor.
	    m_action = new FilterAction(new ForTestFilterRightModulePanel());
        // Passes unless the action calls displayPreferencePanel.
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
            // Always passes; the filter panel is the expected call here.
            Assert.assertTrue(true);
        // End displayFilterPanel()
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void displayPreferencePanel() {
            // Fails the test if the filter action opens the preference panel.
            Assert.assertTrue(false);
        // End displayPreferencePanel()
        }

    // End ForTestFilterRightModulePanel
    }
// End FilterActionTest
}
