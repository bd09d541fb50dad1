/*
 * Paints a background icon first and then the label's normal content, so the text sits on top.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Label whose text is drawn over an image stretched to the whole label.
 */
public class BackgroundImageLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private final Icon m_background;

	public BackgroundImageLabel(String text, Icon background) {
		super(text);
		m_background = background;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Only an ImageIcon can be scaled through its image; other icons are painted at natural
		// size at the top-left corner, and null leaves no background.
		if (m_background instanceof ImageIcon) {
			g.drawImage(((ImageIcon) m_background).getImage(), 0, 0, getWidth(), getHeight(), this);
		} else if (m_background != null) {
			m_background.paintIcon(this, g, 0, 0);
		}
		super.paintComponent(g);
	}
}
