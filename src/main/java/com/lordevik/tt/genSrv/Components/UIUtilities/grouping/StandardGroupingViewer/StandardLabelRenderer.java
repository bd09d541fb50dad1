package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.StandardGroupingViewer;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renderer of the "Number" column of the {@link StandardGroupingViewer}: the number of elements
 * counted in the group.
 */
public class StandardLabelRenderer extends LabelDefaultRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// The superclass sets the default text and colours first. Only column 1 with an
		// AggrStandardContent value has its text replaced by the count; other cells keep the
		// default text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (columnIndex == 1 && value instanceof AggrStandardContent)
		{
			setText(String.valueOf(((AggrStandardContent) value).getNumber()));
		}
		return this;
	}
}
