package com.lordevik.tt.genSrv.Services.wanManager;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface is implemented by clients that wish to find out about state changes
 * of the WAN connections (connect, disconnect, etc). See WANConnectionEvent for details
 * on what will be sent to the client.
 */

interface IWANCallback extends Remote {

	/**
	 * Called once per event, in queue order.
	 */
	void notify (WANConnectionEvent evt) throws RemoteException;
	/**
	 * Used to check that the client is still reachable.
	 */
	void ping () throws RemoteException;
}
