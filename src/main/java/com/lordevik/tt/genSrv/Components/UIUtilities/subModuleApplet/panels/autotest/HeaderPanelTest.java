/*
 * Checks, through JUnit 3, that HeaderPanel builds and keeps its action list and its header label
 * and toolbar as expected. The tests read the private fields m_dataActions, m_headerLabel and
 * m_headerToolBar by name through AccessUtility rather than through public getters, so these
 * strings must match HeaderPanel's field names, which the compiler does not check. Each test
 * starts from a fresh no-argument panel made in setUp. Tests that need preloaded actions replace
 * that panel with one built from m_actions, a list of two ForTestAction items made in the
 * constructor.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.HeaderPanel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;

import java.awt.Component;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import junit.framework.TestCase;

/**
 * Class allowing to test the public code defined in {@link HeaderPanel}.
 * 
 */
public class HeaderPanelTest extends TestCase
{
	//===========================================================================
	// DATA
	//---------------------------------------------------------------------------
	/** The {@link HeaderPanel} to test. */
	private HeaderPanel m_headerPanel = null;

	/** The list of default {@link AbstractAction}. */
	private List<AbstractAction> m_actions = null;

	/**
	 * Main constructor.
	 *
	 * @param name
	 *            The name of the test.
	 */
	public HeaderPanelTest(String name)
	{
		super(name);
		// The shared action list is built here rather than in setUp, so setUp never rebuilds it;
		// the tests only read it and never change it.
		m_actions = initActionList();
	}

	/**
	 * @throws Exception
	 *             
	 * @see junit.framework.TestCase#setUp()
	 */
	public void setUp() throws Exception
	{
		super.setUp();
		// A fresh panel with no actions for each test; tests that need preloaded actions overwrite
		// this field with their own panel.
		m_headerPanel = new HeaderPanel();
	}

	/**
	 * @throws Exception
	 *             
	 * @see junit.framework.TestCase#tearDown()
	 */
	public void tearDown() throws Exception
	{
		m_headerPanel = null;
		super.tearDown();
	}

	/**
	 * Tests {@link HeaderPanel#HeaderPanel()}
	 * 
	 * @throws Exception 
	 */
	public void testHeaderPanel_1() throws Exception
	{
		// The cast of the reflected value to a generic List is unchecked. A default panel must
		// hold an empty list, not null.
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_headerPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(0, dataActions.size());

		JLabel headerLabel = (JLabel) AccessUtility.getField(m_headerPanel, "m_headerLabel");
		assertNotNull(headerLabel);
		assertFalse(headerLabel.isOpaque());

		JToolBar headerToolBar = (JToolBar) AccessUtility.getField(m_headerPanel, "m_headerToolBar");
		assertNotNull(headerToolBar);
		assertFalse(headerToolBar.isOpaque());
		assertFalse(headerToolBar.isFloatable());
		assertTrue(headerToolBar.isRollover());
		// Both alignments are boxed into Float so assertEquals compares them exactly with
		// Float.equals, since JUnit 3's primitive float form needs a delta.
		assertEquals(Float.valueOf(Component.RIGHT_ALIGNMENT), Float.valueOf(headerToolBar
			.getAlignmentX()));
		// No actions were given, so the toolbar must hold no components.
		assertEquals(0, headerToolBar.getComponentCount());
	}

	/**
	 * Tests {@link HeaderPanel#HeaderPanel(java.util.List)}
	 * 
	 * @throws Exception 
	 */
	public void testHeaderPanel_2() throws Exception
	{
		// Replaces the setUp panel with one built from the two ForTestAction items; the expected
		// size of 2 below comes straight from initActionList.
		m_headerPanel = new HeaderPanel(m_actions);

		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_headerPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(2, dataActions.size());
		assertTrue(dataActions.get(0) instanceof ForTestAction);
		assertTrue(dataActions.get(1) instanceof ForTestAction);
		JLabel headerLabel = (JLabel) AccessUtility.getField(m_headerPanel, "m_headerLabel");
		assertNotNull(headerLabel);
		assertFalse(headerLabel.isOpaque());

		JToolBar headerToolBar = (JToolBar) AccessUtility.getField(m_headerPanel, "m_headerToolBar");
		assertNotNull(headerToolBar);
		assertFalse(headerToolBar.isOpaque());
		assertFalse(headerToolBar.isFloatable());
		assertTrue(headerToolBar.isRollover());
		assertEquals(Float.valueOf(Component.RIGHT_ALIGNMENT), Float.valueOf(headerToolBar
			.getAlignmentX()));
	}

