package com.lordevik.tt.genSrv.Components.UIUtilities.input.swing;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Section title of an input form: the translated title, preceded by its step number unless the
 * index is negative, with an optional separator line under it.
 */
public class Title extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Label holding the title text. */
	protected JLabel m_lbl;

	private final JLabel m_lblIndex;

	private final JSeparator m_separator = new JSeparator();

	public Title(TranslatableBundle bundle, String title, int index) {
		super(new BorderLayout(5, 2));
		m_lbl = new JLabel(bundle == null ? title : bundle.getMessage(title));
		m_lbl.setFont(m_lbl.getFont().deriveFont(Font.BOLD));
		// The index label is always built, even for a negative index, so setTitleIndexVisible can
		// show it later; for an index of -1 it then reads "-1.".
		m_lblIndex = new JLabel(index + ".");
		// The index label copies the bold font of the title label. setTitleFont later sets both to
		// the same font.
		m_lblIndex.setFont(m_lbl.getFont());
		m_lblIndex.setVisible(index >= 0);
		add(m_lblIndex, BorderLayout.LINE_START);
		add(m_lbl, BorderLayout.CENTER);
		add(m_separator, BorderLayout.PAGE_END);
		// The separator starts hidden, and only showSeparator turns it on.
		m_separator.setVisible(false);
		setBorder(BorderFactory.createEmptyBorder(4, 0, 2, 0));
	}

	public void showSeparator(boolean show) {
		m_separator.setVisible(show);
	}

	public void setTitleFont(Font font) {
		m_lbl.setFont(font);
		m_lblIndex.setFont(font);
	}

	public void setTitleIndexVisible(boolean visible) {
		m_lblIndex.setVisible(visible);
	}
}
