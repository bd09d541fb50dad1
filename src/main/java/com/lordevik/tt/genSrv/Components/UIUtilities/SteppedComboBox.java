/*
 * Widens the drop-down list to the larger of a set width and the box's own width, each time the
 * list is about to show. The resize is queued with invokeLater, so it runs after the current popup
 * event has been handled rather than inside the listener.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Combo box whose list may be wider than the box itself.
 */
public class SteppedComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero until set, so the list is then as wide as the box.
	 */
	private int m_popupWidth = 0;

	public SteppedComboBox(ComboBoxModel model) {
		super(model);
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						widenPopup();
					}
				});
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	/** @param width width of the list, used when wider than the box */
	public void setPopupWidth(int width) {
		m_popupWidth = width;
	}

	private void widenPopup() {
		// The popup is reached as the first accessible child of the box; if that child is not a
		// BasicComboPopup, nothing is changed.
		Object child = getAccessibleContext().getAccessibleChild(0);
		if (!(child instanceof BasicComboPopup)) {
			return;
		}
		BasicComboPopup popup = (BasicComboPopup) child;
		int width = Math.max(m_popupWidth, getWidth());
		// The list's scroll pane, when there is one, takes the new width and keeps its own height.
		JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, popup.getList());
		if (scroll != null) {
			Dimension d = scroll.getPreferredSize();
			scroll.setPreferredSize(new Dimension(width, d.height));
			scroll.setMaximumSize(new Dimension(width, d.height));
		}
		JList list = popup.getList();
		// -1 clears any fixed cell width, so cell widths are taken from the renderer again.
		list.setFixedCellWidth(-1);
		popup.setPopupSize(width, popup.getPreferredSize().height);
		popup.pack();
	}
}
