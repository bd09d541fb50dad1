package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * This interface supports the message service (MessageService)
 *
 */
public interface IMessageService extends Remote {

	/**
	 * Name under which the service is looked up. The default instance is the empty string.
	 */
	public static final String ID_SERVICE = "MessageService";
	public static final String DEFAULT_INSTANCE = "";

	/**
	 *
	 * @param callBack the callback to register
	 * @param clientID the client identification
	 *
	 * @throws IllegalArgumentException
	 * @throws RemoteException
	 */
	public void register (ICallback callBack, String clientID)
		throws RemoteException, IllegalArgumentException;

	/**
	 * Filters are matched by equals and hashCode, so removing a filter needs an equal instance.
	 */
	public void addMessageFilter (String clientID, IMessageFilter filter)
		throws RemoteException, ClientNotFoundException;

	public void removeMessageFilter (String clientID, IMessageFilter filter)
		throws RemoteException, ClientNotFoundException;

	/**
	 * Throws TooManyItemsInSpoolerException when the spooler is at its limit. The caller may retry
	 * later.
	 */
	public void queueMessage (MSMessage msg, String clientID)
		throws RemoteException, ClientNotFoundException, DestinationException,TooManyItemsInSpoolerException;

	/**
	 * The message is identified by its ID within the given client's messages.
	 */
	public void cancelMessage (String clientID, String messageID)
		throws RemoteException, ClientNotFoundException;

	/**
	 * Disconnects the callaback associated to the client id, for further registration without call message blocked
	 * @param clientID is the information given at the time of registring with the service
	 *
	 * @param force indicates if the transport mode shall be disconnected independently of the need of other clients
	 * (prior to any other considerations)
	 * @throws RemoteException
	 * @throws ClientNotFoundException
	 */
	public void disconnect (String clientID, boolean force)
		throws RemoteException, ClientNotFoundException;

	/**
	 * Returns the home message service's AddressClass instances available from all the transportModes registered
	 * on the service host.
	 *
	 * @return a collection of AddressClass instances
	 * @throws RemoteException in case of communication error
	 */
	public abstract Collection getAvailableContactAddrTypes () throws RemoteException;

}
