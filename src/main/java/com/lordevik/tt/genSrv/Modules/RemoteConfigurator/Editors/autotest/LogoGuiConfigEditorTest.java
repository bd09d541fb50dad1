/*
 * Tests the logo select panel that lives inside the logo config editor. setUp builds a fresh
 * editor and a panel (index 0, "print") bound to it before every test, so each test starts from
 * the default flags. Tests drive the panel by calling itemStateChanged directly with synthetic
 * ItemEvents and then read its state methods and fields.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.LogoGuiConfigEditor;

import java.awt.event.ItemEvent;

/**
 * Class to test the logo config editor and its logo select panel
 */
public class LogoGuiConfigEditorTest extends PkfTestCase {

	public LogoGuiConfigEditor m_logoEditor = null;

	public LogoGuiConfigEditor.LogoSelectPanel m_logoPanel = null;

	public LogoGuiConfigEditorTest(String s) {
		super(s);
	}

	@Override
	protected void setUp() throws Exception {
		m_logoEditor = new LogoGuiConfigEditor();
		// LogoSelectPanel is an inner class, so it must be created through an enclosing editor
		// instance; the same editor is also passed in as an argument.
		m_logoPanel = m_logoEditor.new LogoSelectPanel(0, "print", m_logoEditor);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testInstantiation() {
		assertNotNull("No instantiation of config editor",m_logoEditor);
		assertNotNull("No instantiation of logo panel",m_logoPanel);
	}
	
	public void testStatesAfterInstantiation() {
		// On a fresh panel, custom config already reports OK even though custom mode is off and no
		// logo is chosen.
		assertTrue("State of panel is not ok",m_logoPanel.isCustomConfigOK());
		assertFalse("State of panel is not ok",m_logoPanel.isActive());
		assertFalse("State of panel is not ok",m_logoPanel.isCustomConfig());
		assertFalse("State of panel is not ok",m_logoPanel.isStandardConfig());
		assertFalse("State of panel is not ok",m_logoPanel.isLogoSelected());
		// implSetEditor drives whether the custom checkbox is enabled, and it can be switched both
		// ways.
		m_logoPanel.implSetEditor(true);
		assertTrue("Wrong editor mode", m_logoPanel.m_cbCustom.isEnabled());
		m_logoPanel.implSetEditor(false);
		assertFalse("Wrong editor mode", m_logoPanel.m_cbCustom.isEnabled());
		
	}
	
	public void testStandardConfig() {		
		// The event has id 0 and a null item, so the panel can only react to its source checkbox
		// and the SELECTED state.
		m_logoPanel.itemStateChanged(new ItemEvent(m_logoPanel.m_cbStandard, 0, null, ItemEvent.SELECTED));
		assertTrue("State of panel is not ok",m_logoPanel.isStandardConfig());
	}

	public void testCustomConfig() {
		m_logoPanel.itemStateChanged(new ItemEvent(m_logoPanel.m_cbCustom, 0, null, ItemEvent.SELECTED));
		assertTrue("State of panel is not ok",m_logoPanel.isCustomConfig());
		// With custom mode on and no logo selected, the config is not OK; setting m_logoSelected
		// directly is enough to make it OK.
		assertFalse("State of panel is not ok",m_logoPanel.isCustomConfigOK());
		m_logoPanel.m_logoSelected = true;
		assertTrue("State of panel is not ok",m_logoPanel.isCustomConfigOK());
	}
	
	public void testLogicalFunctions() {
		// A freshly built panel reports an error code of 0.
		assertTrue("State of panel is not ok",m_logoPanel.getError() == 0);
	}
	
}
