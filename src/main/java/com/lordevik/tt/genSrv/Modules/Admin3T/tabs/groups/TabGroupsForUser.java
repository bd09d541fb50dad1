package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.groups;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.DefaultTreeCellRendererEx;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.NodeStateListener;
import com.lordevik.tt.genSrv.Modules.Admin3T.AdminIcons;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.AbstractTabWithTree;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.RootRenderer;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;
import java.awt.Font;
import java.util.Collection;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Tab whose tree lists the groups visible to the current user, each group showing its modules and
 * permissions, with check marks for the user's memberships.
 */
public class TabGroupsForUser extends AbstractTabWithTree
{
    private static final String   I18N_TOOLTIP_CANT_UNCHECK = "tooltipCanNotUncheck";

    private List                  m_lGroupsListener         = new LinkedList();

    private List                  m_lNodeSelected           = new LinkedList();

    private SelectNodeStateListener m_selectStateListener    = new SelectNodeStateListener();

    private boolean               m_bHasNestedGroups        = false;

    /**
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.tabs.AbstractTabWithTree#buildTreeLegendPanel()
     */
    protected JPanel buildTreeLegendPanel()
    {
        return null;
    }

    protected TreeCellRenderer buildTreeRenderer()
    {
        return new CheckTreeRenderer();
    }

    protected void enableTreeWithAccess(CheckedTree checkedTree)
    {
        // The tree is enabled through enableWithAndOrAccess with rights 3 and 5 as the AND set and
        // rights 5 and 6 as the OR set.
        int[] removeRights =
            { 5, 6 };
        int[] removeAndRights =
            { 3, 5 };
        m_moduleAdmin.enableWithAndOrAccess(checkedTree, removeAndRights, removeRights);
    }

    /**
     * Updates the user model. This means that the information displayed on the tab or the tree must be transfered to the
     * user object
     */
    public IUser update(IUser user) throws Exception
    {
        if (!isChanged())
        {
            //no change has happens => nothing to do
            return user;
        }

        // Starts from the user's current groups so that memberships not shown in the tree, such as
        // nested ones, are kept.
        Set userGroups = new HashSet(user.getGroups());
        // for each child, if checked then set the selected group
        for (int i = 0, nbChild = getCheckNodeRoot().getChildCount(); i < nbChild; i++)
        {
            // Relies on every root child being a CheckNodeGroup; the nested-group node is one as
            // well.
            CheckNodeGroup node = (CheckNodeGroup) getCheckNodeRoot().getChildAt(i);
            // State 2 means checked; every other state removes the group.
            if (node.getCurrentState() == 2)
            {
                Object gr = node.getUserGroup();
                // The nested-group node has a null group and is never added.
                if (gr != null)
                {
                    userGroups.add(gr);
                }
            }
            else
            {
                //only selected nodes are put in userGroups. So unselected ones should not be present...
                userGroups.remove(node.getUserGroup());
            }
        }
        user.setGroups(userGroups);
        // reset the changed flag
        setChanged(false);
        return user;
    }

    /**
     * Returns the group unchanged.
     */
    public IUserGroup update(IUserGroup group) throws Exception
    {
        return group;
    }

