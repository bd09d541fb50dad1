package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a {@link com.lordevik.tt.genSrv.Components.Utilities.Time.Duration} right aligned, in
 * the font set on the renderer. The cell is opaque only when selected.
 */
public class DurationRenderer extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = 1L;

    public DurationRenderer()
    {
        super();
        setHorizontalAlignment(SwingConstants.TRAILING);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
        // Saved and restored around super, which sets the table's font, so a font set on this
        // renderer survives each call.
        java.awt.Font font = getFont();
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setFont(font);
        // Transparent unless selected.
        setOpaque(isSelected);
        return this;
    }
}
