/*
 * Shows, in a checkbox tree, each user visible to the current user as a child of one root node,
 * checked when that user belongs to the edited group, with the user's visible groups listed
 * beneath as plain nodes. implFillForm rebuilds the tree from the user administrator service, and
 * update(IUserGroup) later reads the check states and writes the membership back, but only while
 * the tab is flagged changed. Rows are drawn by CheckTreeRenderer, which asks each node for its
 * renderer; the node calls back into TreeRendererManager, so the node's own class picks the
 * renderer.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.groups;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckedTree;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.Admin3T.AdminIcons;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.AbstractTabWithTree;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

import java.awt.Component;
import java.awt.Font;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class TabUsersForGroup extends AbstractTabWithTree
{
    /* interface */
    private interface INode
    {
        /**
         * Each node class answers by calling the handle overload on the manager with itself, so
         * the overload is chosen by that class.
         */
        public TreeCellRenderer getRenderer(TreeRendererManager manager_p);
    }

    /* tree renderers manager */
    public class TreeRendererManager
    {
        /**
         * The three renderers are built once per manager and shared by every row of their node
         * type.
         */
        private TreeCellRenderer _rootRdr;
        private TreeCellRenderer _userRdr;
        private GroupRenderer _groupRdr;

        /* ctor */
        public TreeRendererManager()
        {
            _rootRdr = new RootRenderer();
            _userRdr = new UserRenderer();
            _groupRdr = new GroupRenderer();
        }

        public TreeCellRenderer handle(CheckNodeRoot node_p)
        {
            return _rootRdr;
        }

        public TreeCellRenderer handle(CheckNodeUser node_p)
        {
            return _userRdr;
        }

        public TreeCellRenderer handle(CheckNodeGroup node_p)
        {
            return _groupRdr;
        }
    }

    /* check node definitions */
    private final class CheckNodeRoot extends CheckNode implements INode
    {
        /* ctor */
        public CheckNodeRoot(Object userObject_p, boolean isSelected_p)
        {
            super(userObject_p, isSelected_p);
        }

        @Override
        public TreeCellRenderer getRenderer(TreeRendererManager manager_p)
        {
            return manager_p.handle(this);
        }
    }

    private final class CheckNodeUser extends CheckNode implements INode
    {
        /* ctor */
        public CheckNodeUser(Object userObject_p, boolean isSelected_p)
        {
            super(userObject_p, isSelected_p);
        }

        @Override
        public TreeCellRenderer getRenderer(TreeRendererManager manager_p)
        {
            return manager_p.handle(this);
        }
    }

    /**
     * Not a CheckNode, so these rows carry no check box and no check state; the user object is
     * only the group's name string.
     */
    private final class CheckNodeGroup extends DefaultMutableTreeNode implements INode
    {
        /* ctor */
        public CheckNodeGroup(IUserGroup grp_p)
        {
            super(grp_p.getName());
        }

        @Override
        public TreeCellRenderer getRenderer(TreeRendererManager manager_p)
        {
            return manager_p.handle(this);
        }
    }

    /**
     * Delegates every row to the renderer its node picks and draws nothing itself.
     */
    private static class CheckTreeRenderer extends CheckRenderer
    {
        private TreeRendererManager _manager;

        public CheckTreeRenderer(TreeRendererManager mgr_p)
        {
            super();
            _manager = mgr_p;
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree_p, Object value_p, boolean isSelected_p, boolean expanded_p, boolean leaf_p, int row_p, boolean hasFocus_p)
        {
            // Every node placed in the tree must implement INode or this cast throws
            // ClassCastException; the root, user and group nodes built here all do.
            INode node = (INode)value_p;
            TreeCellRenderer rdr = node.getRenderer(_manager);
            return rdr.getTreeCellRendererComponent(tree_p, value_p, isSelected_p, expanded_p, leaf_p, row_p, hasFocus_p);
        }
    }

    /* renderers */
    private final class RootRenderer extends CheckRenderer
    {
        /**
         * The root row gets a bold label and no icons.
         */
        public RootRenderer()
        {
            /* custom label */
            setLabelFont(m_label.getFont().deriveFont(Font.BOLD));

            /* custom icons */
            setClosedIcon(null);
            setLeafIcon(null);
            setOpenIcon(null);
        }
    }

    private final class UserRenderer extends CheckRenderer
    {
        /**
         * Read once in the constructor, so the message is fetched per renderer rather than per
         * painted row.
         */
        private String _tooltip;

        public UserRenderer()
        {
            /* custom label */
            setLabelFont(m_label.getFont().deriveFont(Font.ITALIC));

            /* custom icons */
            setIcon(AdminIcons.g_iconUser);

            /* prefetch locale specific data */
            _tooltip = TabUsersForGroup.this.getMessage(I18N_TOOLTIP_CANT_UNCHECK);
        }

        /* custom display string */
        @Override
        protected String getDisplayText(JTree tree_p, Object value_p, boolean isSelected_p, boolean expanded_p, boolean leaf_p, int row_p, boolean hasFocus_p)
        {
            // Assumes the node's user object is an IUser, as implFillForm sets for every user
            // node.
            CheckNode node = (CheckNode)value_p;
            IUser user = (IUser)node.getUserObject();
            return user.getName();
        }

        /* custom tooltip */
        @Override
        protected String getTooltipText(JTree tree_p, Object value_p, boolean isSelected_p, boolean expanded_p, boolean leaf_p, int row_p, boolean hasFocus_p)
        {
            final String tooltip;
            // Users that can't be unchecked get the fixed explanatory tooltip; all others keep the
            // base renderer's tooltip.
            if (((CheckNode)value_p).isUnCheckable())
                tooltip = _tooltip;
            else
                tooltip = super.getTooltipText(tree_p, value_p, isSelected_p, expanded_p, leaf_p, row_p, hasFocus_p);
            return tooltip;
        }
    }

    private final class GroupRenderer extends DefaultTreeCellRenderer
    {
        public GroupRenderer()
        {
            /* custom icons */
            setClosedIcon(null);
            setLeafIcon(null);
            setOpenIcon(null);
        }
    }

    /**
     * If no element can be checked or unchecked then null should be provided.
     * The old legend panel will be removed and no new one will be added.
     */
    @Override
    protected JPanel buildTreeLegendPanel()
    {
        // Returning null removes the old legend panel and adds none.
        return null;
    }

    @Override
    protected TreeCellRenderer buildTreeRenderer()
    {
        return new CheckTreeRenderer(new TreeRendererManager());
    }

    @Override
    protected void expandNodeAndChildren(final CheckNode node_p)
    {
        // Expands only the path to this node; its children are not visited.
        getTree().expandPath(new TreePath(node_p.getPath()));
    }

    @Override
    protected void resetNodeAndChildren(final CheckNode node_p)
    {
        // nothing to do
    }

    /**
     * Here the update is done in groups, no need to set any changed flag for users.
     */
    @Override
    public IUser update(final IUser user_p) throws Exception
    {
        // Group membership is written from update(IUserGroup), so nothing is done per user.
        return user_p;
    }

    @Override
    public IUserGroup update(final IUserGroup group_p) throws Exception
    {
        // Nothing is sent to the server unless the tab is flagged changed.
        if (isChanged())
        {
            final IUserAdministrator admin;
            admin = m_moduleAdmin.getUserAdmin();

            /* get real selection, avoid duplicates */
            final Set<IUser> usersSet;
            // Starts from the server's current members, so members not shown in the tree are kept;
            // the set also drops duplicates.
            usersSet = new HashSet<IUser>(admin.getUsersForGroup(group_p.getId()));
            final int nbChild = getCheckNodeRoot().getChildCount();
            for (int i = 0; i < nbChild; i++)
            {
                // Every child of the root is a user node, as implFillForm builds it, so this cast
                // holds for trees it filled.
                final CheckNodeUser node = (CheckNodeUser)getCheckNodeRoot().getChildAt(i);
                /* 2 is the checked state */
                if (node.getCurrentState() == 2)
                    usersSet.add((IUser)node.getUserObject());
                else
                    usersSet.remove(node.getUserObject());
            }

            /* compute the selection */
            final int[] users = new int[usersSet.size()];
            // Ids are copied in HashSet iteration order, which is unspecified, into an array sized
            // to the set. Example: server members {A, B, C}, tree shows A checked and B unchecked,
            // C not shown, giving ids of A and C.
            int i = 0;
            for (final IUser user : usersSet)
                users[i++] = user.getId();

            /* update */
            admin.setUsersForGroup(users, group_p.getId());

            // Cleared after a successful write so a repeated call sends nothing; if
            // setUsersForGroup throws, the flag stays set.
            setChanged(false);
        }
        return group_p;
    }

    /**
     * No checks done.
     */
    @Override
    public boolean checkData()
    {
        return true;
    }

    /**
     * There is not name to be updated. No change on server side.
     */
    @Override
    public String update(String strName_p) throws Exception
    {
        return strName_p;
    }

    @Override
    public void deleteUserGroup(final Integer iUserID_p) throws Exception
    {
        // The parameter is passed as the id of the group to delete.
        m_moduleAdmin.getUserAdmin().deleteGroup(iUserID_p);
    }

    @Override
    public void deleteUser(final Integer iUserID_p) throws Exception
    {
        // nothing to do.
    }

    @Override
    public int getSubModuleType()
    {
        return 2;
    }

    /**
     * @param group_p is the group whose users are shown, may be null.
     */
    @Override
    protected void implFillForm(IUserGroup group_p)
    {
        final IUserAdministrator admin;
        admin = m_moduleAdmin.getUserAdmin();

        try
        {
            /* clear everything */
            final DefaultTreeModel model = getTreeModel();
            // Clearing the root and reloading the model makes the tree drop its old rows before
            // the new ones are inserted.
            getCheckNodeRoot().removeAllChildren();
            model.reload();

            /* special sets to only retain users and groups usable by the current user */
            final Collection<IUser> visibleUsers;
            // The TreeSet orders users by name through UserGroupComparator, and entries whose
            // names compare equal count as one, so only the first added is kept.
            visibleUsers = new TreeSet<IUser>(UserGroupComparator.getInstance());
            visibleUsers.addAll(m_moduleAdmin.getUsersForCurrentUser());
            final Collection<IUserGroup> visibleGroups;
            visibleGroups = new TreeSet<IUserGroup>(UserGroupComparator.getInstance());
            visibleGroups.addAll(m_moduleAdmin.getGroupsForCurrentUser());

            /* check if some of them belong to the group */
            final Set<IUser> grpUsers;
            // With no group, every user starts unchecked.
            if (null != group_p)
                grpUsers = new HashSet<IUser>(admin.getUsersForGroup(group_p.getId()));
            else
                grpUsers = new HashSet<IUser>();

            /* fill one level for the users and add sub levels for groups */
            int i = 0;
            for (final IUser user : visibleUsers)
            {
                final boolean selected;
                selected = grpUsers.contains(user);

                /* user */
                final CheckNodeUser userNode;
                userNode = new CheckNodeUser(user, selected);
                // Inserting at index i keeps the rows in the name order of visibleUsers.
                model.insertNodeInto(userNode, getCheckNodeRoot(), i);

                final Collection<IUserGroup> grps;
                grps = new LinkedList<IUserGroup>(user.getGroups());
                // retainAll asks visibleGroups.contains, which for a TreeSet goes through the
                // comparator, so groups are kept when their name matches a visible group's name.
                grps.retainAll(visibleGroups);

                /* no way to remove the current group if it's the only one */
                if ((1 ==  grps.size()) &&
                    selected)
                {
                    // Example: a checked user whose only visible group is one group gets a check
                    // box that can't be cleared, and the renderer shows the cannot-uncheck tooltip
                    // for it.
                    userNode.setUnCheckable(true);
                }

                /* groups */
                int ii = 0;
                for (final IUserGroup grp : grps)
                {
                    final CheckNodeGroup grpNode;
                    grpNode = new CheckNodeGroup(grp);
                    // Group rows are inserted under their user in the name order of visibleGroups.
                    model.insertNodeInto(grpNode, userNode, ii);
                    ii++;
                }

                i++;
            }

            /* change state depending on the tab style */
            if (3 == getStyle())
                setChanged(true);
            else
                setChanged(false);
        }
        catch (Exception e_p)
        {
            // Any failure is passed on with code 2; the tree keeps whatever rows were inserted
            // before the exception, and the changed flag is left as it was.
            ApplicationContext.handleException(e_p, 2);
        }
    }

    @Override
    protected CheckNode buildCheckNodeRoot()
    {
        // The root label comes from the message key treeRootName, and the root starts unchecked.
        final String root = getMessage("treeRootName");
        return new CheckNodeRoot(root, false);
    }

    @Override
    protected void enableTreeWithAccess(CheckedTree checkedTree_r)
    {
        /* access right ids */
        final int[] addRights = new int[]{5,
                                          6};
        final int[] addAndRights = new int[]{5,
                                             4};
        // addAndRights is passed before addRights; what enableWithAndOrAccess does with the two id
        // sets is left to the module admin.
        m_moduleAdmin.enableWithAndOrAccess(checkedTree_r, addAndRights, addRights);
    }

    // -----------------------------------------------------------------
    // D A T A    M E M B E R S
    // -----------------------------------------------------------------

    private static final String I18N_TOOLTIP_CANT_UNCHECK = "tooltipCanNotUncheck";
}
