/*
 * Connects the download manager to a modem layer published by a stack manager service, and uses
 * that layer to place data calls and send short messages. The constructor reads the stack manager
 * connection, instance id and layer name from properties. It then opens a StackManagerConnection
 * whose connect and reconnect callbacks look up the layer, and it also looks the layer up at once
 * if the link is already up. The layer is held in one field guarded by a lock object that ring and
 * sendShortMessage share; both throw an exception while no layer is held.
 */
package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.lordevik.tt.atf.OutgoingTextShortMessage;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionExceptionHandler;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnectionInst;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddressType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.IDataCallCreator;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.IShortMessageSender;
import com.lordevik.tt.genSrv.Services.StackManager.StackManagerConnection;

import java.rmi.Remote;

/**
 * Class DownloadManagerDedicatedOnline implemented to manage dedicated channel online mode 
 */
public class DownloadManagerDedicatedOnline {

	/**
	 * Key for the name of a service manager connection. When set, the same key names the property
	 * sub-section used to initialise that connection, and its value is appended after '#' to the
	 * stack manager instance id.
	 */
	public static final String IDINI_STACK_MGR_CONNECTION 	= "stackManagerConnection";
	private static final String STACK_MGR_CONNECTION_DEFAULT = null;
	
	private static final String IDINI_STACK_MGR_ID 			= "stackManagerInstanceId";
	private static final String STACK_MGR_ID_DEFAULT 		= null;
	
	private static final String IDINI_MODEM_LAYER_NAME 		= "modemLayerName";
	private static final String MODEM_LAYER_NAME_DEFAULT 	= "modem-modem";

	private String m_modemLayerName;
	
	/**
	 * Host service, used here only for logging events and debug messages.
	 */
	private DownloadManager m_downloadManager;
	
	/**
	 * Attribute StackManagerConnection
	 */
	private StackManagerConnection m_stackMgr;
	
	/**
	 * Attribute m_lockObject
	 */
	private Object m_lockObject = new Object();
	
	/**
	 * Attribute m_dedicatedOnlineLayer
	 */
	private Remote m_dedicatedOnlineLayer;
		
	/**
	 * Constructor DownloadManagerDedicatedOnline
	 * @param propertyReader
	 * @param host
	 * @throws PropertyException
	 * @throws ModuleLoadException
	 */
	public DownloadManagerDedicatedOnline(final PropertyReader propertyReader, DownloadManager host) throws PropertyException, ModuleLoadException {
		m_downloadManager = host;
	
		String stackMgrInstance; // fully qualified name of the stack manager service instance
		String smConn = propertyReader.getAsString(IDINI_STACK_MGR_CONNECTION, STACK_MGR_CONNECTION_DEFAULT);
		String id = propertyReader.getAsString(IDINI_STACK_MGR_ID, STACK_MGR_ID_DEFAULT);

		// A service manager connection is initialised only when one is named; an
		// AbortedRequestException during its setup is logged and construction continues.
		if (smConn != null) {
			ServiceManagerConnectionInst smConnInst;
			smConnInst = ServiceManagerConnection.getInstance(smConn);
			try {
				// Any exception on this connection is logged on the host and rethrown as an
				// AbortedRequestException.
				smConnInst.setExceptionHandler(new ServiceConnectionExceptionHandler() {
					public void handle(Exception e, String strAddress, ServiceConnectionBase c)throws AbortedRequestException {
						m_downloadManager.logEvent(e);
						throw new AbortedRequestException(e);
					}
				});
				smConnInst.init(new PropertyReader(propertyReader, IDINI_STACK_MGR_CONNECTION));
			} catch (AbortedRequestException ex) {
				m_downloadManager.logEvent(ex);
			}
			// Example: id "sm1" and connection "remote" give "sm1#remote"; without a connection
			// the id is used alone.
			stackMgrInstance = id + "#" + smConn;
		} else {
			stackMgrInstance = id;
		}
		
		m_modemLayerName = propertyReader.getAsString(IDINI_MODEM_LAYER_NAME,MODEM_LAYER_NAME_DEFAULT);
		
		// Both first connect and reconnect fetch the modem layer again, so the held reference
		// follows a restarted stack manager.
		m_stackMgr = new StackManagerConnection(stackMgrInstance, new ServiceConnectionAdapter() {
			public void connected(ServiceConnectionBase src, String strInstanceId) {
				stackMgrConnected();
			}

			public void reconnected(ServiceConnectionBase src, String strInstanceId) {
				stackMgrConnected();
			}
		});

		// If the connected callback fired inside the StackManagerConnection constructor,
		// m_stackMgr was still null and stackMgrConnected returned early, so an already-up link is
		// handled here.
		if(m_stackMgr.isUp()) {
			stackMgrConnected();
		}
	}
	
