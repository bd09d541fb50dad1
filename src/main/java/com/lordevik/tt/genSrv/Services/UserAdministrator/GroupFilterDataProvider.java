package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider;

import java.io.Serializable;

/**
 * Eg interface for data sent to parametrize a GroupFilter implementation.
 */
public interface GroupFilterDataProvider extends MappableImplementationDataProvider, Serializable {}
