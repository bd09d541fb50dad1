/*
 * JUnit 3 tests for TabFieldComponentPanel, each run on a panel it builds for itself. Two tests
 * check the tab width, which is 20 by default and 30 when set through the constructor or setter.
 * The other six call one add or insert variant once. Each expects two child components with a Row
 * at index 1.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.panels.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.TabFieldComponentPanel;

import javax.swing.JLabel;

import junit.framework.TestCase;

public class TabFieldComponentPanelTest extends TestCase {

	/**
	 * Each test reassigns this before use, so nothing carries over from one test to the next.
	 */
	private TabFieldComponentPanel m_panel;
	
	public void testTabFieldComponentPanel_1() {

		m_panel = new TabFieldComponentPanel();
		assertNotNull(m_panel);
		assertEquals(20, m_panel.getTabWidth());
		
	}

	
	public void testTabFieldComponentPanel_2() {

		m_panel = new TabFieldComponentPanel(30);
		assertNotNull(m_panel);
		assertEquals(30, m_panel.getTabWidth());
		
	}

	
	public void testTabWidth() {
		
		m_panel = new TabFieldComponentPanel();
		m_panel.setTabWidth(30);
		assertEquals(30, m_panel.getTabWidth());
	}

	
	public void testAddField() {
		m_panel = new TabFieldComponentPanel();
		m_panel.addField("Field", new JLabel("Label"));
		// One field call is expected to add two components, and the second of them must be the
		// Row.
		assertEquals(2, m_panel.getComponentCount());
		assertTrue(m_panel.getComponent(1) instanceof Row);
	}


	public void testInsertField() {
		m_panel = new TabFieldComponentPanel();
		// Even with insert position 0, the Row is expected at component index 1. So the position
		// argument does not map straight to a child index.
		m_panel.insertField("Field", new JLabel("Label"), 0);
		assertEquals(2, m_panel.getComponentCount());
		assertTrue(m_panel.getComponent(1) instanceof Row);
	}


	public void testAddDirectField() {
		m_panel = new TabFieldComponentPanel();
		m_panel.addDirectField("Field", new JLabel("Label"));
		assertEquals(2, m_panel.getComponentCount());
		assertTrue(m_panel.getComponent(1) instanceof Row);
	}


	public void testInsertDirectField() {
		m_panel = new TabFieldComponentPanel();
		m_panel.insertDirectField("Field", new JLabel("Label"), 0);
		assertEquals(2, m_panel.getComponentCount());
		assertTrue(m_panel.getComponent(1) instanceof Row);
	}


	public void testAddLabeledField() {
		m_panel = new TabFieldComponentPanel();
		// The labelled variants take a JLabel as the field label instead of a String, but they are
		// held to the same two-component result.
		m_panel.addLabeledField(new JLabel("Field"), new JLabel("Label"));
		assertEquals(2, m_panel.getComponentCount());
		assertTrue(m_panel.getComponent(1) instanceof Row);
	}

	
	public void testInsertLabeledField() {
		m_panel = new TabFieldComponentPanel();
		m_panel.insertLabeledField(new JLabel("Field"), new JLabel("Label"), 0);
		assertEquals(2, m_panel.getComponentCount());
		assertTrue(m_panel.getComponent(1) instanceof Row);
	}

}
