/*
 * Renders a Date table cell relative to a reference date: a medium date plus time when the value
 * falls in another year or week, the weekday name plus time within the same week, and the time
 * alone on the same weekday. The calendars are built lazily with the default locale on the first
 * setValue, or rebuilt by setLocale, and the reference date is the moment they were built.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.cellRenderers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.table.DefaultTableCellRenderer;

public class DateCellRenderer extends DefaultTableCellRenderer {
    Locale m_locale;

    DateFormat dateFormatter;

    DateFormat timeFormatter;

    Calendar currentCal;

    Date dateToFormat;

    Calendar calToFormat;

    @Override
    public void setValue(final Object value) {
        // A null locale means neither setLocale nor an earlier setValue has run, so both calendars
        // are created here.
        if (m_locale == null) {
            m_locale = Locale.getDefault();
            currentCal = Calendar.getInstance(m_locale);
            calToFormat = Calendar.getInstance(m_locale);
        }

        if (null == value) {
            setText("");
            return;
        }

        // Any non-null value must be a Date, or this cast throws.
        dateToFormat = (Date) value;
        /* Format according to locale */
        calToFormat.setTime(dateToFormat);

        timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM, m_locale);
        if (calToFormat.get(Calendar.YEAR) != currentCal.get(Calendar.YEAR)) {
            dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, m_locale);
            setText(dateFormatter.format(dateToFormat) + ' ' + timeFormatter.format(dateToFormat));
        } else if (calToFormat.get(Calendar.WEEK_OF_YEAR) != currentCal.get(Calendar.WEEK_OF_YEAR)) {
            dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, m_locale);
            setText(dateFormatter.format(dateToFormat) + ' ' + timeFormatter.format(dateToFormat));
        } else if (calToFormat.get(Calendar.DAY_OF_WEEK) != currentCal.get(Calendar.DAY_OF_WEEK)) {
            final SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE");
            setText(dayFormatter.format(dateToFormat) + ' ' + timeFormatter.format(dateToFormat));
        } else {
            setText(timeFormatter.format(dateToFormat));
        }
    }

    @Override
    public void setLocale(final Locale l) {
        m_locale = l;
        currentCal = Calendar.getInstance(m_locale);
        calToFormat = Calendar.getInstance(m_locale);
    }
}
