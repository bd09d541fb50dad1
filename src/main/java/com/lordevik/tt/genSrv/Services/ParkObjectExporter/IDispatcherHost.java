package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

/**
 * A host for the dispatcher plugin API.
 *
 */
public interface IDispatcherHost extends HostContext {

    // Nothing for now.
}
