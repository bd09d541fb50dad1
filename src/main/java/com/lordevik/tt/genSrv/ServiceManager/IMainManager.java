package com.lordevik.tt.genSrv.ServiceManager;

/**
 * Receives lifecycle events from AdvancedRemoteService in order: init once, then addService,
 * serviceInitialized and serviceStarted for each service.
 */
public interface IMainManager
{

	/**
	 * @param service
	 */
	void init(AdvancedRemoteService service);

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
