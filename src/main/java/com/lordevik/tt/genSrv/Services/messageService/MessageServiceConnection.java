/*
 * Client-side wrapper around a remote message service. Each operation wraps one call on the stub
 * m_link in a Request or RequestEx and hands it to attemptRequest from the base class. The checked
 * exceptions a caller can act on are rethrown unchanged, and any other exception becomes an
 * IllegalStateException. register and disconnect also keep a map from client id to callback,
 * updated under a lock on that map. reconnected uses the map to register every client again, and
 * dispose uses it to disconnect the remaining clients before the base dispose runs.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Connection to a MessageService
 */
public class MessageServiceConnection extends ServiceConnectionBase {
	
	/**
	 * The remote service (RMI stub)
	 */
	protected IMessageService m_link = null;

	/**
	 * map between registered client (seen by service) and their callback<br>
	 *  [ClientIf (String) -> callback (ICallback)]
	 */
	private Map m_mapRegisteredClientsToCallback = new HashMap(2);

	/**
	 * initialization
	 */
	protected void init() {
		setServiceBase("MessageService");
		setDefaultInstance("");
		debug("init done");
	}

	/**
	 * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#setLink(com.lordevik.tt.genSrv.ServiceManager.IRemoteService)
	 */
	protected void setLink(IRemoteService link) {
		// The cast assumes the link handed in is an IMessageService stub; any other IRemoteService
		// type fails here with ClassCastException.
		m_link = (IMessageService) link;
	}

	/**
	 * constructor
	 * @param strInstanceId null if service is local, URL string if RMI service
	 * @throws ServiceNotFoundException
	 * @throws AbortedRequestException
	 */
	public MessageServiceConnection(String strInstanceId)
		throws ServiceNotFoundException, AbortedRequestException {
			super();
			linkService(strInstanceId); //null if service is local
	}

