package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider;

import java.io.Serializable;

/**
 * This interface must be implemented when a filter data provider may be assigned/removed to a
 * user.
 * 
 */
public interface GenericFilterDataProvider extends MappableImplementationDataProvider, Serializable
    {
    /**
     * @return a repository name to return an assigned filter to a user
     */
    public String getRepositoryName();
}
