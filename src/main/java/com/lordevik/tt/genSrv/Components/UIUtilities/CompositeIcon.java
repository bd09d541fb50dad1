/*
 * Stacks two icons, either of which may be null, into one; a null icon adds no width, no height
 * and no gap.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Two icons drawn one above the other, both centred across.
 */
public class CompositeIcon implements Icon {

	private static final int GAP = 2;

	private final Icon m_top;

	private final Icon m_bottom;

	public CompositeIcon(Icon top, Icon bottom) {
		m_top = top;
		m_bottom = bottom;
	}

	public int getIconWidth() {
		return Math.max(width(m_top), width(m_bottom));
	}

	public int getIconHeight() {
		int h = height(m_top) + height(m_bottom);
		// The gap is added only when both icons exist, so a single icon reports exactly its own
		// height.
		return (m_top != null && m_bottom != null) ? h + GAP : h;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		int w = getIconWidth();
		if (m_top != null) {
			// Centres each icon across the wider one: widths 20 and 10 give w 20, so the narrower
			// is drawn at x + 5.
			m_top.paintIcon(c, g, x + (w - width(m_top)) / 2, y);
			y += height(m_top) + GAP;
		}
		if (m_bottom != null) {
			m_bottom.paintIcon(c, g, x + (w - width(m_bottom)) / 2, y);
		}
	}

	private static int width(Icon icon) {
		return icon == null ? 0 : icon.getIconWidth();
	}

	private static int height(Icon icon) {
		return icon == null ? 0 : icon.getIconHeight();
	}
}
