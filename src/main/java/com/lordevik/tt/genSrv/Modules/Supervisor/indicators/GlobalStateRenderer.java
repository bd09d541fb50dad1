/*
 * Renders GlobalState cells with no text, leaving the inherited bordered-color rendering and the
 * state's tooltip to show the state.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.BorderedColorTableCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

public class GlobalStateRenderer extends BorderedColorTableCellRenderer {

    private static final long serialVersionUID = 3340207572202422383L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Clearing the value keeps any text from being drawn in the cell.
        super.setValue(null);
        super.setFont(table.getFont());
        // The cast requires every cell value in this column to be a GlobalState; a null value
        // throws NullPointerException and any other type throws ClassCastException.
        super.setToolTipText(((GlobalState) value).getToolTip());
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
