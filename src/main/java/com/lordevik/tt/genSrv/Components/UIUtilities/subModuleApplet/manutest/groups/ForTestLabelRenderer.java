/*
 * Lets LabelDefaultRenderer set up the cell, then replaces the text with the group's count for
 * AggrForTestContent values in the number column.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.groups;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renderer of the "Number" column of {@link ForTestGrouping}: the number of elements of the group.
 */
public class ForTestLabelRenderer extends LabelDefaultRenderer
{
    private static final long serialVersionUID = 1L;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Tests the inherited columnIndex, not the column argument; every other cell keeps the
        // text set by the superclass.
        if (columnIndex == 1 && value instanceof AggrForTestContent)
        {
            setText(String.valueOf(((AggrForTestContent) value).getNumber()));
        }
        return this;
    }
}
