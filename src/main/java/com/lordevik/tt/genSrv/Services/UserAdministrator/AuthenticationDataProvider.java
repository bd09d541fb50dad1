package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider;

import java.io.Serializable;

/**
 * Simple bean that stores information & credentials to login a user. It also holds the name of the
 * authenticator to be used to verify the credentials.
 */
public interface AuthenticationDataProvider extends MappableImplementationDataProvider, Serializable
{
    /**
     * @return the user name
     */
    public String getUserName();
}
