/*
 * Paints a filled circle of the given colour, as wide as the panel's shorter side, then draws the
 * image centred over it; the rest of the panel is left unpainted, so whatever is behind it shows
 * through.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Transparent panel showing an image on a round spot of colour, as if projected on it.
 */
public class ProjectionPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final int MARGIN = 8;

	private final BufferedImage m_image;

	private final Color m_color;

	public ProjectionPanel(BufferedImage image, Color color) {
		m_image = image;
		m_color = color;
		setOpaque(false);
		// Preferred size is a square fitting the image's longer side plus the margin on both
		// sides; e.g. a 32x20 image gives 32+16=48 by 48.
		int size = Math.max(image.getWidth(), image.getHeight()) + 2 * MARGIN;
		setPreferredSize(new Dimension(size, size));
	}

	@Override
	protected void paintComponent(Graphics g) {
		// A copy of the graphics is used so the antialiasing hint and colour set here do not reach
		// later painting.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int size = Math.min(getWidth(), getHeight());
		g2.setColor(m_color);
		g2.fillOval((getWidth() - size) / 2, (getHeight() - size) / 2, size, size);
		g2.drawImage(m_image, (getWidth() - m_image.getWidth()) / 2, (getHeight() - m_image.getHeight()) / 2, null);
		g2.dispose();
	}
}
