package com.lordevik.tt.genSrv.Services.pluginsLoader;

import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;

import java.rmi.RemoteException;

/**
 * Companion service of the plugins loader; it only logs its start and stop.
 */
public class PluginsLoaderFirst extends PkfRemoteService implements IPluginsLoaderFirst {
	
	/**
	 * Serial version Id used by RMI
	 */
	private static final long serialVersionUID = 1L;
	public static final long DEBUG_LEVEL = 1;

	/**
	 * The id of the server instance.  It is used on debug messages
	 * to identify the calling instance.
	 */
	String m_strServerInstance = "";
	
	public PluginsLoaderFirst() throws RemoteException{
		super();
	}

	@Override
	protected String getInterfaceId() {
		return "PluginsLoaderFirst";
	}

	/**
	 * @see com.lordevik.tt.genSrv.ServiceManager.RemoteService#pkfServiceInit(ServiceContext, RemoteService)
	 */
	@Override
	public void pkfServiceInit(ServiceContext context, RemoteService parent) {
		// This service does nothing but log; it performs no plugin loading.
		debug("Starting Plugins Loader First: " + m_strServerInstance);
		debug("Getting property values");

	}

	/**
	 * @see IPluginsLoaderFirst#shutdown()
	 */
	public void shutdown() {
		// This message reads the same as the main loader's, so log lines alone do not tell the two
		// services apart.
		debug("Stopping Plugins Loader: " + m_strServerInstance);
	}
}
