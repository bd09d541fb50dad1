/*
 * Adds a checkbox tree to the base tab. getTabContent builds a root CheckNode, a CheckedTree with
 * the subclass renderer and access rules and an optional legend, and lets implGetTabContent wrap
 * them with an optional help split. fillForm for a user or group resets every node, lets the
 * subclass hook set states, then expands all nodes, with the state listener detached meanwhile so
 * only later user edits reach fireValueChanged. When useInherited returns true, nodes are also
 * marked as inherited from the user's groups, and on a UserPanel the marks are recomputed whenever
 * the groups tab selection changes.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Modules.Admin3T.UserPanel;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.groups.TabGroupsForUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserGroupNotFoundException;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract class AbstractTabWithTree extends AbstractTab
{
    protected static final String I18N_TREE_PANEL_TITLE = "treePanelTitle";
    protected static final String I18N_TREE_ROOT_NAME = "treeRootName";

    private CheckedTree m_checkedTree;
    private CheckNode m_checkNodeRoot;

    /**
     * One shared instance, so setListenerEnabled can detach exactly the object it attached.
     */
    private MyNodeStateListener m_nodeStateListener = new MyNodeStateListener();
    /**
     * Starts false because createTreePanel does not attach the listener; the first fillForm
     * attaches it at its end.
     */
    private boolean m_bListenerEnabled = false;
    /**
     * Filled by createTreePanel; becomes either the whole tab content or the left side of the help
     * split.
     */
    private JPanel m_jpTabContent = new JPanel(new BorderLayout());

    protected DefaultTreeModel getTreeModel()
    {
        // Valid only after createTreePanel has built the tree; before that m_checkedTree is null.
        return (DefaultTreeModel) m_checkedTree.getModel();
    }

    @Override
    protected final Component getTabContent(ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle)
    {
        // getFramePanel() is already set here because AbstractTab.init stores it before calling
        // getTabContent.
        if (this.useInherited())
        {
            IFramePanel fp = this.getFramePanel();
            if (fp instanceof UserPanel)
            {
                // Need to set listener on tabGroups
                TabGroupsForUser tgfu = (TabGroupsForUser)((UserPanel)fp).getTabGroups();
                // Each change of the groups tab selection recomputes the inherited marks from the
                // newly selected group names, without touching check states.
                tgfu.addGroupsListener(new TabGroupsForUser.GroupsListener(){
                    @Override
                    public void groupSelectionChanged(String[] newSelection)
                    {
                        resetInheritedNodesForGroups(newSelection);
                    }});
            }
        }
        createTreePanel();

        // The tree panel is built first so the subclass receives a filled container to wrap.
        return implGetTabContent(m_jpTabContent, moduleAdmin, framePanel, iStyle);
    }
    
    @SuppressWarnings("deprecation")
    protected Component implGetTabContent(Component jpTree, ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle)
    {
        final JPanel help = createHelpPanel();
        if (help == null)
        {
            // Without a help panel the tree container is returned unwrapped; from getTabContent it
            // is the same object as jpTree.
            return m_jpTabContent;
        }
        final JSplitPaneI18N splitPanContentModule = new JSplitPaneI18N();

        splitPanContentModule.setLeftComponent(jpTree);
        splitPanContentModule.setRightComponent(help);
        return splitPanContentModule;
    }
    
    /**
     * Build a help panel at the right of the permission tree panel (inside the splitpane)
     * @return the panel to introduce in a splitpane, or null if no help panel is wanted
     */
    protected JPanel createHelpPanel()
    {
        return null;
    }
    
    protected CheckNode buildCheckNodeRoot()
    {
        String root = getMessage(I18N_TREE_ROOT_NAME);
        // Subclasses returning true from useInherited must override this to return an
        // InheritedCheckNode, since fillForm and resetInheritedNodesForGroups cast the root to
        // that type.
        return new CheckNode(root, false);
    }

    protected abstract JPanel buildTreeLegendPanel();

    protected abstract TreeCellRenderer buildTreeRenderer();

    protected abstract void enableTreeWithAccess(final CheckedTree tree);

    protected CheckedTree getTree()
    {
        return m_checkedTree;
    }

    protected CheckNode getCheckNodeRoot()
    {
        return m_checkNodeRoot;
    }

    private void createTreePanel()
    {
        JPanel treePanel = new JPanel(new BorderLayout());
        
        treePanel.setBorder(this.getTreePanelBorder());
        
        // create tree
        m_checkNodeRoot = buildCheckNodeRoot();
        m_checkedTree = new CheckedTree(m_checkNodeRoot);

        /* set renderer */
        m_checkedTree.setCellRenderer(buildTreeRenderer());
        // enableTreeWithAccess below runs after the renderer is set and before the tree is
        // wrapped, so the subclass adjusts the finished tree before it is shown.
        m_checkedTree.setShowsRootHandles(true);

        // setting rendering (enabling/disabling) according to access rights
        enableTreeWithAccess(m_checkedTree);

        // ==================Prepare components for display
        ToolTipManager.sharedInstance().registerComponent(m_checkedTree);
        // construct the legend panel
        JPanel legendPanel = buildTreeLegendPanel();
        
        
        // add tree scroller to the main panel, along with legend panel below
        // it
        JScrollPane treeScroller = new JScrollPane(m_checkedTree);
        // The ToolTipManager registration above lets per-node tooltips from the renderer appear;
        // the scroller fills the centre, with the legend below only when the subclass returns one.
        treePanel.add(treeScroller, BorderLayout.CENTER);
        // A minimum of 150 by 200 pixels keeps the tree usable when a split pane shrinks it.
        treePanel.setMinimumSize(new Dimension(150, 200));
        // include legend panel only if applicable
        if ( legendPanel != null )
        {
            treePanel.add(legendPanel, BorderLayout.SOUTH);
        }

        m_jpTabContent.add(treePanel, BorderLayout.CENTER);
    }

    protected Border getTreePanelBorder()
    {
        return BorderFactory.createTitledBorder(getMessage(I18N_TREE_PANEL_TITLE));
    }
    
    private final class MyNodeStateListener implements NodeStateListener
    {
        @Override
        public void nodeStateChanged(final CheckNode source, final int chkState)
        {
            // Any state change reported by the root marks the tab edited; fillForm detaches this
            // listener so its own resets do not count.
            fireValueChanged();
        }
    }
    
    /**
     * Resets the tree and fills it with the values of the given user.
     *  
     */
    @Override
    public void fillForm(IUser user)
    {
        // Detached first so the reset and fill below do not mark the form as changed.
        setListenerEnabled(false);
        this.resetNodeAndChildren(m_checkNodeRoot);
        implFillForm(user);
        // If inherited should change node color and not the state 
        if (this.useInherited())
        {
            // Inherited marks are cleared after implFillForm and then reapplied from each of the
            // user's groups; with a null user they stay cleared.
            this.resetInheritedNodes((InheritedCheckNode)m_checkNodeRoot);
            if (user != null)
            {
                // set Inherited on selected ones if they are not already so
                selectInheritedNodes(user);
            }
        }
        // Only then expand the tree
        this.expandNodeAndChildren( m_checkNodeRoot );
        // The listener is reattached only after all states are set and nodes expanded, so only
        // later user edits fire.
        setListenerEnabled(true);
    }
    
    protected void implFillForm(final IUser user)
    {
        
    }
    
    /**
     * Resets the tree and fills it with the values of the given group.
     *  
     */
    @Override
    public void fillForm(IUserGroup group)
    {
        setListenerEnabled(false);
        resetNodeAndChildren(m_checkNodeRoot);
        implFillForm(group);
        // Groups get no inherited pass: only the reset, the subclass fill and full expansion.
        expandNodeAndChildren(m_checkNodeRoot);
        setListenerEnabled(true);
    }

    protected void implFillForm(final IUserGroup group)
    {
        
    }
    
    protected void resetNodeAndChildren(CheckNode node)
    {
        // Depth first, children are reset before their parent; children that are not CheckNode are
        // skipped with their subtrees, and every visited node ends in state 0.
        for (int i = 0; i < node.getChildCount(); i++)
        {
            TreeNode tn = node.getChildAt(i);
            if (tn instanceof CheckNode)
            {
                resetNodeAndChildren((CheckNode) tn);
            }
        }
        node.updateState(0, false, false);
    }

    protected void expandNodeAndChildren(CheckNode node)
    {
        for (int i = 0; i < node.getChildCount(); i++)
        {
            TreeNode tn = node.getChildAt(i);
            if (tn instanceof CheckNode)
            {
                expandNodeAndChildren((CheckNode) tn);
            }
        }
        // Each node's path is expanded after its descendants, so every CheckNode in the tree ends
        // up expanded.
        m_checkedTree.expandPath(new TreePath(node.getPath()));
    }

    /**
     * This method is called to set listener to updates of tree.
     * 
     * @param isEnabled
     *            the flag. true the listener is enabled.
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener
     */
    protected void setListenerEnabled(boolean isEnabled)
    {
        // The guard stops the listener being added twice or removed when absent; two false calls
        // in a row remove it only once.
        if (m_bListenerEnabled != isEnabled)
        {
            if (isEnabled)
            {
                m_checkNodeRoot.addNodeStateListener(m_nodeStateListener);
            }
            else
            {
                m_checkNodeRoot.removeNodeStateListener(m_nodeStateListener);
            }
            m_bListenerEnabled = isEnabled;
        }
    }
    
    protected void resetInheritedNodesForGroups( String[] groupNames )
    {
        // All marks are cleared first, so an empty array leaves no node inherited.
        this.resetInheritedNodes((InheritedCheckNode)getCheckNodeRoot());
        for (int i = 0; i < groupNames.length; i++)
        {
            IUserGroup group;
            try
            {
                group = m_moduleAdmin.getGroup(groupNames[i]);
            }
            catch (UserGroupNotFoundException e)
            {
                // A group name that no longer resolves is logged and skipped; the remaining groups
                // are still applied.
                m_moduleAdmin.debug("resetInheritedPermissions: " + e.toString());
                continue;
            }
            this.selectInheritedNodes(group);
        }
    }
    
    protected void selectInheritedNodes(IUser user)
    {
        // Each of the user's groups goes through the group overload, so marks accumulate across
        // groups; a user with no groups marks nothing.
        Collection groups = user.getGroups();
        
        for (Iterator groupIterator = groups.iterator(); groupIterator.hasNext();)
        {
            IUserGroup group = (IUserGroup) groupIterator.next();
            
            selectInheritedNodes(group);
        }
    }
    
    protected void resetInheritedNodes(InheritedCheckNode node)
    {
        Enumeration children = node.children();
        while (children.hasMoreElements())
        {
            // Every child must be an InheritedCheckNode, otherwise the cast throws
            // ClassCastException; children are cleared before their parent.
            resetInheritedNodes((InheritedCheckNode) children.nextElement());
        }
        node.setInherited(false);
        // Both the flag and the recorded ancestors are dropped, so the node no longer shows as
        // inherited.
        node.clearAncestors();
    }
    
    /**
     * No-op here; subclasses that support inherited values override it to mark nodes for the given
     * group.
     */
    protected void selectInheritedNodes(IUserGroup group)
    {
        // For tabs that support inherited params
    }
    
    protected boolean useInherited()
    {
        // Default false keeps the inherited passes and the groups tab listener off.
        return false;
    }
}
