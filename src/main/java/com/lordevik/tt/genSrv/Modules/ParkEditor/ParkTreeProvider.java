/*
 * Keeps a Swing checked tree in step with the park tree held in the global cache. The constructor
 * fetches the cache singleton. registerTreeForUpdate stores the tree to update and can also build
 * a member filter. initDataTree then subscribes an inner listener to cache events. On each add,
 * change or delete, the listener finds the matching CheckNode by the cache node's path, edits the
 * DefaultTreeModel in place and reports the whole park tree back to the host. The tree must be
 * registered before events arrive, because each handler reads its model.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.TreePane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.MemberFilter;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.CachesModule.ICacheListener;
import com.lordevik.tt.genSrv.Services.TreeManager.ExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ParkTreeProvider
{ 
    /**
     * The tree whose model the cache listener edits; either registerTreeForUpdate overload sets
     * it.
     */
    protected CheckedTree m_parkTree;
    protected IParkTreeProviderHost                           m_host;

    /**
     * Built from the visible-members data provider by the two-argument registerTreeForUpdate; the
     * one-argument overload does not set it.
     */
    MemberFilter m_visibleParkMemberFilter;

    // DPL globalcache
    private GlobalCache                                       m_globalCache       = null;

    public ParkTreeProvider(IParkTreeProviderHost host) throws Exception
    {
        m_host = host;
        initConnection();
    }

    private void initConnection() throws Exception
    {
        // get access to GlobalCache
        m_globalCache = GlobalCache.getInstance();
    }

    /**
     * Registers a new listener object on each call; it does nothing if no cache instance was
     * obtained.
     */
    protected void initDataTree() throws Exception
    {
        if (m_globalCache != null)
        {
            // install a listener on cache
            m_globalCache.addTreeNodeEventListener(new ParkTreeProviderNodeEventListener());
        }

    }

    public String getTreeId()
    {
        return "PARK";
    }

    public CheckNode getRoot()
    {
        // Builds a new CheckNode around the cached park tree on every call, so each caller gets
        // its own root object.
        return new CheckNode(getParkAsExTreeNode(),false);
    }
    
    public void registerTreeForUpdate(CheckedTree tree)
    {
        m_parkTree = tree;
    }
    public void registerTreeForUpdate(CheckedTree tree, MemberFDP visibleParkMembersFDP)
    {
        m_parkTree = tree;
        
        m_visibleParkMemberFilter = new MemberFilter();
        try
        {
            // On failure the error goes to the host at exception level, but the filter object
            // stays assigned.
            m_visibleParkMemberFilter.init(visibleParkMembersFDP, null);
        }
        catch (Exception e)
        {
            m_host.debug("Error while initializing MemberFilter : " + e.getMessage(), Log.EXCEPTION, this);
        }
    }

    public IExTreeNode getParkAsExTreeNode()
    {
        // Looks up the cached tree under the id from getTreeId, PARK.
        return m_globalCache.getTree(getTreeId()); 
    }

    class ParkTreeProviderNodeEventListener implements ICacheListener
    {
        public void nodeAdded(IExTreeNode addedTreeNode, int index, IExTreeNode parentTreeNode)
        {
            m_host.debug("Reception of nodeAdded", Log.DEBUG, this);
            // The cache parent is cast to ExTreeNode for the path that locates its counterpart in
            // the Swing model.
            ExTreeNode exnode = (ExTreeNode)parentTreeNode;
            DefaultTreeModel model = (DefaultTreeModel)m_parkTree.getModel();
            CheckNode parentNode = TreePane.staticFindNodeInModel((CheckNode)model.getRoot(), exnode.getPath());
            
            // in filtered mode parentNode might not found
            if (parentNode == null)
            {
                return;
            }
            
            
            IExTreeNode node = addedTreeNode;
            CheckNode newNode = new CheckNode(node,false);
            // Inserting through the model rather than the node fires the insertion event, so the
            // JTree updates.
            model.insertNodeInto(newNode, parentNode, index);
            // The parent's check state is recomputed because it has gained a child.
            parentNode.recalculateState(true);
            // Scrolls to the new child only when its parent is the selected row.
            if (parentNode.equals(m_parkTree.getLastSelectedPathComponent()))
            {
                TreePath pathOfChild = new TreePath(newNode.getPath());
                m_parkTree.scrollPathToVisible(pathOfChild);
            }
            // The host receives the whole park tree, not just the added node.
            m_host.parkTreeChanged(getParkAsExTreeNode());
        }
        public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode, IExTreeNode parentTreeNode)
        {
            m_host.debug("Reception of nodeChanged", Log.DEBUG, this);

            DefaultTreeModel model = (DefaultTreeModel)m_parkTree.getModel();
            // The lookup uses the old node's path, because the Swing tree still reflects the
            // previous state.
            CheckNode nodeInTree = TreePane.staticFindNodeInModel((CheckNode)model.getRoot(), ((ExTreeNode)oldTreeNode).getPath());
            if (nodeInTree!= null)
            {
                // Only the user object (the member, as CheckNode stores it) is replaced; the
                // model is then notified so the row repaints.
                nodeInTree.setUserObject(newTreeNode.getMember());
                model.nodeChanged(nodeInTree);
            }
            else
            {
                // Nodes not found in the model skip the host notification.
                return;
            }

            m_host.parkTreeChanged(getParkAsExTreeNode());
        }
        
        public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode)
        {
            m_host.debug("Reception of nodeDeleted", Log.DEBUG, this);
            ExTreeNode exnode = (ExTreeNode)deletedTreeNode;
            DefaultTreeModel model = (DefaultTreeModel)m_parkTree.getModel();
            CheckNode nodeInTree = TreePane.staticFindNodeInModel((CheckNode)model.getRoot(), exnode.getPath());
            if (nodeInTree == null)
            {
                // maybe in filtered mode
                return;
            }

            // The parent is captured before removal, since the removed node no longer reports it
            // afterwards.
            CheckNode parentNode = (CheckNode) nodeInTree.getParent();
            model.removeNodeFromParent(nodeInTree);

            parentNode.recalculateState(true);
            m_host.parkTreeChanged(getParkAsExTreeNode());
        }
        /**
         * Forbidden, moved, global and authorized-count events are received but not acted on here.
         */
        public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode)
        {
            
        }
        public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode, IExTreeNode newParentTreeNode, int insertionIndex)
        {
            
        }
        public void nodeGlobal(String treeId)
        {
            
        }
        public void remainAuthorizedPDNumber(int PDNumber)
        {
            
        }
    }
}
