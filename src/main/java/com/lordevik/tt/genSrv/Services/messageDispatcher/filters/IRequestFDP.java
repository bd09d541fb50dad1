package com.lordevik.tt.genSrv.Services.messageDispatcher.filters;

import com.lordevik.tt.genSrv.Components.Utilities.MappableImplementationDataProvider;

import java.io.Serializable;

/**
 * Request's filter data-provider.
 */
public interface IRequestFDP extends MappableImplementationDataProvider, Serializable
{
}
