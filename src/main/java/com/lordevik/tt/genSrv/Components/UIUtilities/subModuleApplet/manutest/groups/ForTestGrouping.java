/*
 * Groups `ForTestColumn` rows into a tree with one level, by version. `addTableLines` wraps each
 * row in a `GroupTreeNode` keyed by its code and passes the nodes to the parent viewer. The only
 * grouping id, `BY_VERSION`, is mapped to the method name `groupByVersion`, which splits a
 * container into one child per distinct version. Each group node carries an `AggrForTestContent`
 * that counts its rows. The chart and child-list hooks return null.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.groups;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.manutest.views.tables.ForTestColumn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ForTestGrouping< E extends ForTestColumn>
     extends GroupingViewer<E>
{
    
    public static final int BY_VERSION = 0;

    public ForTestGrouping()
    {
        // The `AggrForTestContent` passed here serves as the aggregate prototype, and the two
        // strings name the tree's columns.
        super.setup(null, null,// header & bottom renderer
                    null,// aggregator
                    new AggrForTestContent(null), // aggrContentProto
                    new ForTestLabelRenderer(),// node renderer
                    new String[] { "Grouping", "Number" }, null);
        Map<Integer,String> groupIdToMethode = new HashMap<Integer,String>();
        // The string matches the public method `groupByVersion` below, so keep the two in step
        // when renaming.
        groupIdToMethode.put(BY_VERSION, "groupByVersion");
        super.ini(groupIdToMethode, new HashMap<Integer,String>(),
                  BY_VERSION);
        // Starts with an empty grouping hierarchy.
        super.setGroupingHierarchy(new ArrayList<Integer>());
    }

    public void updateTreeExt(boolean newDataAvailable)
    {
    	try {
    		// The `newDataAvailable` flag is not used. Any exception from the update is dropped,
    		// so a failed update leaves the tree as it was, with no message.
    		super.updateTree(this, "Total", null);
	    }
	    catch (Exception e){}
    }
    
    protected Map<String,Object> getChartViewDataSet(AggrDefaultContent treeNode, int column)
    {
        return null;
    }

    protected Map<String,List<? extends Object>> getChildNameToChildList(AggrDefaultContent treeNode,
                                                                         int column)
    {
        return null;
    }

    public AggrDefaultContent getAggrContent(String label, Object obj)
    {
        return new AggrForTestContent(label);
    }

    public void addTableLines(Collection< E> tableLineContainer)
    {
        List<GroupTreeNode> container = new ArrayList<GroupTreeNode>();
        for(ForTestColumn column : tableLineContainer)
        {
            // The column code becomes the node id.
            int deviceID = column.getCode();
            GroupTreeNode node = new GroupTreeNode(deviceID, column);
            container.add(node);
        }
        super.addTreeNodes(container);
    }

    public Vector<TreeNodeContainer> groupByVersion(TreeNodeContainer container)
    {
        // `resultVector` keeps groups in order of each version's first appearance, and the map
        // finds an existing group in constant time. For example, versions A, B, A give
        // [A:{row1,row3}, B:{row2}].
        Vector<TreeNodeContainer> resultVector = new Vector();
        Map<String, TreeNodeContainer> versionToContainer = new HashMap();
        for(GroupTreeNode node : container)
        {
            String nodeName = ((ForTestColumn)node.getObject()).getVersion();
            if(!versionToContainer.containsKey(nodeName))
            {
                // The container's name is empty; the version goes into its description instead. A
                // null version forms its own group, because `HashMap` accepts a null key.
                TreeNodeContainer newContainer = new TreeNodeContainer("");
                newContainer.setDescription(nodeName);
                versionToContainer.put(nodeName, newContainer);
                resultVector.add(newContainer);
                newContainer.add(node);
                continue;
            }
            TreeNodeContainer newContainer = versionToContainer.get(nodeName);
            newContainer.add(node);
        }
        return resultVector;
    }

    protected void switchGroupIdToName(boolean isViewPane)
    {
    
    }
}
