package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.awt.Font;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeCellRenderer;

/**
 * Branch (a node that has children) representing the Users Administration module node in a tree. Renders with a certain icon, image, popup menu 
 * = that for a node of this type and
 * pluggable L&F.
 * it can be expanded, contracted and be selected.
 * It represents a list of users.
 *  
 */
public class UserBranch extends AdminNode<String>
{

    /**
     * Builds one UserNode child per element of users, in the collection's iteration order; every
     * element must be an IUser or the cast throws ClassCastException, and a null collection throws
     * NullPointerException.
     */
    public UserBranch(String branchName, AdminTree parent, Collection users)
    {
        super(branchName, AdminIcons.g_iconBranch, parent);
        Iterator collectionIterator = users.iterator();

        while (collectionIterator.hasNext())
        {
            IUser newUser = (IUser) collectionIterator.next();

            add(new UserNode(newUser, parent));
        }
    }

    public void refresh(AdminTree parent, Collection users)
    {
        // Children are dropped first so repeated refreshes replace the list instead of appending
        // duplicates.
        removeAllChildren();

        Iterator collectionIterator = users.iterator();

        while (collectionIterator.hasNext())
        {
            IUser newUser = (IUser) collectionIterator.next();

            add(new UserNode(newUser, parent));
        }
    }

    public void refresh(AdminTree parent, Collection users, Collection groups)
    {
        // The groups argument is never read; the result is the same as the two-argument refresh.
        removeAllChildren();

        Iterator collectionIterator = users.iterator();

        while (collectionIterator.hasNext())
        {
            IUser theUser = (IUser) collectionIterator.next();

            add(new UserNode(theUser, parent));
        }
    }

    /**
     * Constructs a popup menu based upon this node , ie; shows the operations that can be carried out on this object.
     * 
     * @param manager
     *            popup menu builder.
     * @return the resulting popup menu.
     */
    @Override
    public JPopupMenu doPopup(PopupManager manager)
    {
        return manager.getPopup(this);
    }

    /**
     * Carries out actions related to this node - ie, if addUsers is requested, the UserAdministrator has a chance to add new users in the 
     * corresponding panel.
     * 
     * @param manager
     *            the reason why an action is carried out ( ie: expand node ).
     */
    @Override
    public void doAction(ActionManager manager) throws Exception
    {
        manager.eventAction(this);
    }

    /**
     * Faster destruction when child nodes occupy lots of memory.
     */
    @Override
    public void finalize() throws Throwable
    {
        removeAllChildren();
    }

    /**
     * Compares this UserBranch with a given UserBranch.
     * 
     * @param obj
     *            the user branch to compare with.
     * @return true if the user branches contain the same users.
     */
    public boolean equals(UserBranch obj)
    {
        // Only child order and child equality are compared, not the branch name.
        if (obj == this)
        {
            return true;
        }
        Enumeration thisChildren = this.children();
        Enumeration objChildren = obj.children();

        try
        {
            // Iterates this branch's children only, so obj having extra trailing children still
            // counts as equal; obj having fewer makes nextElement throw, which is caught and
            // reported as not equal.
            while (thisChildren.hasMoreElements())
            {
                // This overload takes UserBranch, so it does not override Object.equals and is
                // chosen only when the static type is UserBranch.
                if (!(objChildren.nextElement().equals(thisChildren.nextElement())))
                {
                    return false;
                }
            }
        }
        catch (Exception error)
        {
            return false;
        }

        return true;
    }

    /**
     * Allows rendering font to be customized for branches in this node.
     * 
     * @param treeFont
     *            the current font.
     * @return the resulting font for rendering this node.
     */
    @Override
    protected Font buildDerivedFont(Font treeFont)
    {
        // Branches render bold so they stand out from the plain user leaves.
        return treeFont.deriveFont(Font.BOLD);
    }
    
    @Override
    public TreeCellRenderer getRenderer(NodeRendererManager manager)
    {
        return manager.handle(this);
    }
}
