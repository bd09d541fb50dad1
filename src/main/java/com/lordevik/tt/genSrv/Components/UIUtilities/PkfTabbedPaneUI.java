package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Look of the tabbed panes of the application: flat tabs, the selected one in the application's
 * blue, the others in its light blue.
 */
public class PkfTabbedPaneUI extends BasicTabbedPaneUI {

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		// The whole tab area is filled flat, the selected tab in one colour and the others in
		// another.
		g.setColor(isSelected ? ColorUtils.SELRIRIA_BLUE_LIGHT1 : ColorUtils.SELRIRIA_BLUE_LIGHT2);
		g.fillRect(x, y, w, h);
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		g.setColor(isSelected ? ColorUtils.SELRIRIA_BLUE : Color.GRAY);
		// One pixel less on each side, so the right and bottom edges stay within the tab bounds.
		g.drawRect(x, y, w - 1, h - 1);
	}

	/**
	 * Left empty, so no focus mark is drawn on the tabs.
	 */
	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement, java.awt.Rectangle[] rects, int tabIndex,
			java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean isSelected) {
	}
}
