package com.lordevik.tt.genSrv.Components.UIUtilities.border;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Pane titled by a component (a check box, a row of fields...) instead of a text: the title
 * component above a content pane framed by a border.
 */
public class CompTitledPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JPanel m_contentPane = new JPanel();

	public CompTitledPane(JComponent title) {
		this(BorderFactory.createEtchedBorder(), title);
	}

	public CompTitledPane(Border border, JComponent title) {
		super(new BorderLayout());
		// The inner empty border pads the content by 2 pixels at the top and 4 on the left, bottom
		// and right.
		m_contentPane.setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(2, 4, 4, 4)));
		// The title sits above the border rather than on its line.
		add(title, BorderLayout.PAGE_START);
		add(m_contentPane, BorderLayout.CENTER);
	}

	/** @return the pane that holds the content, inside the border */
	public JPanel getContentPane() {
		return m_contentPane;
	}
}
