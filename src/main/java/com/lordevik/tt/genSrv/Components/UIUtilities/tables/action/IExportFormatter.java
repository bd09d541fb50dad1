package com.lordevik.tt.genSrv.Components.UIUtilities.tables.action;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableGeneric;

public interface IExportFormatter {
	/**
	 * Formats a cell value for the exported file
	 * 
	 * @param obj cell value
	 * @param line row index of the value
	 * @param table exported table
	 * @return the text to export
	 */
	public String format(Object obj, int line, JTableGeneric table);
}
