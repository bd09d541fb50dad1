/*
 * Implements Scrollable so that, inside a scroll pane, the panel asks for its preferred size as
 * the viewport size. Because it tracks the viewport width but not its height, it is resized to the
 * viewport's width and scrolls vertically only.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.panels;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Panel that, in a scroll pane, follows the width of the viewport and scrolls vertically only.
 */
public class ScrollablePanel extends JPanel implements Scrollable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed step for an arrow click, used for every orientation and direction.
	 */
	private static final int UNIT_INCREMENT = 16;

	public ScrollablePanel() {
		super();
	}

	public ScrollablePanel(LayoutManager layout) {
		super(layout);
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return UNIT_INCREMENT;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		// One block scrolls by a whole visible page along the given orientation.
		return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
	}

	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
}
