package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that centres the cell text.
 */
public class CenterTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * The alignment is set once here and is not reset for each cell, so every cell is centred.
	 */
	public CenterTableCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
	}
}
