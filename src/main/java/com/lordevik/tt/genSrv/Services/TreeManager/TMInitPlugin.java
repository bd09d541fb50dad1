/*
 * Hook run during tree manager initialisation, once per configured plugin, given its own property
 * group and host context.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Used to initialize treemanager context
 */
public interface TMInitPlugin {

    public void execute(PropertyReader pr, HostContext hostContext) throws Exception;

}
