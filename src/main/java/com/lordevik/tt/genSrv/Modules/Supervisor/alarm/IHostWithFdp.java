/*
 * Contract for a host that exposes its current composite and dynamic CompositeFdp objects.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;

public interface IHostWithFdp {

    public CompositeFdp getCurrentCompositeFdp();

    public CompositeFdp getCurrentDynamicFdp();

}
