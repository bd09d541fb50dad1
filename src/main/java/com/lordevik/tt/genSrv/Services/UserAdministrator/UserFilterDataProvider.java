package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider;

import java.io.Serializable;

/**
 * This interface provides a set of values to be used in the initialization
 * of a user filter.
 *
 *
 *
 */
public interface UserFilterDataProvider extends MappableImplementationDataProvider, Serializable {
    // no methods
}
