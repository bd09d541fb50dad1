package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.LogEvent.EventLogger;
import com.lordevik.tt.genSrv.Components.TraceLogger.Trace;

import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Remote contract of a service manager, which can be a master with slave managers. Both shutdown
 * overloads can pass the order on to the slaves.
 */
public interface IServiceManager extends Remote, ISessionIDInvoker
{
	/**
	 * Ping the service manager.
	 * Basic method to know the service manager is alive.
	 *
	 * @exception RemoteException If cannot be pinged
	 */
	void ping () throws RemoteException;

	/**
	 * Ping the service manager and signal an object with its name.
	 * Basic method to know the service manager is alive.
	 *
	 * @param pingName The object name which is to be notified
	 * @exception RemoteException If cannot be pinged
	 */
	void ping (String pingName) throws RemoteException;

	/**
	 * Return the basic informations of service manager
	 *
	 * @return a ServiceManagerRef object
	 * @exception RemoteException If server cannot respond
	 */
	ServiceManagerRef getServiceManagerInfo () throws RemoteException;

	/**
	 * Return a service reference
	 *
	 * @param name
	 * @param aLocale
	 * @return the ServiceRef object referencing to service.
	 * @exception RemoteException If server cannot respond
	 */
	ServiceRef getService (String name, Locale aLocale)
							    	throws RemoteException;

	/**
	 * Return the service hierarchy of this service manager
	 *
	 * @return the service tree
	 * @exception RemoteException If server cannot respond
	 */
	DefaultMutableTreeNode getServiceTree (Locale aLocale)
										throws RemoteException;

	/**
	 * Returns the version of this ServiceManager.
	 *
	 * @param aLocale The locale in which the software name is to be returned
	 * @return the version of service manager
	 * @exception RemoteException Communication problems
	 * @exception Exception SmException, Unchecked Exception
	 */
	ServiceManagerVersion getServiceManagerVersion (Locale aLocale)
									            throws RemoteException, Exception;

	/**
	 * Return the slave managers connected to this service manager
	 *
	 * @return array of available slaves
	 * @exception RemoteException If server cannot respond
	 */
	IServiceManager[] getSlaveManagers () throws RemoteException;

	/**
	 * Return the host name on which this service manager is started
	 *
	 * @return the server master name
	 * @exception RemoteException If server cannot respond
	 */
	InetAddress getHost () throws RemoteException;

	/**
	 * Add a slave manager to the manager.
	 *
	 * @param pServiceManager the slave to add
	 * @exception RemoteException
	 */
	void addSlaveManager (IServiceManager pServiceManager) throws RemoteException;

	/**
	 * Remove the slave service manager from this manager.
	 *
	 * @param pServiceManager the slave to remove
	 * @exception RemoteException
	 */
	void removeSlaveManager (IServiceManager pServiceManager) throws RemoteException;

	/**
	 * Return the event logger for the main server.
	 *
	 * @param serviceName the service to retrieve
	 * @return the event logger
	 * @exception RemoteException
	 */

	EventLogger getEventLogger (String serviceName) throws RemoteException;

	/**
	 * Shutdown immediately this service.
	 * The boolean information indicate if the call need to distribute to slaves.
	 *
	 * @param bTellSlaveToExit Indicates whether the change has to be applied to slaves
	 * @exception RemoteException Communication problems
	 */
	void shutdown (boolean bTellSlaveToExit) throws RemoteException;

	/**
	 * Used to shutdown a service.
	 * The serviceName is the service we want to shutdown.
	 * The boolean information indicate if the call need to distribute to slaves.
	 *
	 * @param serviceName looking for this server
	 * @param bTellSlaveToExit Indicates whether to send the command to slaves
	 * @exception RemoteException Communication problems
	 */
	public void shutdown(String serviceName,
						 boolean bTellSlaveToExit) throws RemoteException;

	/**
	 * @param TraceBox
	 */
	void log (Trace TraceBox) throws RemoteException;
}
