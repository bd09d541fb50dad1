package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IStackManager extends Remote
{
	/** The id for the stack manager service. */
	public final static String	ID_SERVICE				= "StackManager";

	/** The default instance name for the stack manager service. */
	public final static String	DEFAULT_INSTANCE		= "";

	/** returns the interface advertised with specified name
	* @param iface the name of the interface to retrieve
	* @return the interface retrieved from the protocol layer
	* @exception FailedRequestException
	* @exception RemoteException
	*/
	Remote getPublishedInterface(String iface) throws FailedRequestException, RemoteException;

	/**
	 * Prints out stack statistics.
	 */
	void dumpStatistics() throws RemoteException;

}//-----------------------  END of Interface IStackManager  -----------------------
