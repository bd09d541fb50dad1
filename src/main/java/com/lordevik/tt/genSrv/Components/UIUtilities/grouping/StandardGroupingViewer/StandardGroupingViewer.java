package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.StandardGroupingViewer;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingViewer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grouping viewer with no group definitions; it shows the elements under a single "Total" node
 * with their count.
 */
public class StandardGroupingViewer<E> extends GroupingViewer<E>
{
	//-- Attributes.
	private Integer m_showNullValue = 0;
	
	/**
	 * Constructor,
	 * setup the grouping viewer specific items.
	 * 1) Sets the new column names.
	 * 2) Sets the new rendering process.
	 * 3) Sets the new aggregation content.
	 * 4) Sets the label to another definition.
	 */
	public StandardGroupingViewer()
	{
		// The order matters: setup, then ini with empty maps, then an empty hierarchy, which
		// leaves the view with no grouping levels.
		super();
		// Setup.
		// General setup.
		super.setup(null, null, null, new AggrStandardContent(null),
				new StandardLabelRenderer(), new String[]{"Grouping", "Number"}, null);
		
		// Definition of the groups.
		Map<Integer, String> groupIdToMethode = new HashMap<Integer, String>();
		
		// Re initialize the viewer.
		super.ini(groupIdToMethode, new HashMap<>(), 0);
		
		// Resets the grouping (without any grouping).
		super.setGroupingHierarchy(new ArrayList<Integer>());
	}
	
	/**
	 * Updating the tree.
	 */
	@Override
	public void updateTreeExt(boolean newDataAvailable)
	{
		// Update the data.
		super.updateData(newDataAvailable);
		
		// Update the tree.
		super.updateTree(this, "Total", null);
	}

	/**
	 * Creates the dataset of the chart view.
	 */
	@Override
	protected Map<String, Object> getChartViewDataSet(AggrDefaultContent treeNode, int column)
	{
		// No chart view is offered; callers get null, not an empty map.
		return null;
	}
	
	@Override
	protected Map<String, List<? extends Object>> getChildNameToChildList(AggrDefaultContent treeNode, int column)
	{
		// No child breakdown is offered; the return is null here too.
		return null;
	}
	
	/**
	 * Returns the current aggregation content.
	 */
	@Override
	public AggrDefaultContent getAggrContent(String label, Object obj)
	{
		return new AggrStandardContent(label);
	}
	
	/**
	 * Adds the requested TableLine items to the tree.
	 */
	@Override
	public void addTableLines(Collection<E> tableLineContainer)
	{
		// Container for the GroupTreeNodes.
		List<GroupTreeNode> container = new ArrayList<GroupTreeNode>();
		
		// Every element gets the same deviceID 1, so nodes cannot be told apart by that id.
		GroupTreeNode node;
		// For example, three table lines become three nodes, each with id 1, added in one call.
		int deviceID = 1;
		
		// Loop through all elements.
		for (Object column : tableLineContainer)
		{
			// Generate new GroupTreeNode.
			node = new GroupTreeNode(deviceID, column);
			
			// Add the node to the container.
			container.add(node);
		}
		
		// Finally add the TreeNodes side by side.
		super.addTreeNodes(container);
	}

	@Override
	public int getShowNullValue()
	{
		// An unset Integer field would make auto-unboxing throw; the field starts at 0, which
		// avoids that.
		return m_showNullValue;
	}

	/**
	 * Sets the way, the header will be shown.
	 * @param show
	 */
	@Override
	public void setShowNullValue(int show) {
		m_showNullValue = show;
	}

	/**
	 * Left empty because this viewer has no group ids to rename.
	 */
	@Override
	protected void switchGroupIdToName(boolean isViewPane) {
	}
}
