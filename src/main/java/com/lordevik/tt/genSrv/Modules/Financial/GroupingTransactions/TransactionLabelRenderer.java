/*
 * Renders one cell of a grouped-transactions table, where each cell value is an
 * AggrTransactionContent holding counts, time sums and averages, and amount sums and averages. The
 * superclass prepares the label first. The text is then picked by the column index: time values
 * come preformatted from the aggregate, and currency amounts are formatted by a
 * CurrencyAmountRenderer whose label text is copied.
 */
package com.lordevik.tt.genSrv.Modules.Financial.GroupingTransactions;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CurrencyAmountRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class TransactionLabelRenderer 
extends LabelDefaultRenderer
{
	
	private static final long serialVersionUID = 1L;                             
	
	/**
	 * Created once in the constructor and reused for every amount cell, so amounts follow the
	 * formatting rules of the bundle passed in.
	 */
	private CurrencyAmountRenderer	m_renderer = null;

	/**
	 * TransactionLabelRenderer Constructor
	 */
	public TransactionLabelRenderer(TranslatableBundle messages)
	{
		m_renderer = new CurrencyAmountRenderer(messages);
	}

	/**
	 * Return component to render transactions
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{	

		// A null value passes this cast. Any non-null value of another type throws
		// ClassCastException.
		AggrTransactionContent aggr = (AggrTransactionContent) value;

        if(aggr == null)
        {
        	// An empty cell returns before the superclass call, so no styling or text is set for
        	// it.
        	return this;
        }
        
		// Do default stuff
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); 

		// Reads columnIndex inherited from LabelDefaultRenderer after the superclass call. Column
		// 0 and any index above 7 fall to default and get no text from here.
		switch(this.columnIndex)
		{

			// Number of transactions
			case 1:
				// Concatenating with an empty string turns the count into text, so 12 shows as
				// "12".
				this.setText(""+aggr.getNbTransac());					
				
				break;				
				
			// Total time sum	
			case 2:

				this.setText(aggr.getTotalTimeSumAsString());

				break;

			// Paid time sum	
			case 3:

				this.setText(aggr.getPaidTimeSumAsString());

				break;

			// Amount sum	
			case 4:

				// A missing sum shows a bare "0" with no currency formatting.
				if (aggr.getAmountSum() == null)
				{
					this.setText("0");
				}
				else
				{
					// Only the text of the delegate's label is copied; its colours and font are
					// dropped and this label keeps its own. The cast assumes the delegate returns
					// a JLabel.
					this.setText(((JLabel) m_renderer.getTableCellRendererComponent(table, aggr.getAmountSum(), isSelected, hasFocus, row, column)).getText());
				}
				
				break;
				
				
			// Total time average	
			case 5:

				this.setText(aggr.getTotalTimeAverageAsString());
				
				break;	
				
			// Paid time average	
			case 6:

				this.setText(aggr.getPaidTimeAverageAsString());
				
				break;
				
			// Amount average	
			case 7:

				// Same null rule as the amount sum: a bare "0" with no currency.
				if (aggr.getAmountAverage() == null)
				{
					this.setText("0");
				}
				else
				{
					this.setText(((JLabel) m_renderer.getTableCellRendererComponent(table, aggr.getAmountAverage(), isSelected, hasFocus, row, column)).getText());
				}
				
				break;

			default:
				break;

		}
		
		return this;
	}
	
}
