package com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for RMI-exported plugins. Subclasses still must implement the four-argument getResponse and
 * getOverloadedResponse.
 */
public abstract class AbstractPlugin extends PkfRemoteService implements
		IAbstractPluggin {
	public static class FormatException extends Exception {
		private static final long serialVersionUID = 1L;
	};

	protected QueryBuilder m_queryBuilder;
	private Integer m_instanceNumber;
	public final static long DEBUG_LEVEL = 1;

	public AbstractPlugin() throws RemoteException {
	}// AbstractPlugin

	/**
	 * m_queryBuilder is null until service init runs, so subclasses must not use it in
	 * constructors.
	 */
	protected void pkfServiceInit() {
		m_queryBuilder = new QueryBuilder(this);
	}

	protected abstract String getProviderName();

	protected void shutdown() {
	}

	/**
	 * The default has no aborted responses and returns a new empty, mutable map on each call.
	 */
	public Map<Integer, byte[]> getAbortedResponse() throws RemoteException {
		return new HashMap<Integer, byte[]>();
	}

	/**
	 * Final, so subclasses cannot intercept numbering. The stored value is not read in this class.
	 */
	public final void setInstanceNumber(Integer num) {
		m_instanceNumber = num;
	}

	/**
     * debug method
     *
     * @param msg The message to output on debug.
     * @param aLogLevel The verbose level of the message.
     */
    protected void debug(final String msg, final LogLevel aLogLevel)
	{
		// Logs under the concrete subclass, not AbstractPlugin.
		debug(msg, aLogLevel, this.getClass());
	}

	/**
	 * The default is a no-op, so subclasses override it only when they have views to refresh.
	 */
	public void refreshViews() throws RemoteException {
	}

	
	
	
	
	
	
	
	
	
	/**
	     * Returns the response for a request; by default the protocol version is ignored
	     * and the four-argument getResponse is used.
	     * @param aDeviceType The Device Type of the device which has sent the data.
	     * @param aDeviceID a PkgDeviceId object.
	     * @param aClientBuffer a ProtocolBuffer object containing the client data.
	     * @param aStateResponse The state of the request.
	     * @param aProtocolVersion the protocol version
	     */
	    public byte[] getResponse(final Integer aDeviceType, PkgDeviceId aDeviceID, ProtocolBuffer aClientBuffer, StateResponse aStateResponse, Integer aProtocolVersion) throws RemoteException{return getResponse(aDeviceType, aDeviceID, aClientBuffer, aStateResponse);}
	
}// AbstractPlugin
