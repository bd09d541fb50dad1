package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a {@link com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount} total in a table
 * footer: right aligned, in the font set on the renderer, over the footer's background unless
 * selected.
 */
public class CurrencyAmountFooterRenderer extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = 1L;

    public CurrencyAmountFooterRenderer()
    {
        super();
        setHorizontalAlignment(SwingConstants.TRAILING);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
        // Saved before super runs, because super resets the font to the table's. Restoring it
        // keeps the font set on this renderer.
        java.awt.Font font = getFont();
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setFont(font);
        // Unselected cells stay transparent, so the footer background shows through.
        setOpaque(isSelected);
        return this;
    }
}
