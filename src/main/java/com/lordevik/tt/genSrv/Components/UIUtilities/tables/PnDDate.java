package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import java.util.Date;

/**
 * Dedicated date data type, rendered in GMT by PkfDateCellRenderer.
 */
public class PnDDate extends Date {
	private static final long serialVersionUID = -5729396221600037948L;

	/**
	 * CTOR
	 * 
	 * @param date milliseconds since the epoch
	 */
	public PnDDate(long date) {
		super(date);
	}
}
