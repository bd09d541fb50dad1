package com.lordevik.tt.Cgs.Utilities.gui.buttons;

import javax.swing.JTable;

/**
 * Button activable/Habilitable por SelecciЄn
 * 
 * La implementaciЄn especifica define el criterio
 * 
 */
public abstract class TableSelectionSensitiveButton extends SelectionSensitiveButton
{
    static final long serialVersionUID  = 1L;

    protected JTable   mJTable;

    /**
     * Create a Button that is sensitive to the table selection
     * 
     * @param name button name
     * @param table table to watch
     */
    public TableSelectionSensitiveButton(String name,
                                         JTable table)
    {
        super(name);
        mJTable = table;
        // The listener goes on the selection model, not the JTable. Replacing the table's model
        // with setSelectionModel would leave this button listening to the old one.
        mJTable.getSelectionModel().addListSelectionListener(this);
        updateAspect();
    }
    public int getSelectedRowCount()
    {
        // This delegates to the table's own selected-row count.
        return mJTable.getSelectedRowCount();
    }
}
