/*
 * Receives the three service lifecycle notifications that MainManager forwards to it: added,
 * initialized and started.
 */
package com.lordevik.tt.genSrv.ServiceManager;

public interface IServiceManagerGraphicalLauncher
{

	/**
	 * @param service
	 */
	void addService(AdvancedRemoteService service);

	/**
	 * @param service
	 */
	void serviceInitialized(AdvancedRemoteService service);

	/**
	 * @param service
	 */
	void serviceStarted(AdvancedRemoteService service);

}
