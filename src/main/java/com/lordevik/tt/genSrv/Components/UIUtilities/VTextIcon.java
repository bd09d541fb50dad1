package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Icon drawing a text turned a quarter turn, for vertical tabs and labels.
 */
public class VTextIcon implements Icon {

	/** Text drawn across, not turned. */
	public static final int ROTATE_NONE = 1;

	/** Text turned to the left: read from bottom to top. */
	public static final int ROTATE_LEFT = 2;

	/** Text turned to the right: read from top to bottom. */
	public static final int ROTATE_RIGHT = 4;

	private final Component m_component;

	private final String m_text;

	private final int m_rotation;

	public VTextIcon(Component component, String text, int rotation) {
		m_component = component;
		m_text = text == null ? "" : text;
		m_rotation = rotation;
	}

	private FontMetrics metrics() {
		return m_component.getFontMetrics(m_component.getFont());
	}

	private int textWidth() {
		return metrics().stringWidth(m_text);
	}

	private int textHeight() {
		return metrics().getHeight();
	}

	public int getIconWidth() {
		return m_rotation == ROTATE_NONE ? textWidth() : textHeight();
	}

	public int getIconHeight() {
		return m_rotation == ROTATE_NONE ? textHeight() : textWidth();
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Drawing on a copy keeps the translate and rotate off the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setFont(m_component.getFont());
		g2.setColor(m_component.getForeground());
		FontMetrics fm = metrics();
		if (m_rotation == ROTATE_NONE) {
			g2.drawString(m_text, x, y + fm.getAscent());
		} else if (m_rotation == ROTATE_RIGHT) {
			// Turned right, descenders fall left of the baseline, so shifting right by the descent
			// keeps them inside the icon.
			g2.translate(x + fm.getDescent(), y);
			g2.rotate(Math.PI / 2);
			g2.drawString(m_text, 0, 0);
		} else {
			// Any other rotation is drawn turned left: the text runs up from the bottom edge, with
			// its ascent lying left of the baseline.
			g2.translate(x + fm.getAscent(), y + textWidth());
			g2.rotate(-Math.PI / 2);
			g2.drawString(m_text, 0, 0);
		}
		g2.dispose();
	}
}
