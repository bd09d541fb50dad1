/*
 * Renders a cell of an aggregated collection row. The value is cast to AggrCollectContent, the
 * base renderer prepares the label, and then the text is replaced by column with the transaction
 * count, the collection count, or the sum and average amounts formatted by a
 * CurrencyAmountRenderer.
 */
package com.lordevik.tt.genSrv.Modules.Financial.GroupingCollections;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CurrencyAmountRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/** the label renderer for aggregated label. Amounts are formatted with a currency renderer.
*/
public class CollectionLabelRenderer extends LabelDefaultRenderer
{
	private static final long serialVersionUID = 1L;

	/** the default renderer for an currency */
	private CurrencyAmountRenderer m_renderer = null;

	/** Super descendant
	 * @param bundle the for the translation.
	 */
	public CollectionLabelRenderer(TranslatableBundle bundle)
	{
		super();
		m_renderer = new CurrencyAmountRenderer(bundle);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column)
	{
		// A non-null value of any other type fails here with a ClassCastException.
		AggrCollectContent aggr = (AggrCollectContent)value;
		if (aggr == null)
		{
			return this;
		}
		// This runs before the switch, so the text set below is the one that is shown.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// The column comes from the inherited columnIndex. Columns other than 1 to 4 keep the base
		// renderer's text.
		switch (this.columnIndex)
		{
        case 1:
            this.setText(""+aggr.getNbTransac()); //$NON-NLS-1$
            break;
		case 2:
			this.setText(""+aggr.getNbCollect()); //$NON-NLS-1$
			break;
		case 3:
			// The amounts are null when the content was built without a currency, so 0 is shown
			// instead.
			if (aggr.getAmountSum() == null)
			{
				this.setText("0");   //$NON-NLS-1$
			}
			else
			{
				// Only the currency renderer's formatted text is used here, not its colours or
				// other settings.
				this.setText(((JLabel)m_renderer.getTableCellRendererComponent(table, aggr.getAmountSum(), isSelected, hasFocus, row, column)).getText());
			}
			break;
		case 4:
			if (aggr.getAmountAverage() == null)
			{
				this.setText("0");  //$NON-NLS-1$
			}
			else
			{
				this.setText(((JLabel)m_renderer.getTableCellRendererComponent(table, aggr.getAmountAverage(), isSelected, hasFocus, row, column)).getText());
			}
			break;
		
		default:
			break;
		}
		return this;
	}

}
