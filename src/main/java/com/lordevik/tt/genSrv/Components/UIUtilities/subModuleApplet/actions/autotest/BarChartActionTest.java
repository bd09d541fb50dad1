package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.BarChartAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.SmaAbstractAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import junit.framework.TestCase;

/**
 * This class is used to test the BarChartAction class.
 * 
 * @see BarChartAction
 */
public class BarChartActionTest extends TestCase {
    /** Translatable bundle. */
	private TranslatableBundle m_bundle = null;
	/** Action. */
	private BarChartAction m_action = null;

	/**
	 * Constructs the test case object.
	 * 
     * @param name The test name.
	 * @see TestCase#TestCase(String)
	 */
	public BarChartActionTest(String name) {
		super(name);
		// Bundle read from BarChartAction's own resources, the one both constructors are expected
		// to use.
		m_bundle = new TranslatableBundle(BarChartAction.class);
	// End BarChartActionTest()
	}

	/**
     * {@inheritDoc}
	 * @see TestCase#setUp()
	 */
	@Override
    public void setUp() {
		// Anonymous subclass with an empty actionPerformed, needed to instantiate the action; only
		// the values set by the constructor are tested.
		m_action = new BarChartAction() {
            /** Unique class identifier for serialization / de-serialization purpose. */
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
			// End actionPerformed()
			}
		};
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
	 * Test the <i>BarChartAction(...)</i> constructor without parameter.
	 * 
	 * @see BarChartAction#BarChartAction()
	 */
	public void testBarChartAction() {
		// Checks the action's type as well as its values.
		assertTrue(m_action instanceof SmaAbstractAction);
		assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
		// Icons are compared by their string form, not by identity.
		assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
		assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
		assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
	// End testBarChartAction()
	}

	/**
	 * Test the <i>BarChartAction(...)</i> constructor with parameters.
	 * 
	 * @see BarChartAction#BarChartAction(TranslatableBundle)
	 */
	public void testBarChartActionTranslatableBundle() {
		// Replaces the action built in setUp, so this test sees only the bundle-taking
		// constructor.
		m_action = new BarChartAction(m_bundle) {
            /** Unique class identifier for serialization / de-serialization purpose. */
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
			// End actionPerformed()
			}
		};
		assertTrue(m_action instanceof SmaAbstractAction);
		assertEquals(m_bundle.getMessage("sma.action.name"), m_action.getValue(Action.NAME));
		assertEquals(m_bundle.getIcon("sma.action.icon").toString(), m_action.getValue(Action.SMALL_ICON).toString());
		assertEquals(m_bundle.getMessage("sma.action.shortDescription"), m_action.getValue(Action.SHORT_DESCRIPTION));
		assertEquals(m_bundle.getMessage("sma.action.longDescription"), m_action.getValue(Action.LONG_DESCRIPTION));
	// End testBarChartActionTranslatableBundle()
	}

// End BarChartActionTest
}
