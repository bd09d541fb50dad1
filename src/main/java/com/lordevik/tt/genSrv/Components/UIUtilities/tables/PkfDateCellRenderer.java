/*
 * Shows date cells as centered text. PnDDate values use a shared formatter fixed to GMT, so one
 * built by PkfsColumnFactory.getDeviceLocalDate, which adds the device offset to the epoch, prints
 * the device's wall-clock time; other dates use the default formatter.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * TableCellRenderer to display dates and time
 */
public class PkfDateCellRenderer extends CenterTableCellRenderer {

	private static final long serialVersionUID = 7772988568334014867L;

	/**
	 * Static and shared; the block below sets its date and time formatters to GMT once.
	 */
	private static DateAndTimeFormatter m_dntf4Pnd = new DateAndTimeFormatter(null, Locale.getDefault());
	static {
		m_dntf4Pnd.getDateFormatter().setTimeZone(TimeZone.getTimeZone("GMT+0"));//$NON-NLS-1$
		m_dntf4Pnd.getTimeFormatter().setTimeZone(TimeZone.getTimeZone("GMT+0"));//$NON-NLS-1$
	}

	/**
	 * CTOR
	 */
	public PkfDateCellRenderer() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.CenterTableCellRenderer#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		if (value == null) {
			setText(""); //$NON-NLS-1$
			return;
		}
		try {
			// A non-Date value throws ClassCastException here; the catch then blanks the cell.
			Date dateToFormat = (Date) value;
			if (value instanceof PnDDate) {
				setText(getformatedDate(dateToFormat));
			} else {
				setText(DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(dateToFormat));
			}
		} catch (Exception ex) {
			setText(""); //$NON-NLS-1$
		}
	}

	/**
	 * @param date date to format
	 * @return String formated date
	 */
	public static String getformatedDate(Date date) {
		return m_dntf4Pnd.formatDateAndTime(date);
	}
}
