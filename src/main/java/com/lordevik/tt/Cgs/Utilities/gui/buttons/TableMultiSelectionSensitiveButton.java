package com.lordevik.tt.Cgs.Utilities.gui.buttons;

import javax.swing.JTable;

/**
 * TableMultiSelectionSensitiveButton
 * 
 */
public class TableMultiSelectionSensitiveButton extends TableSelectionSensitiveButton
{
    private static final long serialVersionUID  = 3256719572219279666L;

    /**
     * Create a Button that is sensitive to the table selection
     * 
     * @param name button Name
     * @param table table to watch
     */
    public TableMultiSelectionSensitiveButton(String name,
                                              JTable table)
    {
        // The parent constructor subscribes to the table's selection model and sets the initial
        // enabled state.
        super(name,
              table);
    }

    /**
     * Button state update
     */
    protected void updateAspect()
    {
        // Enabled when at least one row is selected. An empty table or an empty selection disables
        // it.
        if (getSelectedRowCount() > 0)
        {
            setEnabled(true);
        } else
        {
            setEnabled(false);
        }
    }
}
