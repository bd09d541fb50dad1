/*
 * Shows a TimeZone cell as its ID text, centered by the parent renderer.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import java.util.TimeZone;

public class TimeZoneCellRenderer extends CenterTableCellRenderer {

	private static final long		serialVersionUID	= 3761127120042472755L;

	protected void setValue(Object value) {
		setText(((TimeZone)value).getID());
	}
}
