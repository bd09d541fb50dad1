package com.lordevik.tt.genSrv.Services.ClassServer;

import CacheLoader.Server;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.io.IOException;
import java.rmi.RemoteException;

/**
 *  Classserver wrapper for GenericServer and ServiceManager.
 *  Rather than write our own classserver, launch a CacheLoader.Server which
 *  will listen and reply to classes requests.
 *  The class server is configured using this service's properties.
 */

public class ClassServer extends RemoteService
{
	/**
	 * This service id.
	 */
	public final static String ID_SERVICE = "ClassServer";

	/**
	 * debug level for this class.
	 */
	public final static long DEBUG_LEVEL = 1;


	/***************************************************
	 *
	 * Inner classes
	 *
	 **************************************************/
	/***************************************************
	 * Host for CacheLoader.Server
	 */
	class Host implements Server.Host
	{
		private PropertyReader m_rdr;

		/**
		 * The property reader is fetched once, here, and reused for every property the class
		 * server asks for.
		 */
		Host() throws IOException
		{
			m_rdr = getPropertyReader();
		}
		
		public String getProperty (String strKey, String strDefault)
		{
			return m_rdr.getAsString(strKey, strDefault);
		}

		public void debug (String s)
		{
			// All class server debug output goes through this service at DEBUG_LEVEL.
			ClassServer.this.debug(DEBUG_LEVEL, s);
		}

		public void logException (Exception ex)
		{
			ClassServer.this.logEvent (ex);
		}
	}



	/***************************************************
	 *
	 * Class
	 *
	 **************************************************/

	/**
	 * Constructor.
	 * @throws RemoteException
	 */
	public ClassServer() throws RemoteException
	{
	}



	/**
	 * Initialise service with server parameters and launch the class server.
	 * @see com.lordevik.tt.genSrv.ServiceManager.RemoteService#init(ServiceContext, RemoteService)
	 */
	public void init(ServiceContext context, RemoteService parent) throws ServiceInitialisationException
	{
		// The id is set before super.init, so the base initialisation already runs with this id.
		setId(ID_SERVICE);
		super.init(context, parent);

		try 
		{
			// Host is built after super.init, because its constructor reads the property reader of
			// the now initialised service.
			Host host = new Host ();
			Server srv = new Server (host);
			srv.init ();
		}
		catch (Exception ex)
		{
			// Any failure while building or starting the class server is reported as an
			// initialisation failure tagged with this service's local id.
			throw new ServiceInitialisationException (getIdLocal(), ex);
		}
	}



	/**
	 * getDispatcher - Returns the IRemoteEventDispatcher.
	 *
	 * @return IRemoteEventDispatcher  The component or null if it doesn't have one.
	 */
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
	{
		// This service has no event dispatcher.
		return null;
	}
}