	/**
	 * Function stop
	 */
	protected void stop() {
		if(m_stackMgr != null)
			m_stackMgr.dispose();
	}

	
	/**
	 * Function stackMgrConnected
	 */
	private void stackMgrConnected() {
		// Guards against the callback arriving before the constructor has stored m_stackMgr.
		if (m_stackMgr == null)
			return;
		
		synchronized (m_lockObject) {
			try {
					m_downloadManager.debug("connected to StackManager, try to connect to layer");
					m_dedicatedOnlineLayer = m_stackMgr.getPublishedInterface(m_modemLayerName);
					m_downloadManager.debug("connection to layer ok");
			} catch (FailedRequestException e) {
				// On failure the layer is cleared, so ring and sendShortMessage throw "not
				// connected" until a later connect or reconnect succeeds.
				m_dedicatedOnlineLayer=null;
			} catch (AbortedRequestException e) {
				m_dedicatedOnlineLayer=null;
			}

		}
	}
	
	
	/**
	 * Function ring
	 * @param phoneNumber
	 * @param network
	 * @param timeout
	 * @return
	 * @throws Exception
	 */
	public boolean ring(String phoneNumber, CgsNetworkType network, int timeout) throws Exception {

		// Holding the lock keeps the layer from being replaced during a call and lets only one
		// call or message use the modem layer at a time.
		synchronized (m_lockObject) {
	
			boolean result = false;
			// The published layer must implement IDataCallCreator, otherwise this cast throws
			// ClassCastException.
			IDataCallCreator interfaceToCallLayer = (IDataCallCreator) m_dedicatedOnlineLayer;
			if (interfaceToCallLayer == null)
				throw new Exception("not connected to modem manager");

			try {
				// Dials the number as a phone-number address with the given timeout; any failure
				// is logged on the host and rethrown to the caller.
				result = interfaceToCallLayer.createDataCall(new CgsAddress(
						CgsAddressType.PHONE_NUMBER, phoneNumber), timeout, true);
			} catch(Exception e) {
				m_downloadManager.logEvent(e);
				interfaceToCallLayer=null;
				throw e;
			}
			return result;
		}
	}
	
	/**
	 * Function SendShortMessage
	 * @param message
	 * @param timeout
	 * @return
	 * @throws Exception
	 */
	public boolean sendShortMessage(OutgoingTextShortMessage message, int timeout) throws Exception {

		synchronized (m_lockObject) {
	
			boolean result = false;
			// The published layer must implement IShortMessageSender; a failed send is logged on
			// the host and rethrown.
			IShortMessageSender interfaceToMsgSender = (IShortMessageSender) m_dedicatedOnlineLayer;
			if (interfaceToMsgSender == null)
				throw new Exception("not connected to modem manager");

			try {
				result = interfaceToMsgSender.sendShortMessage(message,timeout);
			} catch(Exception e) {
				m_downloadManager.logEvent(e);
				interfaceToMsgSender=null;
				throw e;
			}
			return result;
		}
	}
	
}
