package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;

/**
 * Interface for the edition panel of a user
 * 
 */
public interface ITabAdmin3T extends ITabAdmin, AdminConstants
{
    /**
     * fill the tab panel with user
     * 
     * @param user the object to display.
     */
    public void fillForm(IUser user);

    /**
     * fill the tab panel with user Group
     * 
     * @param grp the object to display.
     */
    public void fillForm(IUserGroup grp);

    /**
     * update the User and return it.
     * 
     * @param user The user to update
     * @return the updated object
     * @throws Exception if the update raises an error
     */
    public IUser update(IUser user) throws Exception;

    /**
     * update the User Group and return it.
     * 
     * @param grp The group to update
     * @return the updated object
     * @throws Exception if the update raises an error
     */
    public IUserGroup update(IUserGroup grp) throws Exception;
}
