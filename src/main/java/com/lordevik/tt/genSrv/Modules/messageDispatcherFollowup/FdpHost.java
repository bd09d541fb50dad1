/*
 * Receives the combined filter descriptor whenever the filter panel changes it.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.filters.IFdp;

interface FdpHost
{
	public void setFdp(IFdp fdp);
}
