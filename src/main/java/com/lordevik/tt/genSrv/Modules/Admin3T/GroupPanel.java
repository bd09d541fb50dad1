package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.general.TabGeneralUserGroup;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.groups.TabUsersForGroup;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms.TabModulesForGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

import java.awt.Component;

/**
 * Class which inherits from the FramePanel. <BR/> It contains the implementation
 * of methods implUpdate() and fillForm() for a user group.
 *
 * @see FramePanel
 * @see FramePanel#update()
 * @see TabUsersForGroup
 * @see TabModulesForGroup
 * @see TabGeneralUserGroup
 */
public class GroupPanel extends AbstractUserGroupFramePanel
{
    /**
     * Constructor, call the super() constructor.
     *
     * @param comp : The component which initiate the constructor
     * @param moduleAdmin : The parent Admin3T module
     * @param iStyle : Indicate if a User or a UserGroup must be edit.
     *
     */
    public GroupPanel(final Component comp, final Admin3T moduleAdmin, final int iStyle)
    {
        super(comp, moduleAdmin, iStyle);
    }

    /**
     * Get the implementation of the ITabAdmin3T class which manage the
     * General properties. Note that the properties must only be one per
     * ITabAdmin3T.
     *
     * @return a TabGeneralUserGroup instance.
     * @see ITabAdmin3T
     * @see TabGeneralUserGroup
     */
    protected ITabAdmin3T getTabGeneral()
    {
        return new TabGeneralUserGroup();
    }

    /**
     * Get the implementation of the ITabAdmin3T class which manage the
     * Group properties.
     *
     * @return a TabUsersForGroup instance.
     * @see ITabAdmin3T
     * @see TabUsersForGroup
     */
    protected ITabAdmin3T getTabGroups()
    {
        return new TabUsersForGroup();
    }

    /**
     * Get the implementation of the ITabAdmin3T class which manage the
     * Modules properties.
     *
     * @return a TabModulesForGroup instance.
     * @see ITabAdmin3T
     * @see TabModulesForGroup
     */
    protected ITabAdmin3T getTabModules()
    {
        return new TabModulesForGroup();
    }

    /**
     * Depending on the type, return or not a boolean saying if the
     * sub module is accepted. It depend on what is edited : user group
     *
     * @param type The type of this sub module (user, user group or both).
     * @return true if the sub module is accepted according to its type.
     */
    protected boolean implIsAcceptedType(final int type)
    {
        // user group sub module bit
        return (type & 2) != 0;
    }

    /**
     * Fill the form of the module with the object.
     *
     * @param tab the Admin3T Tab panel.
     * @param obj The object which need its fields to be displayed.
     */
    protected void implFillModule(final ITabAdmin3T tab, final Object obj)
    {
        tab.fillForm((IUserGroup)obj);
    }

    /**
     * Fill the form with the user object.
     *
     * @param tab the Admin Tab panel.
     * @param obj The object which need its fields to be displayed, can be Null.
     */
    protected void implFillSubModule(final ITabAdmin tab, final Object obj)
    {
        final IUserGroup grp = (IUserGroup)obj;

        // A null group is shown with an empty name; the second argument tags the form as a group.
        final String name = grp == null ? "" : grp.getName(); //$NON-NLS-1$

        tab.fillForm( name, "G" ); //$NON-NLS-1$

        // Only tabs implementing ITabAdmin3T also get the full group object, which may be null.
        if( tab instanceof ITabAdmin3T )
            ((ITabAdmin3T)tab).fillForm( grp );
    }

    /**
     * Called only if all sub modules returned true fiorn calling
     * {@link IFramePanelSubModule#update()}. <BR/>
     * It implementation depends on the object used for this implementation. <BR/>
     * This methods must :
     * <ul>
     * <li>Update the user|userGroyp specific properties.</li>
     * <li>Add this user|userGroup to the database. (Save it).</li>
     * </ul>
     */
    protected Object implUpdate(final ITabAdmin3T tab, final Object objToUpdate) throws Exception
    {
        // obj must be an IUserGroup; another type throws ClassCastException.
        return tab.update( (IUserGroup)objToUpdate );
    }

    /**
     * Method to implement to perform the implUpddate for a user.
     * This implUpdate is called only if the update for all the tab components
     * has been performed - returns true.
     *
     * @param obj The object to save. Can be IUser or IUserGroup.
     *            In the case of the UsedrPanel it will be the user.
     *            In the case of the UserGroupPanel it will be the userGroup
     * @throws Exception Propagate any exception occured during the implUpddate.
     */
    protected void implSaveUser( final Object obj ) throws Exception
    {
        // Saves through the user administrator; obj must be an IUserGroup.
        m_parent.getUserAdmin().saveGroup( (IUserGroup)obj );
    }
}
