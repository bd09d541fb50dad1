/*
 * Renders one cell of a grouped indicator table. The cell value is read as an AggrIndicatorContent
 * and the superclass configures the label first. The text is then replaced in column 1 by the
 * indicator value, and in column 2 by the indicator count.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators.GroupingIndicators;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Custom label renderer for aggregation
 */
public class IndicatorLabelRenderer extends LabelDefaultRenderer {
	private static final long serialVersionUID = 1L;

	/**
	 * Ctor
	 *
	 * @param labelBundle
	 */
	public IndicatorLabelRenderer(TranslatableBundle labelBundle) {
	}

	/** Displays the value when node is leaf */
	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
		// The cell value must be an AggrIndicatorContent; any other type throws ClassCastException
		// before anything is rendered.
		AggrIndicatorContent aic = (AggrIndicatorContent)value;

		// The superclass call must come first so the switch below can overwrite its text; columns
		// other than 1 and 2 keep whatever text the superclass set.
		super.getTableCellRendererComponent(table,
				value,
				isSelected,
				hasFocus,
				row,
				column);

		switch (columnIndex) {
		case 1:
			// The value is shown only for a leaf holding exactly one indicator, because sum keeps
			// only the last indicator's type: a leaf with a count of 3 shows a blank cell here.
			if (aic.isLeaf() && (aic.getNbIndic() == 1)) {
				this.setText(aic.getValue());
			} else {
				this.setText("");
			}

			break;
		case 2:
			this.setText("" + aic.getNbIndic());
			break;
		default:
			break;
		}

		return this;
	}
}
