package com.lordevik.tt.genSrv.Services.ProfileManager;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

/**
 * The profile of a user (the default profile for a null user), kept by the profile manager.
 */
public class UserProfile extends Profile
{
    private static final long serialVersionUID = 1L;

    /**
     * @param strUser the user name, or null for the default profile
     * @return the profile of the user, read from the profile manager
     */
    public static UserProfile getInstance(String strUser)
        throws ServiceNotFoundException, AbortedRequestException
    {
        // A null user is read under IProfileManager.DEFAULT_INSTANCE, so every caller passing null
        // shares the one default profile.
        String strInstance = (strUser == null) ? IProfileManager.DEFAULT_INSTANCE : strUser;
        // The cast throws ClassCastException if getProfile returns anything other than a
        // UserProfile.
        return (UserProfile) ProfileManagerConnection.getInstance().getProfile(new UserProfile(), strInstance);
    }
}