    /**
     * Checks the validity of the data form for saving
     */
    public boolean checkData()
    {
        // When nested groups exist the user keeps a membership, so an empty selection is accepted.
        if (m_bHasNestedGroups)
        {
            // nested groups cannot be unselected
            return true;
        }
        if (m_lNodeSelected.isEmpty())
        {
            m_moduleAdmin.promptDialog("prmptNeedGroup", ModuleApplet.ERROR_ACK_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Updates the user name
     */
    public String update(String strName) throws Exception
    {
        return strName;
    }

    /**
     * Delete user from the reference user administrator
     */
    public void deleteUser(Integer iUserID) throws Exception
    {
        // Deletes the user, not a group, even though this tab shows groups.
        m_moduleAdmin.getUserAdmin().deleteUser(iUserID);
    }

    /**
     * Delete group from the reference user administrator
     */
    public void deleteUserGroup(Integer iUserID) throws Exception
    {
        // does not applied it is not possible to delete user group form  here
    }

    /**
     * Get the sub module type managed by the inherant tab
     */
    public int getSubModuleType()
    {
        return 1;
    }

    /**
     * @inheritDoc
     */
    protected void implFillForm(IUser user)
    {
        m_bHasNestedGroups = false;
        // The listener is detached during rebuilding so that restoring states does not add nodes
        // twice or fire events.
        getCheckNodeRoot().removeNodeStateListener(m_selectStateListener);

        // groups
        // the set of all of the existing groups that can be displayed
        final Set visibleGroups = new TreeSet(UserGroupComparator.getInstance());
        visibleGroups.addAll(m_moduleAdmin.getGroupsForCurrentUser());
        // the set of the actual groups the user belongs to
        final Set userGroups = new TreeSet(UserGroupComparator.getInstance());
        if (user != null)
        {
            userGroups.addAll(user.getGroups());
        }
        // module/permissions
        final Collection perms = m_moduleAdmin.getCurrentUser().getEffectivePermissions();
        // resets the node selected list
        m_lNodeSelected.clear();

        // clears children
        getCheckNodeRoot().removeAllChildren();
        getTreeModel().reload();
        // builds the whole tree: group nodes with their modules and permissions;
        // groups the user belongs to are removed from userGroups, what is left are nested groups
        CheckNodeGroup grpNode;
        NodeModule nodeModule;
        NodeModulePermission node;

        for (Iterator it = visibleGroups.iterator(); it.hasNext();)
        {
            final IUserGroup grp = (IUserGroup) it.next();
            // node building
            grpNode = new CheckNodeGroup(grp);
            // After the loop, userGroups holds only memberships that are not visible to the
            // current user; these count as nested groups.
            if (userGroups.remove(grp))
            {
                // the group is a member
                grpNode.updateState(2, false, false);
                m_lNodeSelected.add(grpNode);
            }
            getCheckNodeRoot().add(grpNode);
            // child modules and permissions
            // Retrieves all the module's rights associated to that group.
            Collection grpPerm = new LinkedList(grp.getPermissions());
            // keeps only the permissions the current user has
            grpPerm.retainAll(perms);
            // for each permission - create a node in the tree
            Iterator itPerms = grpPerm.iterator();
            while (itPerms.hasNext())
            {
                IModulePermissions tempModulePermissions = (IModulePermissions) itPerms.next();
                IModuleDescriptor tempModuleDesc = tempModulePermissions.getModule();
                String name = tempModuleDesc.getModuleName(Locale.getDefault());
                nodeModule = new NodeModule(name);
                grpNode.add(nodeModule);
                // The TreeMap sorts permission nodes by name and keeps one node per name.
                SortedMap mapChildren = new TreeMap();
                // Creates one node per permission.
                int[] accessPermissions = tempModuleDesc.getDefinedPermissions();
                final int permissionsLength = accessPermissions.length;
                for (int i = 0; i < permissionsLength; i++)
                {
                    // First check if the permission is granted.
                    if (tempModulePermissions.isPermissionGranted(accessPermissions[i]))
                    {
                        String role = tempModuleDesc.getPermissionName(accessPermissions[i], Locale.getDefault());
                        mapChildren.put(role, new NodeModulePermission(role));
                    }
                }
                // adds modules rights to the tree
                Iterator iter = mapChildren.keySet().iterator();
                while (iter.hasNext())
                {
                    node = (NodeModulePermission) mapChildren.get(iter.next());
                    nodeModule.add(node);
                }
            }
        }
        // if there is any nested group - displays it appropriately
        m_bHasNestedGroups = !userGroups.isEmpty();
        if (m_bHasNestedGroups)
        {
            // resetToUnselected only possible state for the root node
            getCheckNodeRoot().setStateAfterSelected(0);
            getCheckNodeRoot().setStateAfterPartiallySelected(-1);
            getCheckNodeRoot().add(new CheckNodeNestedGroup());
        }
        getCheckNodeRoot().addNodeStateListener(m_selectStateListener);
        // Style 3 starts as changed so that update() applies the memberships without any edit.
        if (getStyle() == 3)
        {
            setChanged(true);
        }
        else
        {
            setChanged(false);
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.tabs.AbstractTabWithTree#buildCheckNodeRoot()
     */
    protected CheckNode buildCheckNodeRoot()
    {
        String root = getMessage("treeRootName");
        CheckNode rootNode = new CheckNodeRoot(root, false);
        return rootNode;
    }

    /**
     * Expands the node path in the tree.
     */
    protected void expandNodeAndChildren(CheckNode node)
    {
        getTree().expandPath(new TreePath(node.getPath()));
    }

    protected void resetNodeAndChildren(CheckNode node)
    {
        // nothing to do
    }

    // ************************************************************************
    // Inner classes
    // ************************************************************************
    private interface INode
    {
        /**
         * Double dispatch: each node picks its renderer from the manager through its own
         * overloaded handle method.
         */
        TreeCellRenderer getRenderer(TreeRendererManager manager);
    }

    private class TreeRendererManager
    {
        private TreeCellRenderer     _rootRdr;

        private DefaultTreeCellRenderer _moduleRdr;

        private DefaultTreeCellRenderer _permsRdr;

        /**
         * This initializer is overwritten by the constructor, which assigns a new GroupRenderer.
         */
        private GroupRenderer        _groupRdr        = new GroupRenderer();

        private NestedGroupRenderer  _nestedGroupRdr  = new NestedGroupRenderer();

        public TreeRendererManager()
        {
            _rootRdr = new RootRenderer();
            _groupRdr = new GroupRenderer();
            _moduleRdr = new DefaultTreeCellRendererEx();
            _moduleRdr.setLeafIcon(AdminIcons.g_iconModule);
            _moduleRdr.setClosedIcon(AdminIcons.g_iconModule);
            _moduleRdr.setOpenIcon(AdminIcons.g_iconModule);

            _permsRdr = new DefaultTreeCellRendererEx();
            _permsRdr.setLeafIcon(null);
            _permsRdr.setClosedIcon(null);
            _permsRdr.setOpenIcon(null);
            try
            {
                // getTree() may not be ready while the manager is built; any failure leaves the
                // default font.
                _permsRdr.setFont(getTree().getFont().deriveFont(Font.ITALIC));
            }
            catch (Exception e)
            {
                // keeps the default font
            }
        }

        public TreeCellRenderer handle(CheckNodeRoot node)
        {
            return _rootRdr;
        }

        public TreeCellRenderer handle(NodeModule module)
        {
            return _moduleRdr;
        }

        public TreeCellRenderer handle(NodeModulePermission permission)
        {
            return _permsRdr;
        }

        public TreeCellRenderer handle(CheckNodeGroup node)
        {
            return _groupRdr;
        }

        public TreeCellRenderer handle(CheckNodeNestedGroup node)
        {
            return _nestedGroupRdr;
        }
    }

    private final class GroupRenderer extends CheckRenderer
    {
        private String _tooltip;

        public GroupRenderer()
        {
            setIcon(AdminIcons.g_iconGroup);
            _tooltip = TabGroupsForUser.this.getMessage(I18N_TOOLTIP_CANT_UNCHECK);
        }

        /**
         * Tooltip text retrieval, using the translatable tool tip text when the node can't be unchecked.
         * @see CheckRenderer#getTooltipText(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
         */
        protected String getTooltipText(JTree tree, Object value, boolean isSelected, boolean expanded,
                boolean leaf, int row, boolean hasFocus)
        {
            // Non-CheckNode values would fail this cast; only group nodes use this renderer.
            if (((CheckNode) value).isUnCheckable())
                return _tooltip;

            return super.getTooltipText(tree, value, isSelected, expanded, leaf, row, hasFocus);
        }
    }

    private static final class NodeModule extends DefaultMutableTreeNode implements INode
    {
        public NodeModule(String moduleName)
        {
            super(moduleName);
        }

        public TreeCellRenderer getRenderer(TreeRendererManager manager)
        {
            return manager.handle(this);
        }
    }

    private static final class NodeModulePermission extends DefaultMutableTreeNode implements INode
    {
        public NodeModulePermission(String perm)
        {
            super(perm);
        }

        public TreeCellRenderer getRenderer(TreeRendererManager manager)
        {
            return manager.handle(this);
        }
    }

    /**
     * Checked renderer
     */
    private class CheckTreeRenderer extends CheckRenderer
    {
        private TreeRendererManager _manager;

        public CheckTreeRenderer()
        {
            _manager = new TreeRendererManager();
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
                boolean leaf, int row, boolean hasFocus)
        {
            // Every tree node must implement INode, otherwise this cast throws.
            INode node = (INode) value;
            TreeCellRenderer rdr = node.getRenderer(_manager);
            return rdr
                    .getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
        }
    }

    private final class CheckNodeRoot extends CheckNode implements INode
    {
        public CheckNodeRoot(Object userObject, boolean isSelected)
        {
            super(userObject, isSelected);
        }

        public TreeCellRenderer getRenderer(TreeRendererManager manager)
        {
            return manager.handle(this);
        }
    }

    /**
     * Group node: USE there specific renderer which display unselected tooltip
     */
    private static class CheckNodeGroup extends CheckNode implements INode
    {
        private IUserGroup _group;

        public CheckNodeGroup(IUserGroup grp)
        {
            super(grp.getName(), false);
            _group = grp;
        }

        /**
         * Constructor used for the special nested groups node
         */
        public CheckNodeGroup()
        {
            // Passes an empty name and true for the state; the group stays null.
            super("", true);
        }

        public TreeCellRenderer getRenderer(TreeRendererManager manager)
        {
            return manager.handle(this);
        }

        public IUserGroup getUserGroup()
        {
            return _group;
        }
    }

    /**
     * Nested group node.
     */
    private static class CheckNodeNestedGroup extends CheckNodeGroup implements INode
    {
        public CheckNodeNestedGroup()
        {
            // Unlike ordinary group nodes, this node cannot be unchecked.
            super();
            //it is forbidden to unselect directly a nested group
            setUnCheckable(true);
        }

        public TreeCellRenderer getRenderer(TreeRendererManager manager)
        {
            return manager.handle(this);
        }
    }

    /**
     * This node state listener will capture the selection changed of all groups
     */
    private class SelectNodeStateListener implements NodeStateListener
    {
        public void nodeStateChanged(CheckNode node, int state)
        {
            if (node instanceof CheckNodeGroup)
            {
                // Only state 2 counts as selected; any other state removes the node from the
                // selection.
                if (state == 2)
                {
                    // node is selected
                    m_lNodeSelected.add(node);
                }
                else
                {
                    m_lNodeSelected.remove(node);
                }
                // fire change to listeners
                fireGroupsSelectionChanged();
            }
        }
    }

    /**
     * A listener to group change.
     */
    public interface GroupsListener extends EventListener
    {
        /**
         * Called when the group selection changes.
         * @param groupNames the names of the selected groups.
         */
        void groupSelectionChanged(String[] groupNames);
    }

    /**
     * Call the listeners when there are changes
     */
    private void fireGroupsSelectionChanged()
    {
        // Names follow selection order, not tree order.
        String[] sel = new String[m_lNodeSelected.size()];
        int i = 0;
        for (Iterator it = m_lNodeSelected.iterator(); it.hasNext();)
        {
            CheckNodeGroup grpNode = (CheckNodeGroup) it.next();
            // A nested-group node in the selection would throw here because its group is null; it
            // cannot be unchecked, so it is never removed from or re-added to the selection.
            sel[i] = grpNode.getUserGroup().getName();
            i++;
        }
        
        for (Iterator it = m_lGroupsListener.iterator(); it.hasNext();)
        {
            GroupsListener lis = (GroupsListener) it.next();
            lis.groupSelectionChanged(sel);
        }
    }

    /**
     * Adds a listener to group selection changes.
     */
    public void addGroupsListener(GroupsListener l)
    {
        m_lGroupsListener.add(l);
    }

    /**
     * Removes a listener to group selection changes.
     */
    public void removeGroupsListener(GroupsListener l)
    {
        m_lGroupsListener.remove(l);
    }
}
