package com.lordevik.tt.genSrv.Components.Utilities;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/*
 * Class that extends the DefaultTableCellRenderer in order
 * to output java.util.Date objects in Relative style
 */
class TableDateRenderer extends DefaultTableCellRenderer
{
    /**
     * Shows dates as relative text with the full date and time in the tooltip; non-Date values
     * fail the cast.
     */
    protected void setValue(Object object)
    {
        // Show nulls blank
        if (object == null)
        {
            setText("");
            setToolTipText("");
            return;
        }

        // Use Relative representation for dates more than
        // 1/2 day after the epoch; earlier dates are shown blank
        Date d = (Date) object;
        // 12 hours in milliseconds is 43,200,000, so dates up to half a day after the epoch are
        // treated as unset.
        if (d.getTime() > (12L * 60L * 60L * 1000L))
        {
            setText(TimeUtil.getRelativeRepresentation(d));
            setToolTipText(DateFormat.getDateTimeInstance().format(d));
        } else
        {
            setText("");
            setToolTipText("");
        }
    }
}
