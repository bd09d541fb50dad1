package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotFoundException;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeCellRenderer;

/**
 * Node representing a single user in the Users Administration tree. Renders with a certain icon, image, popup menu 
 * = that for a node of this type and
 * pluggable L&F.
 * It can be selected.
 *  
 */
public class UserNode extends AdminNode<IUser>
{

    public UserNode(IUser user, AdminTree parent)
    {
        super(user, AdminIcons.g_iconUser, parent);
    }
    
    /**
     * Returns the current user from the admin module, or the stored one if it can no longer be found.
     */
    @Override
    public IUser getNodeObject()
    {
        IUser usr = super.getNodeObject();
        try
        {
            // Looks the user up again by name on every call, so the label and actions reflect the
            // module's current data rather than the snapshot passed to the constructor.
            return ((Admin3T)getParentTree().getParentModule()).getUser(usr.getName());
        }
        catch (UserNotFoundException e)
        {
            // On a missing user the exception is reported and the stored snapshot is returned, so
            // callers never get null from this path.
            ApplicationContext.handleException(e, 1);
        }
        return usr;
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
     * Carries out actions related to this node - ie, if addUsers is requested, the UserAdministrator has a chance to add
     * new users in the corresponding panel.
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
     * We wish to display user names as their series representation - not as their Java objects String representation.
     * 
     * @return User name.
     */
    @Override
    public String toString()
    {
        // Each call goes through getNodeObject, so rendering a label triggers a lookup in the
        // admin module.
        return this.getNodeObject().getName();
    }

    @Override
    public TreeCellRenderer getRenderer(NodeRendererManager manager)
    {
        return manager.handle(this);
    }
}
