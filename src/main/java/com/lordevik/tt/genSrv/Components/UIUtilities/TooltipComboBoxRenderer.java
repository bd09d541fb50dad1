package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer of the items of a combo box that also shows the text of each item as its tool tip, so
 * that items cut by a narrow combo box can still be read.
 */
public class TooltipComboBoxRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The tool tip belongs to the list, which holds one at a time, so it carries the text of
		// the item rendered last.
		list.setToolTipText(value == null ? null : value.toString());
		return this;
	}
}
