package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the tree column of a grouping viewer: the label of each group, in bold for the
 * groups and plain for the leaves, in the colour of the node.
 */
public class AggrDefaultRenderer extends DefaultTreeCellRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus)
	{
		// The superclass sets the icon, colours and default text first. Text, font and foreground
		// are then replaced for AggrDefaultContent values.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof AggrDefaultContent)
		{
			AggrDefaultContent aggr = (AggrDefaultContent) value;
			setText(aggr.getLabel());
			setFont(tree.getFont().deriveFont(leaf ? Font.PLAIN : Font.BOLD));
			// Selected rows keep the selection foreground set by the superclass.
			if (!sel && aggr.getColor() != null)
			{
				setForeground(aggr.getColor());
			}
		}
		return this;
	}
}
