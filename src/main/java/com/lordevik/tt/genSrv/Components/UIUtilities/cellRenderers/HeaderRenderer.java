/*
 * Draws table header cells using the header's colors, font and border, with centered text placed
 * left of an icon. One sort column can be marked with an ascending or descending icon. Callers
 * record that column as a model index with setColumn, and each render converts it to a view index,
 * so the icon follows the column when columns are reordered.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.cellRenderers;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class HeaderRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
    public static final String IDI18N_ASC_ICON = "ascIcon";

    public static final String IDI18N_DESC_ICON = "descIcon";

    private TranslatableBundle m_tb;

    /**
     * Model index of the sorted column. The value -1, set here and by reset, means no column;
     * JTable converts it to view index -1, which matches no rendered column.
     */
    private int m_nNumCol = -1;

    private boolean m_bAsc;

    public HeaderRenderer() {
        this(null);
    }

    public HeaderRenderer(final TranslatableBundle tb) {
        super();
        setOpaque(true);
        // Without a given bundle, the renderer builds its own, and the two icon images are fetched
        // from that bundle.
        m_tb = (tb == null) ? new TranslatableBundle(this) : tb;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        if (table != null) {
            final JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }

        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.LEFT);
        setText((value == null) ? "" : value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        if (column == getViewColumn(table)) {
            if (m_bAsc) {
                setIcon(m_tb.getImage(IDI18N_ASC_ICON));
            } else {
                setIcon(m_tb.getImage(IDI18N_DESC_ICON));
            }
        } else {
            setIcon(null);
        }

        return this;
    }

    public void setColumn(final int c, final boolean bAsc) {
        m_nNumCol = c;
        m_bAsc = bAsc;
    }

    /**
     * Changes only the column; the ascending flag from the last two-argument call is kept.
     */
    public void setColumn(final int i) {
        m_nNumCol = i;
    }

    public void reset() {
        m_nNumCol = -1;
    }

    private int getViewColumn(final JTable table) {
        return table.convertColumnIndexToView(m_nNumCol);
    }
}
