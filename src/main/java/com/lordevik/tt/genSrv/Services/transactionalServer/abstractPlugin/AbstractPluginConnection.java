/*
 * Client-side proxy to a remote plugin service. Each public method wraps one remote call in a
 * Request and passes it to attemptRequest, then casts the Object it returns. m_link stays null
 * until setLink stores the linked service, so these requests depend on the link having been set
 * first. getResponse always calls the five-argument remote variant and passes the protocol version
 * through.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.rmi.RemoteException;
import java.util.HashMap;

public abstract class AbstractPluginConnection extends ServiceConnectionBase {
	protected IAbstractPluggin m_link = null;

	public abstract void init();

	public AbstractPluginConnection(String strInstanceId, ServiceConnectionListener listener) {
		linkService(strInstanceId, listener);
	}

	public AbstractPluginConnection(String strInstanceId) throws ServiceNotFoundException,
			AbortedRequestException {
		linkService(strInstanceId);
	}

	protected void setLink(IRemoteService link) {
		System.out
				.println("*******************************************************************************************");
		System.out
				.println("************************************* linking service **********************************");
		System.out
				.println("*******************************************************************************************");
		// Throws ClassCastException if the linked service does not implement IAbstractPluggin.
		m_link = (IAbstractPluggin) link;
	}

	public byte[] getResponse(final Integer deviceType,
			final PkgDeviceId id,
			final ProtocolBuffer data, final StateResponse aStateResponse, final Integer protocolVersion) throws AbortedRequestException {
		// The anonymous Request captures the final parameters, which is why they are declared
		// final.
		return (byte[]) attemptRequest(new Request() {
			@SuppressWarnings("synthetic-access")
			public Object run() throws RemoteException {
				return m_link.getResponse(deviceType, id, data, aStateResponse, protocolVersion);
			}
		});

	}

	public void setInstanceNumber(final Integer number)
			throws AbortedRequestException {
		attemptRequest(new Request() {
			@SuppressWarnings("synthetic-access")
			public Object run() throws RemoteException {
				m_link.setInstanceNumber(number);
				// Returns null because the remote call has no result.
				return null;
			}
		});
	}

	/**
	 * The remote side returns a Map, and this cast fails unless it is a HashMap. The
	 * AbstractPlugin default, for example, returns an empty HashMap.
	 */
	public HashMap getAbortedResponse() throws AbortedRequestException {
		return (HashMap) attemptRequest(new Request() {
			@SuppressWarnings("synthetic-access")
			public Object run() throws RemoteException {
				return m_link.getAbortedResponse();
			}
		});

	}

	public HashMap getOverloadedResponse() throws AbortedRequestException {
		return (HashMap) attemptRequest(new Request() {
			@SuppressWarnings("synthetic-access")
			public Object run() throws RemoteException {
				return m_link.getOverloadedResponse();
			}
		});
	}

	public void reconnected() {
		debug("User reconnection handler called");
	}

}
