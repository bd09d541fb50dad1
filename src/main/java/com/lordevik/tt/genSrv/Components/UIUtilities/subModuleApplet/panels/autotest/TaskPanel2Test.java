/*
 * Checks, through JUnit 3, that TaskPanel2, built through its ForTestTaskPanel2 subclass, keeps
 * its host applet, its action list and a toolbar holding one button per action. The tests read the
 * private fields m_dataActions, m_taskLabel and m_taskToolBar by name through AccessUtility, so
 * these strings must match TaskPanel2's field names, which the compiler does not check. setUp
 * makes a fresh panel with no actions, hosted by a ForTestPkfModuleApplet. Tests that need
 * preloaded actions replace it with a panel built from m_actions, two ForTestAction items. Each
 * test pairs a list check with a toolbar component count, so the list and the toolbar are checked
 * to stay in step.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.HeaderPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.TaskPanel2;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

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
 * Class allowing to test the public code defined in {@link TaskPanel2}.
 * 
 */
public class TaskPanel2Test extends TestCase
{
	//===========================================================================
	// DATA
	//---------------------------------------------------------------------------
	/** The reference to the "parent" {@link PkfModuleApplet}. */
	private PkfModuleApplet m_parent = null;

	/** The {@link TranslatableBundle} for I18N. */
	private TranslatableBundle m_bundle = null;

	/** The tested {@link TaskPanel2}. */
	private TaskPanel2 m_taskPanel = null;

	/** The list of default {@link AbstractAction}. */
	private List<AbstractAction> m_actions = null;

	/**
	 * Main constructor.
	 *
	 * @param name
	 *            The name of the test.
	 */
	public TaskPanel2Test(String name)
	{
		super(name);
		// Host, bundle and action list are built once per test object and shared with every panel
		// made in it, so the getHost checks can compare against this same instance.
		m_parent = new ForTestPkfModuleApplet();
		// The bundle is keyed on ForTestTaskPanel2.class, and the label assertions look up their
		// expected text and icon in it under the key task.label.
		m_bundle = new TranslatableBundle(ForTestTaskPanel2.class);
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
		// Every test starts from a panel with no actions, hosted by m_parent.
		m_taskPanel = new ForTestTaskPanel2(m_parent);
	}

	/**
	 * @throws Exception
	 *             
	 * @see junit.framework.TestCase#tearDown()
	 */
	public void tearDown() throws Exception
	{
		m_taskPanel = null;
		super.tearDown();
	}

	/**
	 * Tests {@link TaskPanel2#TaskPanel2(PkfModuleApplet)}.
	 * 
	 * @throws Exception 
	 */
	public void testTaskPanel_1() throws Exception
	{
		// The host handed to the constructor must come back from getHost as an equal object.
		assertEquals(m_parent, m_taskPanel.getHost());

		// The annotation sits on the local declaration because the cast of the reflected value to
		// a generic List cannot be checked at run time.
		@SuppressWarnings("unchecked")
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_taskPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(0, dataActions.size());

		JLabel taskLabel = (JLabel) AccessUtility.getField(m_taskPanel, "m_taskLabel");
		assertNotNull(taskLabel);
		assertFalse(taskLabel.isOpaque());
		assertEquals(m_bundle.getMessage("task.label"), taskLabel.getText());
		// Icons are compared by their toString forms, not by equals on the icon objects.
		assertEquals(m_bundle.getIcon("task.label").toString(), taskLabel.getIcon().toString());

		JToolBar taskToolBar = (JToolBar) AccessUtility.getField(m_taskPanel, "m_taskToolBar");
		assertNotNull(taskToolBar);
		assertFalse(taskToolBar.isOpaque());
		assertFalse(taskToolBar.isFloatable());
		assertTrue(taskToolBar.isRollover());
		// Boxing both floats lets assertEquals compare them exactly with Float.equals, since JUnit
		// 3's primitive float form needs a delta.
		assertEquals(Float.valueOf(Component.RIGHT_ALIGNMENT), Float.valueOf(taskToolBar
			.getAlignmentX()));
		assertEquals(0, taskToolBar.getComponentCount());
	}

	/**
	 * Tests the construction of a {@link TaskPanel2} with a list of actions.
	 * 
	 * @throws Exception 
	 */
	public void testTaskPanel_2() throws Exception
	{
		m_taskPanel = new ForTestTaskPanel2(m_parent, m_actions);

		assertEquals(m_parent, m_taskPanel.getHost());

		@SuppressWarnings("unchecked")
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_taskPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(2, dataActions.size());
		assertTrue(dataActions.get(0) instanceof ForTestAction);
		assertTrue(dataActions.get(1) instanceof ForTestAction);

		JLabel taskLabel = (JLabel) AccessUtility.getField(m_taskPanel, "m_taskLabel");
		assertNotNull(taskLabel);
		assertFalse(taskLabel.isOpaque());
		assertEquals(m_bundle.getMessage("task.label"), taskLabel.getText());
		assertEquals(m_bundle.getIcon("task.label").toString(), taskLabel.getIcon().toString());

		JToolBar taskToolBar = (JToolBar) AccessUtility.getField(m_taskPanel, "m_taskToolBar");
		assertNotNull(taskToolBar);
		assertFalse(taskToolBar.isOpaque());
		assertFalse(taskToolBar.isFloatable());
		assertTrue(taskToolBar.isRollover());
		assertEquals(Float.valueOf(Component.RIGHT_ALIGNMENT), Float.valueOf(taskToolBar
			.getAlignmentX()));
		// With two actions given, the toolbar must hold two components, one per action.
		assertEquals(2, taskToolBar.getComponentCount());

		// Each toolbar component must be a JButton that has the shared visual settings checked by
		// assertButton.
		for (int i = 0; i < taskToolBar.getComponentCount(); i++)
		{
			assertTrue(taskToolBar.getComponent(i) instanceof JButton);
			JButton button = (JButton) taskToolBar.getComponent(i);
			assertButton(button);
		}

	}

