package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel whose content is drawn over an image stretched to the whole panel.
 */
public class BackgroundImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ImageIcon m_background;

	public BackgroundImagePanel(ImageIcon background) {
		m_background = background;
		// Not opaque, so super.paintComponent does not fill over the image drawn before it.
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (m_background != null) {
			g.drawImage(m_background.getImage(), 0, 0, getWidth(), getHeight(), this);
		}
		super.paintComponent(g);
	}
}
