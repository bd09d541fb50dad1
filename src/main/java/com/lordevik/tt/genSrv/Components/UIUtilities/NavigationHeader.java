package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Navigation path shown as links separated by "&gt;": each link with a listener can be clicked to
 * go back to that step; a link without listener, the current step, is plain text.
 */
public class NavigationHeader extends JPanel {

	private static final long serialVersionUID = 1L;

	public NavigationHeader() {
		super(new FlowLayout(FlowLayout.LEADING, 4, 2));
		setBackground(ColorUtils.SELRIRIA_BLUE);
	}

	public void setBgColor(Color color) {
		setBackground(color);
		repaint();
	}

	/** Adds a step at the end of the path. */
	public void addLink(String text, ActionListener listener) {
		// A separator goes before every step but the first.
		if (getComponentCount() > 0) {
			JLabel separator = new JLabel(">");
			separator.setForeground(Color.WHITE);
			add(separator);
		}
		if (listener == null) {
			JLabel label = new JLabel(text);
			label.setForeground(Color.WHITE);
			add(label);
		} else {
			// The text is put inside HTML, so any markup characters in it are read as HTML.
			JButton link = new JButton("<html><u>" + text + "</u></html>");
			link.setForeground(Color.WHITE);
			link.setBorder(BorderFactory.createEmptyBorder());
			link.setContentAreaFilled(false);
			link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			link.addActionListener(listener);
			add(link);
		}
		// Needed so steps added while the panel is on screen are laid out and painted.
		revalidate();
		repaint();
	}
}
