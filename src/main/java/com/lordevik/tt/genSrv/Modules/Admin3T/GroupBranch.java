package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

import java.awt.Font;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeCellRenderer;

/**
 * The Group branch of the tree.
 */
public class GroupBranch extends AdminNode<String>
{
    /**
     * Constructor.
     * 
     * @param groupName name of the group
     * @param parent of the tree.
     * @param groups the list of groups.
     */
    public GroupBranch(final String groupName, final AdminTree parent, final Collection groups)
    {
        // Each element of groups must be an IUserGroup or the cast throws; an empty collection
        // gives a branch without children.
        super(groupName, AdminIcons.g_iconBranch, parent);

        GroupNode newNode;
        final Iterator collectionIterator = groups.iterator();

        while (collectionIterator.hasNext()) {
            newNode = new GroupNode((IUserGroup) collectionIterator.next(), parent);

            this.add(newNode);
        }
    }

    /**
     * refresh the branch.
     * 
     * @param parent to the branch.
     * @param groups groups to display
     */
    public void refresh(final AdminTree parent, final Collection groups)
    {
        // Children are rebuilt from scratch, so nodes held from before the refresh are detached
        // from this branch.
        removeAllChildren();

        final Iterator iterator = groups.iterator();
        GroupNode newNode;

        while (iterator.hasNext()) {
            newNode = new GroupNode((IUserGroup) iterator.next(), parent);
            add(newNode);
        }
    }

    /**
     * refresh the branch
     * 
     * @param parent the branch.
     * @param users user list.
     * @param groups group list
     */
    public void refresh(final AdminTree parent, final Collection users, final Collection groups)
    {
        // The users argument is not read; only the groups are rebuilt.
        removeAllChildren();

        final Iterator iterator = groups.iterator();

        while (iterator.hasNext()) {
            final IUserGroup aGroup = (IUserGroup) iterator.next();

            add(new GroupNode(aGroup, parent));
        }
    }

    /**
     * Popup menu.
     * 
     * @param manager
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#doPopup(com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager)
     */
    public JPopupMenu doPopup(final PopupManager manager)
    {
        return manager.getPopup(this);
    }

    /**
     * Perform action.
     * 
     * @param manager
     * @throws Exception
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#doAction(com.lordevik.tt.genSrv.Modules.Admin3T.ActionManager)
     */
    public void doAction(final ActionManager manager) throws Exception
    {
        manager.eventAction(this);
    }

    /**
     * destructor.
     * 
     * @exception java.lang.Throwable if an error occurs
     */
    @Override
    public void finalize() throws Throwable
    {
        // Detaches the children when the branch is garbage collected.
        this.removeAllChildren();
    }

    /**
     * Construct a derived font, bold in this case.
     * 
     * @param treeFont the font associated to the tree
     * @return the derived bold font
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#buildDerivedFont(java.awt.Font)
     */
    @Override
    protected Font buildDerivedFont(final Font treeFont)
    {
        return treeFont.deriveFont(Font.BOLD);
    }

    /**
     * Returns the Group Branch Renderer.
     * 
     * @param manager the manager.
     * @return the Group Branch renderer
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#getRenderer(com.lordevik.tt.genSrv.Modules.Admin3T.NodeRendererManager)
     */
    public TreeCellRenderer getRenderer(final NodeRendererManager manager)
    {
        return manager.handle(this);
    }
}
