/*
 * Builds the third-screen panel as a vertical box with a 15-pixel strut above a single
 * language-file table. The table edits the config's own language files object and reports actions
 * to the listener that is passed in.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class TpalWakeUpThirdScreenGui extends TpalScreenGui {

	private static final long serialVersionUID = 336874566826303852L;
	private TpalTableScreenGui m_filesLangPanel;
	
	public TpalWakeUpThirdScreenGui(TpalWakeUpThirdScreenFiles filesConfig, TranslatableBundle i18n, ActionListener actionListener) {
		
		// The panel and its table both receive the same 480 and 800 values.
		super(i18n, 480, 800);
		m_filesLangPanel = new TpalTableScreenGui(filesConfig.getLangFilesConfig(), i18n, 1, actionListener, 480, 800);

		// Main Panel
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		add(Box.createVerticalStrut(15));
		add(m_filesLangPanel);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Swing does not pass setEnabled down to child components, so the table must be enabled or
		// disabled explicitly.
		m_filesLangPanel.setEnabled(enabled);
	}
}
