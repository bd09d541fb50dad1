package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * Login and password credentials, checked by the hashed password authenticator.
 */
public class PasswordAuthenticationData extends HashedCredentials
{
    /**
     * Kept fixed so serialized credentials keep matching this class across builds.
     */
    static final long serialVersionUID = 1L;

    public PasswordAuthenticationData(String strUserName, String strPassword)
    {
        super(strUserName, strPassword);
    }
}
