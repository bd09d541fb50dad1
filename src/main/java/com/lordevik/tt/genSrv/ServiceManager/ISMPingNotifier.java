package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

/**
 * Gets a notice for each named ping between init and dispose.
 */
public interface ISMPingNotifier
{
	/**
	 * Notifier Initializer
	 * @param context
	 */
	void init(HostContext context);
	
	void dispose();
	
	/**
	 * ping notification
	 */
	void notifyPing(String pingName);
}
