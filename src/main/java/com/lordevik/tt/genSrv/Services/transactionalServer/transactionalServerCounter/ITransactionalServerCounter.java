package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * Interface for the counter service.
 * 
 */
public interface ITransactionalServerCounter extends Remote
{
	/**
	 * Identifier under which the counter service is registered and looked up.
	 */
	public final static String ID_SERVICE = "TransactionalServerCounter";
	public final static String DEFAULT_INSTANCE = "";
	
	/**
	 * Throws FailedRequestException when the registration request cannot be carried out.
	 */
	void registerVisualModule() throws FailedRequestException, RemoteException;

	/**
	 * Remote event method launched by plugins which allows their Events to be logged into GenSrv.
	 * @param evt the Event to be logged
	 * @throws RemoteException
	 */
	void fireEvent(DispatchableEvent evt) throws RemoteException;

	/**
	 * Method allowing callback for some Events on this service.
	 * @return the dispatcher proxy
	 * @throws RemoteException
	 */
	IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;

	/**
	 * Allows to change the wait time between 2 successive updates of the counters, containing the 
	 *   counts of the transactions done by the services or by TSimporter.
	 * @param updateFrequency the new update frequency
	 * @throws RemoteException
	 */
	void setUpdateDelay(Integer updateFrequency) throws RemoteException;
	
	/**
	 * Allows to set the ratio (in the TSCounter) that during one counter write cycle, will write one file then one backup
	 * @param backUpRatio 1 every backupRatio cycles a backup is done
	 * @throws RemoteException
	 */
	void setBackUpRatio(Integer backUpRatio) throws RemoteException;
	
	
	/**
	 * Refreshes the load figures of the counted services.
	 */
	void refreshServiceLoad() throws RemoteException;
	
	
	/**
	 * Get the actions that the service can do (to avoid multiple declaration)
	 * @return the defined actions
	 * @throws RemoteException
	 */
	public HashMap getDefinedActions() throws RemoteException;
}
