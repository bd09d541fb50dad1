package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserGroupNotFoundException;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeCellRenderer;

/**
 * Group node in the tree.
 */
public class GroupNode extends AdminNode<IUserGroup>
{
    /**
     * Constructor of the Group node.
     * 
     * @param group group displays in this node
     * @param parent the panel.
     */
    public GroupNode(final IUserGroup group, final AdminTree parent)
    {
        super(group, AdminIcons.g_iconGroup, parent);
    }

    /**
     * Returns the object of this node.
     * 
     * @return the group.
     */
    public IUserGroup getNodeObject()
    {
        // Each call looks the group up again by name in the parent module, so the node shows the
        // current data rather than the one stored at construction.
        IUserGroup grp = super.getNodeObject();
        try {
            grp = ((Admin3T) getParentTree().getParentModule()).getGroup(grp.getName());
        } catch (UserGroupNotFoundException e) {
            // If the group no longer exists, the stored object is returned after the exception is
            // reported, so callers still get a non-null group.
            ApplicationContext.handleException(e, 1);
        }
        return grp;
    }

    /**
     * Popup manager.
     * 
     * @param manager
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#doPopup(com.lordevik.tt.genSrv.Modules.Admin3T.PopupManager)
     */
    public JPopupMenu doPopup(final PopupManager manager)
    {
        return manager.getPopup(this);
    }

    /**
     * Action manager.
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
     * Returns the node name.
     * 
     * @return the node name.
     * @see javax.swing.tree.DefaultMutableTreeNode#toString()
     */
    public String toString()
    {
        // toString goes through getNodeObject, so each tree paint triggers a lookup by name.
        return getNodeObject().getName();
    }

    /**
     * The group node renderer
     * 
     * @param manager the manager.
     * @return the group node renderer
     * @see com.lordevik.tt.genSrv.Modules.Admin3T.AdminNode#getRenderer(com.lordevik.tt.genSrv.Modules.Admin3T.NodeRendererManager)
     */
    public TreeCellRenderer getRenderer(final NodeRendererManager manager)
    {
        return manager.handle(this);
    }
}
