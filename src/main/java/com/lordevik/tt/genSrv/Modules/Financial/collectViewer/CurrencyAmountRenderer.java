package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a {@link CurrencyAmount} right aligned. An amount still in the default currency gets
 * the tool tip asking to configure the currency. The cell is opaque only when selected.
 */
public class CurrencyAmountRenderer extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = 1L;

    private TranslatableBundle m_bundle;

    public CurrencyAmountRenderer(TranslatableBundle bundle)
    {
        super();
        m_bundle = bundle;
        setHorizontalAlignment(SwingConstants.TRAILING);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
        // Super sets the text and colors first; the tool tip is decided afterwards.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof CurrencyAmount)
        {
            CurrencyAmount amount = (CurrencyAmount) value;
            // Reset to null for configured currencies, because this one renderer paints every cell
            // and would otherwise keep the previous cell's tip.
            setToolTipText(PKFCurrency.getDefaultInstance().equals(amount.getCurrency())
                ? m_bundle.getMessage("currencyToConfigure") : null);
        }
        // Unselected cells are transparent, so the table background shows through.
        setOpaque(isSelected);
        return this;
    }
}
