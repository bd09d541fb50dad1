package com.lordevik.tt.genSrv.ServiceManager;

/**
 * Publishes RMI names to an external site between init and end.
 */
public interface IExternalSitePublisher
{

	void init();

	void end();

	/**
	 * @param serverName	the rmi name to publish.
	 */
	void publishRmiName(String serverName);

}
