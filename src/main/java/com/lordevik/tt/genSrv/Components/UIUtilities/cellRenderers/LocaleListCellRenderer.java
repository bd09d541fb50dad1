package com.lordevik.tt.genSrv.Components.UIUtilities.cellRenderers;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the locales of a list by their name in the default locale.
 */
public class LocaleListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Non-Locale values, null included, pass through unchanged for the default rendering;
		// getDisplayName uses the default locale.
		Object shown = (value instanceof Locale) ? ((Locale) value).getDisplayName() : value;
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