	/**
	 * Tests {@link TaskPanel2#addAction(AbstractAction)}
	 * 
	 * @throws Exception 
	 */
	public void testAddAction() throws Exception
	{
		AbstractAction action = new ForTestAction();
		m_taskPanel.addAction(action);

		@SuppressWarnings("unchecked")
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_taskPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(1, dataActions.size());
		assertTrue(dataActions.get(0) instanceof ForTestAction);
		assertEquals(action, dataActions.get(0));

		JToolBar taskToolBar = (JToolBar) AccessUtility.getField(m_taskPanel, "m_taskToolBar");
		// Adding one action to an empty panel must also add exactly one toolbar component, not
		// only a list entry.
		assertEquals(1, taskToolBar.getComponentCount());
	}

	/**
	 * Tests {@link TaskPanel2#addAllAction(java.util.List)}
	 * 
	 * @throws Exception 
	 */
	public void testAddAllAction() throws Exception
	{
		m_taskPanel.addAllAction(m_actions);

		@SuppressWarnings("unchecked")
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_taskPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(2, dataActions.size());
		// Checks order as well as size: with [a0, a1] added, the list must yield a0 then a1.
		Iterator<AbstractAction> iter = dataActions.iterator();
		for (AbstractAction action : m_actions)
		{
			assertEquals(action, iter.next());
		}

		JToolBar taskToolBar = (JToolBar) AccessUtility.getField(m_taskPanel, "m_taskToolBar");
		assertEquals(2, taskToolBar.getComponentCount());
	}

	/**
	 * Tests {@link TaskPanel2#removeAction(AbstractAction)}
	 * 
	 * @throws Exception 
	 */
	public void testRemoveAction() throws Exception
	{
		m_taskPanel = new ForTestTaskPanel2(m_parent, m_actions);
		// Starting from [a0, a1], removing a0 must leave [a1] in the list and one component in the
		// toolbar.
		m_taskPanel.removeAction(m_actions.get(0));

		@SuppressWarnings("unchecked")
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_taskPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(1, dataActions.size());
		assertTrue(dataActions.get(0) instanceof ForTestAction);
		assertEquals(m_actions.get(1), dataActions.get(0));
		// The remaining element must not be the removed instance a0.
		assertNotSame(m_actions.get(0), dataActions.get(0));

		JToolBar taskToolBar = (JToolBar) AccessUtility.getField(m_taskPanel, "m_taskToolBar");
		assertEquals(1, taskToolBar.getComponentCount());
	}

	/**
	 * Tests {@link TaskPanel2#removeAllAction()}
	 * 
	 * @throws Exception 
	 */
	public void testRemoveAllAction() throws Exception
	{
		m_taskPanel = new ForTestTaskPanel2(m_parent, m_actions);
		// Clearing must empty both the list and the toolbar, taking each from two entries to zero.
		m_taskPanel.removeAllAction();

		@SuppressWarnings("unchecked")
		List<AbstractAction> dataActions = (List<AbstractAction>) AccessUtility.getField(
			m_taskPanel, "m_dataActions");
		assertNotNull(dataActions);
		assertEquals(0, dataActions.size());

		JToolBar taskToolBar = (JToolBar) AccessUtility.getField(m_taskPanel, "m_taskToolBar");
		assertEquals(0, taskToolBar.getComponentCount());
	}

	/**
	 * Method to initialize the actions list.
	 * 
	 * @return
	 *            The list of actions to insert.
	 */
	private List<AbstractAction> initActionList()
	{
		// Two distinct instances, so the removal test can tell them apart by identity.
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
		// The expected margin comes from HeaderPanel.BUTTON_MARGIN, so TaskPanel2 buttons must use
		// the same margin as HeaderPanel. Every button must also show no text, no filled content
		// area, no focus paint and no opaque background, while keeping its border.
		assertEquals(HeaderPanel.BUTTON_MARGIN, button.getMargin());
		assertFalse(button.isDefaultCapable());
		assertTrue(button.isBorderPainted());
		assertFalse(button.isContentAreaFilled());
		assertFalse(button.isFocusPainted());
		assertFalse(button.isOpaque());
		assertEquals("", button.getText());
	}

}
