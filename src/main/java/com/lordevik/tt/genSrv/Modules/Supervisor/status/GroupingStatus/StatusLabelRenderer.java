package com.lordevik.tt.genSrv.Modules.Supervisor.status.GroupingStatus;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;

import javax.swing.JTable;

/**
 * The cell renderer for the status label aggregated content.<br>
 * According to the grouping string.
 * 
 * 
 */
public class StatusLabelRenderer extends LabelDefaultRenderer {

    /**
     * The serial version ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Reference to the bundle of label
     */
    private TranslatableBundle m_bundle = null;
    /**
     * Internationalization ID
     */
    private static final String IDI18N_DAYS = "grouping.label.days";

    private String m_day;

    /**
     * The constructor of the cell renderer
     */
    public StatusLabelRenderer(final TranslatableBundle bundle) {
        super();
        m_bundle = bundle;
        // The day label is read once at construction, so a later change of the bundle language is
        // not picked up.
        m_day = m_bundle.getMessage(IDI18N_DAYS);
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // Every cell value is cast to AggrStatusContent, so this renderer only suits columns
        // holding that type.
        final AggrStatusContent aggr = (AggrStatusContent) value;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        switch (columnIndex) {
        case 1:
            // A start date only makes sense for a single status, so grouped rows show an empty
            // cell.
            if (aggr.isLeaf() && aggr.getNbStatus() == 1) {
                setText(aggr.getDate());
            } else {
                setText("");
            }
            break;
        case 2:
            setText(aggr.getDurationAsString(m_day));
            break;
        case 3:
            // Other columns keep whatever text the parent renderer set.
            setText("" + aggr.getNbStatus());
            break;
        default:
            break;
        }
        /*
         * We must return the renderer component
         */
        return this;
    }

}
// EOF
