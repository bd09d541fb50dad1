package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Remote contract that every service exposes; session-scoped calls come from ISessionIDInvoker.
 */
public interface IRemoteService extends ISessionIDInvoker
{
	/**
	 * Retreive the id of this service.
	 *
	 * @return the service id
	 * @exception RemoteException
	 */
	public String getId () throws RemoteException;

	/**
	 * Ping the service.
	 * Basic method to know is the remote service is alive.
	 *
	 * @exception RemoteException
	 */
	public void ping () throws RemoteException;

	/**
	 * Method use to know actual log mask state on the remote service.
	 *
	 * @return the debug mask
	 * @exception RemoteException
	 */
	public long getDebugMask () throws RemoteException;

	/**
	 * Set a new debug mask
	 *
	 * @param debugMask
	 * @exception RemoteException
	 */
	public void setDebugMask (long debugMask) throws RemoteException;

	/**
	 * Retreive the public properties of remote service.
	 *
	 * @return the require propertyReader
	 * @exception RemoteException
	 */
	public Properties getPublicProperties () throws RemoteException;
	
	/**
	 * Getting the dispatcher proxy
	 * @return the dispatcher proxy
	 * @throws RemoteException
	 */
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;
}
