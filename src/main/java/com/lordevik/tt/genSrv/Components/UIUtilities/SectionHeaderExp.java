package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * Header of a section: an icon and a bold title drawn, with an optional shadow, over a gradient
 * from a start colour to an end colour, and a tool bar at its end.
 */
public class SectionHeaderExp extends JComponent {

	private static final long serialVersionUID = 1L;

	/** Colour of the left end of the gradient. */
	public Color startcolor;

	/** Colour of the right end of the gradient. */
	public Color endcolor;

	private String m_title = "";

	private Icon m_icon;

	private JToolBar m_toolBar;

	private int m_iconTextGap = 4;

	private boolean m_useShadow = true;

	public SectionHeaderExp() {
		this("", ColorUtils.SELRIRIA_BLUE, ColorUtils.SELRIRIA_BLUE_LIGHT1);
	}

	public SectionHeaderExp(String title, Color startColor, Color endColor) {
		this(title, startColor, endColor, null);
	}

	public SectionHeaderExp(String title, Color startColor, Color endColor, JToolBar toolBar) {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
		// With no font to inherit, a 12-point bold Dialog is used; otherwise the current font is
		// only made bold.
		setFont(getFont() == null ? new Font("Dialog", Font.BOLD, 12) : getFont().deriveFont(Font.BOLD));
		startcolor = startColor;
		endcolor = endColor;
		setTitle(title);
		setToolBar(toolBar);
	}

	public String getTitle() {
		return m_title;
	}

	/** A null title is shown as an empty one. */
	public void setTitle(String title) {
		m_title = title == null ? "" : title;
		repaint();
	}

	public Icon getIcon() {
		return m_icon;
	}

	public void setIcon(Icon icon) {
		m_icon = icon;
		repaint();
	}

	public JToolBar getToolBar() {
		return m_toolBar;
	}

	/** Shows the tool bar at the end of the header, in place of the former one. */
	public void setToolBar(JToolBar toolBar) {
		// The old tool bar is taken out first, so at most one component ever holds the LINE_END
		// slot.
		if (m_toolBar != null) {
			remove(m_toolBar);
		}
		m_toolBar = toolBar;
		if (toolBar != null) {
			// Not opaque, so the gradient shows through the tool bar.
			toolBar.setOpaque(false);
			add(toolBar, BorderLayout.LINE_END);
		}
		// revalidate is needed because the children changed; repaint alone would not lay out the
		// new tool bar.
		revalidate();
		repaint();
	}

	public int getIconTextGap() {
		return m_iconTextGap;
	}

	public void setIconTextGap(int gap) {
		m_iconTextGap = gap;
		repaint();
	}

	public boolean isUseShadow() {
		return m_useShadow;
	}

	public void setUseShadow(boolean useShadow) {
		m_useShadow = useShadow;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		// The gradient runs horizontally, from startcolor at x=0 to endcolor at the right edge,
		// over the whole height.
		g2.setPaint(new GradientPaint(0, 0, startcolor, getWidth(), 0, endcolor));
		g2.fillRect(0, 0, getWidth(), getHeight());
		int x = getInsets().left;
		if (m_icon != null) {
			m_icon.paintIcon(this, g2, x, (getHeight() - m_icon.getIconHeight()) / 2);
			// The text starts after the icon and the gap: a 16-pixel icon, gap 4 and left inset 4
			// put it at x=24.
			x += m_icon.getIconWidth() + m_iconTextGap;
		}
		g2.setFont(getFont());
		// This baseline centres the text vertically: height 24, ascent 12 and descent 3 give y =
		// (24+12-3)/2 = 16.
		int y = (getHeight() + g2.getFontMetrics().getAscent() - g2.getFontMetrics().getDescent()) / 2;
		if (m_useShadow) {
			g2.setColor(Color.DARK_GRAY);
			// The shadow is drawn first, one pixel down and right, so the white text covers it.
			g2.drawString(m_title, x + 1, y + 1);
		}
		g2.setColor(Color.WHITE);
		g2.drawString(m_title, x, y);
		g2.dispose();
	}
}
