package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel made of a coloured header, holding a title, an icon and an optional tool bar, above a body
 * holding the section's component.
 */
public class SectionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JPanel m_header = new JPanel(new BorderLayout(4, 0));

	private final JPanel m_body = new JPanel(new BorderLayout());

	private final JLabel m_title = new JLabel();

	public SectionPanel(String title, JComponent body) {
		this(title, body, true, null);
	}

	public SectionPanel(String title, JComponent body, boolean showHeader) {
		this(title, body, showHeader, null);
	}

	/**
	 * @param title the title shown in the header
	 * @param body the component of the section
	 * @param showHeader false to show the body alone
	 * @param toolbar component shown at the end of the header, or null
	 */
	public SectionPanel(String title, JComponent body, boolean showHeader, JComponent toolbar) {
		super(new BorderLayout());
		m_title.setText(title);
		m_title.setFont(m_title.getFont().deriveFont(Font.BOLD));
		m_header.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		m_header.add(m_title, BorderLayout.CENTER);
		if (toolbar != null) {
			// Not opaque, so the header background colour shows behind the tool bar.
			toolbar.setOpaque(false);
			m_header.add(toolbar, BorderLayout.LINE_END);
		}
		// A hidden header is still built and added, so setTitle, setIcon and setHeaderColor keep
		// updating it.
		m_header.setVisible(showHeader);
		// A null body leaves the body panel empty.
		if (body != null) {
			m_body.add(body, BorderLayout.CENTER);
		}
		add(m_header, BorderLayout.PAGE_START);
		add(m_body, BorderLayout.CENTER);
	}

	public void setTitle(String title) {
		m_title.setText(title);
	}

	public void setIcon(Icon icon) {
		m_title.setIcon(icon);
	}

	public void setHeaderColor(Color color) {
		m_header.setBackground(color);
	}

	public void setBodyColor(Color color) {
		m_body.setBackground(color);
	}

	/** Draws, or not, a shadow along the right and bottom sides of the section. */
	public void castShadow(boolean shadow) {
		// The border is 3 pixels wide on the right and bottom only, in black at alpha 60 of 255.
		// Passing false removes any border the panel had.
		setBorder(shadow ? BorderFactory.createMatteBorder(0, 0, 3, 3, new Color(0, 0, 0, 60)) : null);
	}
}
