package com.lordevik.tt.Cgs.Utilities.gui.buttons;

import javax.swing.JTable;

/**
 * TableSingleSelectionSensitiveButton
 * 
 */
public class TableSingleSelectionSensitiveButton extends TableSelectionSensitiveButton
{
    private static final long serialVersionUID  = 3761968246387324982L;

    /**
     * Create a Button that is sensitive to the table selection
     * 
     * @param name button name
     * @param table table to watch
     */
    public TableSingleSelectionSensitiveButton(String name,
                                               JTable table)
    {
        super(name,
              table);
    }

    /**
     * Button state update
     */
    protected void updateAspect()
    {
        // Enabled only when exactly one row is selected. With no rows or several rows selected,
        // the button stays disabled.
        if (1 == getSelectedRowCount())
        {
            setEnabled(true);
        } else
        {
            setEnabled(false);
        }
    }
}