	/**
	 * Tests {@link HeaderPanel#addAction(AbstractAction)}
	 * 
	 * @throws Exception 
	 */
	public void testAddAction() throws Exception
	{
		AbstractAction action = new ForTestAction();
		m_headerPanel.addAction(action);
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_headerPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(1, dataActions.size());
		assertTrue(dataActions.get(0) instanceof ForTestAction);
		// The stored element must equal the very action passed in, not merely be of the same
		// class.
		assertEquals(action, dataActions.get(0));
	}

	/**
	 * Tests {@link HeaderPanel#addAllAction(java.util.List)}
	 * 
	 * @throws Exception 
	 */
	public void testAddAllAction() throws Exception
	{
		m_headerPanel.addAllAction(m_actions);
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_headerPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(2, dataActions.size());
		// Walks the stored list alongside m_actions, so both size and insertion order are checked:
		// with [a0, a1] passed in, the stored list must yield a0 then a1.
		Iterator<AbstractAction> iter = dataActions.iterator();
		for (AbstractAction action : m_actions)
		{
			assertEquals(action, iter.next());
		}
	}

	/**
	 * Tests {@link HeaderPanel#removeAction(AbstractAction)}
	 * 
	 * @throws Exception 
	 */
	public void testRemoveAction() throws Exception
	{
		m_headerPanel = new HeaderPanel(m_actions);
		// Starting from [a0, a1], removing a0 must leave exactly [a1].
		m_headerPanel.removeAction(m_actions.get(0));
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_headerPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(1, dataActions.size());
		assertTrue(dataActions.get(0) instanceof ForTestAction);
		assertEquals(m_actions.get(1), dataActions.get(0));
		// The remaining element must not be the removed instance a0 itself.
		assertNotSame(m_actions.get(0), dataActions.get(0));

	}

	/**
	 * Tests {@link HeaderPanel#removeAllAction()}
	 * 
	 * @throws Exception 
	 */
	public void testRemoveAllAction() throws Exception
	{
		m_headerPanel = new HeaderPanel(m_actions);
		// removeAllAction must empty both the data list and the toolbar, so the two are checked
		// together.
		m_headerPanel.removeAllAction();
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_headerPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(0, dataActions.size());
		JToolBar headerToolBar = (JToolBar) AccessUtility.getField(m_headerPanel, "m_headerToolBar");
		assertEquals(0, headerToolBar.getComponentCount());
	}

	/**
	 * Method to initialize the actions list.
	 * 
	 * @return
	 *            The list of actions to insert.
	 */
	private List<AbstractAction> initActionList()
	{
		// Two separate ForTestAction instances, so the removal test can tell the first from the
		// second by identity.
		List<AbstractAction> actions = new LinkedList<AbstractAction>();
		actions.add(new ForTestAction());
		actions.add(new ForTestAction());
		return actions;
	}

	/**
	 * Generic method to assert visual {@link JButton} caracteristics.
	 * 
	 * @param button
	 *            The button to check.
	 */
	private void assertButton(JButton button)
	{
		// The margin must be HeaderPanel.BUTTON_MARGIN, and the button must show no text, no
		// filled content area, no focus paint and no opaque background, while keeping its border.
		assertEquals(HeaderPanel.BUTTON_MARGIN, button.getMargin());
		assertFalse(button.isDefaultCapable());
		assertTrue(button.isBorderPainted());
		assertFalse(button.isContentAreaFilled());
		assertFalse(button.isFocusPainted());
		assertFalse(button.isOpaque());
		assertEquals("", button.getText());
	}
}
