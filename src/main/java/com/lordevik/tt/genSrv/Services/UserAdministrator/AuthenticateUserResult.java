package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;

import java.io.Serializable;

/**
 * Result of successful user authentication. Returns both user object and session object.
 */
public class AuthenticateUserResult implements Serializable
{
    /**
     * The user.
     */
    private IUser             m_user;
    /**
     * The user session.
     */
    private IUserSessionInfo  m_userSessionInfo;

    /**
     * Construction with both objects mandatory.
     * 
     * @param user
     *            User object.
     * @param sessionInfo
     *            Session object.
     */
    public AuthenticateUserResult(IUser user,
                                  IUserSessionInfo sessionInfo)
    {
        // Both references are kept as given. Because this class is Serializable, the user and
        // session objects must also be serializable for a result to be serialized.
        this.m_user = user;
        this.m_userSessionInfo = sessionInfo;
    }

    /**
     * @return the m_user
     */
    public IUser getUser()
    {
        return this.m_user;
    }

    /**
     * @return the m_userSessionInfo
     */
    public IUserSessionInfo getUserSession()
    {
        return this.m_userSessionInfo;
    }
}
