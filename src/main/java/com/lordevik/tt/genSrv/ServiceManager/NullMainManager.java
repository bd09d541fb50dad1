package com.lordevik.tt.genSrv.ServiceManager;

/**
 * Class : NullMainManager<br>
 * Description : Null pattern implementation for MainManager interface<br>
 */
public class NullMainManager implements IMainManager
{
	/**
	 * Constructor
	 */
	public NullMainManager()
	{
	};

	/**
	 * @param serviceToLaunch
	 */
	public void init(final AdvancedRemoteService serviceToLaunch)
	{
	}

	/**
	 * @param service
	 */
	public void addService(final AdvancedRemoteService service)
	{
	}

	/**
	 * @param service
	 */
	public void serviceInitialized(final AdvancedRemoteService service)
	{
	}

	/**
	 * @param service
	 */
	public void serviceStarted(final AdvancedRemoteService service)
	{
	}

}