	/**
	 * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#linkService(java.lang.String)
	 */
	public MessageServiceConnection(
		String strInstanceId,
		ServiceConnectionListener listener) {
			super();
			linkService(strInstanceId, listener);
	}
	/**
	 * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#reconnected()
	 */
	public void reconnected() {
		debug("User reconnection handler called");
		// Every stored registration is replayed. register puts the same key back into the map
		// during this walk, which replaces the value without changing the key set, so the iterator
		// is not invalidated.
		Iterator iter = m_mapRegisteredClientsToCallback.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			try {
				register(
					(ICallback) entry.getValue(),
					(String) entry.getKey());
			} catch (AbortedRequestException arEx) {
				// A failed re-registration goes to handleRemoteException; if that throws too, only
				// the trace is printed and the loop moves on, so one failing client does not stop
				// the others.
				try {
					handleRemoteException(arEx);
				} catch (AbortedRequestException arEx2) {
					arEx2.printStackTrace();
				}
			}
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase#dispose()
	 */
	public void dispose() {
		dispose(false);
	}

	/* (non-Javadoc)
	 * avoid spooling for a clean service shutdown
	 */
	public void dispose(boolean spooling) {
		// Clients are disconnected only while a service reference exists and is not stopped;
		// otherwise the map is left untouched and only the base dispose below runs.
		if ((getServiceRef() != null) && !getServiceRef().isStopped()) {
			checkConnection();
			synchronized (m_mapRegisteredClientsToCallback) {
				// The keys are copied first because disconnect removes each client from the map
				// inside this loop; walking the live key set would throw
				// ConcurrentModificationException. disconnect locks the same map again, which Java
				// monitors allow.
				Iterator iter =
					new LinkedList(
						m_mapRegisteredClientsToCallback.keySet())
						.iterator();
				while (iter.hasNext()) {
					String clientId = (String) iter.next();
					try {
						// A failed disconnect is logged and the loop continues; the clear below
						// then drops that client from the map as well.
						disconnect(clientId, spooling);
					} catch (AbortedRequestException ex) {
						debug("Exception during dispose: " + ex.getMessage());
						logEvent(ex);
					} catch (MessageServiceException ex) {
						debug("Exception during dispose: " + ex.getMessage());
						logEvent(ex);
					}
				}
				m_mapRegisteredClientsToCallback.clear();
			}
		}
		super.dispose();
	}

	/**
	 * The remote call runs before the map update, so if attemptRequest throws, nothing is
	 * recorded. Registering an id that is already present replaces its callback.
	 */
	public void register(final ICallback cb, final String clientID)
		throws AbortedRequestException {
		synchronized (m_mapRegisteredClientsToCallback) {
			attemptRequest(new Request() {
				public Object run() throws RemoteException {
					m_link.register(cb, clientID);
					return null;
				}
			});
			m_mapRegisteredClientsToCallback.put(clientID, cb);
			debug("Registration of -" + clientID + "- done");
		}
	}

	/**
	 * Filters live only on the remote side and are not stored here, so reconnected re-registers
	 * clients but does not add their filters again.
	 */
	public void addMessageFilter(
		final String clientID,
		final IMessageFilter msgFilter)
		throws AbortedRequestException, MessageServiceException {
		try {
			attemptRequest(new RequestEx() {
				public Object run() throws Exception {
					m_link.addMessageFilter(clientID, msgFilter);
					return null;
				}
			});
		} catch (MessageServiceException ex) {
			throw ex;
		} catch (AbortedRequestException ex) {
			throw ex;
		} catch (Exception ex) {
			// The original exception appears only in the message text; it is not attached as the
			// cause.
			throw new IllegalStateException("unexpected exception " + ex);
		}
	}

	/**
	 *
	 * @throws MessageServiceException if the filter is unknown
	 */
	public void removeMessageFilter(
		final String clientID,
		final IMessageFilter filter)
		throws AbortedRequestException, MessageServiceException {
		try {
			attemptRequest(new RequestEx() {
				public Object run() throws Exception {
					m_link.removeMessageFilter(clientID, filter);
					return null;
				}
			});
		} catch (MessageServiceException ex) {
			// This and AbortedRequestException are rethrown as such; any other exception falls
			// into the generic branch and becomes an IllegalStateException.
			throw ex;
		} catch (AbortedRequestException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IllegalStateException("unexpected exception " + ex);
		}
	}

	/**
	 * Interrupt the client.
	 * @param clientID
	 * @param spooling sush used before cancel subscription to a persistent topic
	 * @throws AbortedRequestException
	 * @throws UnknownClientException
	 * @throws MessageServiceException
	 */
	public void disconnect(final String clientID, final boolean spooling)
		throws AbortedRequestException, MessageServiceException {
		// The lock is held across the remote call, so register, disconnect and dispose run one at
		// a time. The client is removed from the map only if the remote call returns normally, so
		// a failed disconnect keeps the client for later replay.
		synchronized (m_mapRegisteredClientsToCallback) {
			try {
				attemptRequest(new RequestEx() {
					public Object run() throws Exception {
							m_link.disconnect(clientID, spooling);
						return null;
					}
				});
				m_mapRegisteredClientsToCallback.remove(clientID);
			} catch (MessageServiceException ex) {
				throw ex;
			} catch (AbortedRequestException ex) {
				throw ex;
			} catch (Exception ex) {
				throw new IllegalStateException("unexpected exception " + ex);
			}
		}
	}

	/**
	 * @param msg
	 * @param clientID
	 * @throws AbortedRequestException
	 * @throws UnknownClientException
	 * @throws MessageServiceException
	 */
	public void queueMessage(
		final MSMessage msg,
		final String clientID)
		throws
			AbortedRequestException,
			MessageServiceException,
			TooManyItemsInSpoolerException {
		// Unlike the other calls, this one also passes TooManyItemsInSpoolerException through
		// unchanged.
		try {
			attemptRequest(new RequestEx() {
				public Object run() throws Exception {
					m_link.queueMessage(msg, clientID);
					return null;
				}
			});
		} catch (MessageServiceException ex) {
			throw ex;
		} catch (TooManyItemsInSpoolerException ex) {
			throw ex;
		} catch (AbortedRequestException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IllegalStateException("unexpected exception " + ex);
		}
	}

	/**
	 * just a convenience to assign temp objects
	 */
	public void queueMessage(
		Serializable body,
		String destination,
		IMsgDeliveryOptions opt,
		String clientID)
		throws
			AbortedRequestException,
			MessageServiceException,
			TooManyItemsInSpoolerException {
		// Builds the message with explicit delivery options; the overload below builds it without
		// any.
		MSMessage msm = new MSMessage(body, destination, opt);
		queueMessage(msm, clientID);
	}

	/**
	 * just a convenience to assign temp objects
	 */
	public void queueMessage(
		Serializable body,
		String destination,
		String clientID)
		throws
			AbortedRequestException,
			MessageServiceException,
			TooManyItemsInSpoolerException {
		MSMessage msm = new MSMessage(body, destination);
		queueMessage(msm, clientID);
	}

	/**
	 *
	 * @param msgCorrelationId
	 * @param clientID
	 * @throws MessageNotFoundException
	 * @throws AbortedRequestException
	 * @throws UnknownClientException
	 * @throws MessageServiceException
	 */
	public void cancelMessage(
		final String msgCorrelationId,
		final String clientID)
		throws AbortedRequestException, MessageServiceException {
		try {
			attemptRequest(new RequestEx() {
				public Object run() throws Exception {
						m_link.cancelMessage(msgCorrelationId, clientID);
					return null;
				}
			});
		} catch (MessageServiceException ex) {
			throw ex;
		} catch (AbortedRequestException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IllegalStateException("unexpected exception " + ex);
		}
	}

	/**
	 * The stub's result is cast to Collection and returned as is.
	 */
	public Collection getAvailableContactAddressTypes()
		throws AbortedRequestException {
		return (Collection) attemptRequest(new Request() {
			public Object run() throws RemoteException {
				return m_link.getAvailableContactAddrTypes();
			}
		});
	}

}
