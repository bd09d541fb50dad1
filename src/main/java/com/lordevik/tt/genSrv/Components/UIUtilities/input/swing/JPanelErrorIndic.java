package com.lordevik.tt.genSrv.Components.UIUtilities.input.swing;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel titled by a translated text, whose frame turns red to show that its content is in error.
 */
public class JPanelErrorIndic extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Normal frame. */
	public static final int SHOW_NORMAL = 0;

	/** Red frame: the content is in error. */
	public static final int SHOW_ERROR = 1;

	private final String m_title;

	public JPanelErrorIndic(TranslatableBundle bundle, String i18nKey) {
		super(new BorderLayout());
		setOpaque(false);
		// A null bundle leaves the key itself as the title, untranslated.
		m_title = bundle == null ? i18nKey : bundle.getMessage(i18nKey);
		showIndicator(SHOW_NORMAL);
	}

	/** @param indicator {@link #SHOW_NORMAL} or {@link #SHOW_ERROR} */
	public void showIndicator(int indicator) {
		// Any value other than SHOW_ERROR gives the gray frame. The whole titled border is rebuilt
		// on each call, keeping the title fixed at construction.
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
				indicator == SHOW_ERROR ? Color.RED : Color.GRAY), m_title));
		repaint();
	}
}
