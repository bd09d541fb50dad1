package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

import java.awt.event.MouseAdapter;
import java.util.Collection;

import javax.swing.tree.TreeCellRenderer;

/**
 * Interface for the Administration tree.
 */
public interface IAdminTree
{
    /**
     * @param adapter the mouse adapter to add to the tree.
     * @see javax.swing.JTree#addMouseListener(java.awt.event.MouseListener)
     */
    public void addMouseAdapter(MouseAdapter adapter);

    /**
     * @param renderer Sets the rendrerer for the tree.
     * @see javax.swing.JTree#setCellRenderer(javax.swing.tree.TreeCellRenderer)
     */
    public void addRenderer(TreeCellRenderer renderer);

    /**
     * Refresh the tree with given user and group.
     * 
     * @param lUsers a Collection of IUser.
     * @param lGroups a Collection of IUserGroup.
     */
    public void refresh(Collection<IUser> lUsers, Collection<IUserGroup> lGroups);

    /**
     * Refresh the tree with given user, group and filter.
     * 
     * @param lUsers a Collection of IUser.
     * @param lGroups a Collection of IUserGroup.
     * @param lFilter a Collection of GenericFilterDataProvider.
     */
    public void refresh(Collection<IUser> lUsers,
                        Collection<IUserGroup> lGroups,
                        Collection<GenericFilterDataProvider> lFilter);
}
