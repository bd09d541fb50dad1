package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Components.Debug.FileDebugSink;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Schedulable;
import com.lordevik.tt.genSrv.Components.Utilities.Scheduler;
import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.SpoolProcessor;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsUtilities;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.SessionClosedException;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;
import com.lordevik.tt.genSrv.ccf.APDUHandler.BasicAPDUHandler;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IAPDUHandler;
import com.lordevik.tt.genSrv.ccf.Parking.frame.IFrameParser;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgFrameParser;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgLocalAPDUHandler;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgSession;
import com.lordevik.tt.genSrv.ccf.Parking.importer.SingletonFrib7IdlVersions;
import com.lordevik.tt.genSrv.ccf.Parking.object.DeviceInfosObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.LastCommAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_tHelper;

import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Protocol layer handling the frames of parking devices.
 */
public abstract class AbstractPkfFrameLayer extends AbstractProtocolLayer implements CgsKeys {


	private static final String IDINI_APDU_HANDLER = "APDUHandler";

	private static final String IDINI_FRAMES_SPOOLER = "unparsableFrameSpooler";

	private static final String IDINI_PARSE_HANDLER = "parseHandler";

	private static final String IDINI_MAIN_MANAGER_INSTANCE = "mainManagerInstance";

	private static final String IDINI_ATTRIBUTE_MANAGER_INSTANCE = "attributeManagerInstance";

	private static final String IDINI_MAX_MESSAGE_LENGTH = "maxLengthOfRespMsg";

	private static final String IDINI_UNKNOWN_DEVICES_LOG = "unknownDevicesLog";

	protected IAPDUHandler m_apduHandler;

	private Spooler m_unparsableframesSpooler;

	/** lock guarding the unparsable frames spooler */
	private Object m_unparsableframesSpoolerBlock = new Object();

	protected TreeManagerConnection m_treeManagerConnection;

	private AttributeManagerConnection m_attributeManagerConnection;

	/** max message length */
	private int m_maxMessageLength;


	/**
	 * To each DeviceId-Session couple corresponds a PkgSession
	 * (keys = ConversationWithDevice and values = PkgSession)
	 */
	private Map<ConversationWithDevice, PkgSession> m_pkgDeviceIdToPkgSessionMap = 
		Collections.synchronizedMap(new HashMap<ConversationWithDevice, PkgSession>());

	/** to each Session corresponds a PkgParseHandler (key = Session value = PkgParseHandler)*/
	private Map<ProtocolSession, PkgParseHandler> m_protocolSessiontoPkgParseHandlerMap = 
		Collections.synchronizedMap(new HashMap<ProtocolSession, PkgParseHandler>());

	/**
	 * Connection info of each session, used for sending device infos to
	 * the AttributeManager.
	 */
	private Map<ProtocolSession, ProtocolConnectionInfo> m_mapSessionVsProtocolConnectionInfo = 
		Collections.synchronizedMap(new HashMap<ProtocolSession, ProtocolConnectionInfo>());

	/** injector of frames published by the layer */
	private FrameInjector m_injector;

	/** Debug sink to trace unknown devices */
	private FileDebugSink m_unknownDeviceDebugSink;

	/** instance of ATTRIBUTE ManagerService for connection */
	private String m_strAttributeServiceInstance;

	/**
	 * Returns the parser used in the layer
	 * 
	 * @param protocolBuffer
	 *            the buffer to send to parser
	 * @return PkgFrameParser
	 */
	public abstract PkgFrameParser getParser(ProtocolBuffer protocolBuffer);

	/**
	 * Implementation of module specific initialization
	 *
	 * @param rdr the <code>PropertyReader</code> to read the module initialization
	 * @param host the host context management
	 * @throws PropertyException if error during property access
	 */
	public abstract void implInit(PropertyReader rdr, HostContext host) throws PropertyException;

	/**
	 * @param session
	 *            the origin session of the message
	 * @return the corresponding PkgParse Hanlder
	 */
	public abstract PkgParseHandler getPkgParseHandler(ProtocolSession session);

	/**
	 * @param instance
	 *            name
	 * @return a TreeManagerConnection
	 */
	protected TreeManagerConnection getTreeManagerConnection(String instance) {

		return new TreeManagerConnection(instance, new ServiceConnectionAdapter() {

			public void connected(ServiceConnectionBase src, String strInstanceId) {
				debug("TreeManager Connection established. Member creation will be checked.");
			}
		});
	}

	/**
	 * @return AttributeManagerConnection m_attributeManagerConnection
	 */
	protected AttributeManagerConnection getAttributeManagerConnection() {
		// Created lazily on first use, because m_strAttributeServiceInstance is only known after
		// init has read it.
		if (m_attributeManagerConnection == null) {
			m_attributeManagerConnection = new AttributeManagerConnection(m_strAttributeServiceInstance,
					new ServiceConnectionAdapter() {

						public void connected(ServiceConnectionBase src, String strInstanceId) {
							debug("AttributeManager Connection established. DeviceInfos objects will be sent.");
						}
					});
		}
		return m_attributeManagerConnection;

	}

	public boolean worksInRobustMode() {
		return false;
	}

	/**
	 * @param deviceId 
	 * @throws Exception if any error to verify Device already exist
	 */
	protected void verifyIfDeviceAlreadyExist(final PkgDeviceId deviceId) throws Exception {

		debug("verify with TreeManager that Member " + deviceId + " is recognized");
		try {
			// A null member and any lookup failure are treated the same way: the device is logged
			// as unknown and a TreeHandlerException is thrown, which stops deviceIdParsed.
			Member mb = m_treeManagerConnection.getMember("PARK", deviceId);
			if (mb == null) {
				throw new TreeHandlerException("Member retrieved is null !! => " + deviceId);
			}
		} catch (Exception e) {
			debug("The device with number " + deviceId.getPDCode() + " belonging to park " + deviceId.getParkCode()
					+ " is not recognized : " + e.getMessage());
			logEvent(e);
			logUnknownDevice(deviceId.getParkCode(), deviceId.getPDCode());
			throw (e instanceof TreeHandlerException) ? e : new TreeHandlerException(e.toString());
		}

	}

	@Override
	public void downData(ProtocolSession session, ProtocolBuffer data)
	throws ProtocolException {
		try {
			data.passDown();
			passDownData(session, data);
		} catch (StackTopologyException ex) {
			handleException(ex);
		} catch (SessionClosedException ex) {
			// A closed session also drops its parse handler, which in turn unregisters the
			// device's PkgSession.
			removePkgParseHandler(session);
			handleException(ex);
		}
	}

	@Override
	public void upData(ProtocolSession session, ProtocolBuffer data) {


		debug("upData in session:" + session + " (" + data.getSize() + " bytes)\n"
				+ data.toAsciiHexString(16, 80));

		// get the parser for the data
		PkgFrameParser parser = getParser(data);

		// get or create the parse handler of the session
		PkgParseHandler parseHandler = getOrCreatePkgParseHandler(session);

		try {
			// parse
			parser.parse(data, parseHandler);
		} catch (ParseException e) {
			// spool parse exception
			synchronized (m_unparsableframesSpoolerBlock) {
				m_unparsableframesSpooler.spool(data);
				logEvent(e);
			}

		}
	}

	@Override
	public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info) {
		synchronized (m_mapSessionVsProtocolConnectionInfo) {
			m_mapSessionVsProtocolConnectionInfo.put(session, info);
			debug("m_mapSessionVsProtocolConnectionInfo.put : Connection is ok. ResponseMessage send allowed."
					+ " sizeMap " + m_mapSessionVsProtocolConnectionInfo.size());
		}

	}

	@Override
	public void notifyEndOfConnection(ProtocolSession session) {
		// The connection info is removed in the same lock as its use here, so a late
		// notifyConnection cannot interleave with this removal.
		synchronized (m_mapSessionVsProtocolConnectionInfo) {
			
			//Remove the parse handler of this session
			this.removePkgParseHandler(session);
						
			m_mapSessionVsProtocolConnectionInfo.remove(session);
			debug("m_mapSessionVsProtocolConnectionInfo.remove : " +
			"Connection is down. ResponseMessage send prohibited." +
			"sizeMap " + m_mapSessionVsProtocolConnectionInfo.size());
		}

	}

	@Override
	public void terminateConnection(ProtocolSession session) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void requestConnection(ProtocolSession session,
			ProtocolConnectionInfo connectionInfo) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void init() throws PropertyException {

		//first get the PropertyReader of the module
		PropertyReader rdr = getPropertyReader();

		debug("init FrameLayer...");
		HostContext host = getManager();

		// create the unparsable frame spooler
		try {
			m_unparsableframesSpooler = new Spooler(getManager(), new PropertyReader(rdr, IDINI_FRAMES_SPOOLER));
		} catch (IOException ex) {

			throw new PropertyException(rdr, IDINI_FRAMES_SPOOLER, "", "Spooler initialisation error");
		}

		// schedule unspooler
		Scheduler sc = new Scheduler();
		// Unspooling starts 3000 and repeats every 60000, in the Scheduler's time unit.
		sc.addAction(new FrameUnspooler(m_unparsableframesSpooler), null, 3000, 60000);

		// create the APDU handler
		try {
			Class apduHandlerClass = rdr.getAsClass(IDINI_APDU_HANDLER, PkgLocalAPDUHandler.class.getName());

			m_apduHandler = (IAPDUHandler) apduHandlerClass.newInstance();

			m_apduHandler.init(host, new PropertyReader(rdr, IDINI_APDU_HANDLER));
		} catch (Exception ex) {
			logEvent(ex);
			throw new PropertyException(rdr, IDINI_APDU_HANDLER, "Class"
					, "Exception");
		}

		// set the default value
		rdr.setDefaultReader(new PropertyReader(rdr, IDINI_PARSE_HANDLER));

		// initialise the connections
		String mainManagerInstance = rdr.getAsString(IDINI_MAIN_MANAGER_INSTANCE, null);
		if (mainManagerInstance != null) {
			// A configured instance name gets a "#" prefix. With no instance configured, null is
			// passed through unchanged.
			mainManagerInstance = "#" + mainManagerInstance;
		}
		m_treeManagerConnection = getTreeManagerConnection(mainManagerInstance);
		m_strAttributeServiceInstance = rdr.getAsString(IDINI_ATTRIBUTE_MANAGER_INSTANCE, null);

		// initalise the rest
		m_maxMessageLength = (int) rdr.getAsLong(IDINI_MAX_MESSAGE_LENGTH);

		// These maps are created again on every init, which drops any sessions and handlers from
		// an earlier run of this layer.
		m_pkgDeviceIdToPkgSessionMap = Collections.synchronizedMap(new HashMap<ConversationWithDevice, PkgSession>());
		m_protocolSessiontoPkgParseHandlerMap = Collections
		.synchronizedMap(new HashMap<ProtocolSession, PkgParseHandler>());

		// Initialise the unknown devices debug sink
		try {
			m_unknownDeviceDebugSink = new FileDebugSink();
			m_unknownDeviceDebugSink.init(new PropertyReader(getPropertyReader(), IDINI_UNKNOWN_DEVICES_LOG));
		} catch (Exception ex) {
			logEvent(ex);
			throw new PropertyException(rdr, IDINI_UNKNOWN_DEVICES_LOG, ""
					, "Exception");
		}
		System.out.println("************  Init Done   **********************");

		// implInit runs last, so subclasses can rely on the APDU handler, the connections and the
		// sink already being set up.
		implInit(rdr, host);

		// the injector of frames (tools.financialDataInjection), found by the layer's name
		try {
			m_injector = new FrameInjector();
			UnicastRemoteObject.exportObject(m_injector, 0);
			publishInterface(m_injector);
		} catch (RemoteException ex) {
			logEvent(ex);
		}
	}

	@Override
	public void end() {
		if (m_injector != null) {
			try {
				UnicastRemoteObject.unexportObject(m_injector, true);
			} catch (NoSuchObjectException ex) {
				// not exported
			}
			m_injector = null;
		}
		super.end();
	}

	/**
	 * Injects a frame as if a device had sent it, in a session of its own: the frame is parsed
	 * and its APDUs handled like those of the network's frames.
	 */
	private class FrameInjector implements IAPDUInjector {
		@Override
		public void inject(ProtocolBuffer buf) {
			ProtocolSession session = getContext().createSession();
			try {
				upData(session, buf);
			} finally {
				notifyEndOfConnection(session);
				getContext().notifyCreatedSessionClosed(session);
			}
		}
	}

	/**
	 * Class uses for unspooling unparsable frames
	 * 
	 */
	private class FrameUnspooler implements Schedulable {
		/** spool to unSpool */
		private Spooler m_spooler;

		/**
		 * Constructor
		 * @param sp
		 *            to load in
		 */
		public FrameUnspooler(Spooler sp) {
			m_spooler = sp;
		}

		@Override
		public void executeSchedule(com.lordevik.tt.genSrv.Components.Utilities.Scheduler.ScheduledAction item,
				Object obj) {

			try {
				synchronized (m_unparsableframesSpoolerBlock) {
					// spooled frames are only discarded
					m_spooler.unspool(null, true, new SpoolProcessor() {
						@Override
						public boolean process(SpoolEntry entry) throws Exception {
							ProtocolBuffer item = (ProtocolBuffer) entry.getItem();

							return true;
						}
					});
				}
			} catch (IOException ex) {
				logEvent(ex);
			}
		}

		@Override
		public String getScheduleDescription() {
			return "Frame unspool";
		}
	}

	/**
	 * @param ex
	 *            the exception to handle
	 */
	private void handleException(Exception ex) {
		debug("Exception " +ex);
		logEvent(ex);
	}

	/**
	 * Implements PkgParseHandler
	 */
	public abstract class PkgParseHandler
	implements IFrameParser.ParseHandler {

		/** DpackSpace IDL id without its version suffix */
		private final String DPACKSPACE_IDL = 
			DpackSpace_tHelper.id().substring(0,
					DpackSpace_tHelper.id().lastIndexOf(':'));
		
		/** time correction to apply */
		private long m_timeCorrection;

		/** package session of the device */
		private PkgSession m_pkgSession;

		/** protocol session */
		private ProtocolSession m_protSession;
		
		/** more data to be received flag */
		private boolean m_moreDataToBeReceived;
		
		/** Response status. */
		private int m_responseStatus;

		/** device infos sent to the AttributeManager flag */
		private boolean m_deviceInfosSent = false;

		/** init object request required flag */
		private boolean m_bInitObjectRequired;
		
		/** current deviceId */
		private PkgDeviceId currentDeviceid;

		/**
		 * Constructor
		 * @param session
		 *            protocol session for upstream
		 */
		public PkgParseHandler(ProtocolSession session) {
			m_protSession = session;
		}
		
		/**
		 * Notification of session closed.
		 */
		public void notifyEndOfProtocolSession() {
			// Once a device id has been parsed, closing goes through removePkgSession. Before that
			// there is no PkgSession, so the protocol session is closed directly.
			if (m_pkgSession != null) {
				removePkgSession(m_pkgSession);
			} else {
				getContext().closeSession(m_protSession);
			}
			m_protSession = null;
		}
		
		@Override
		public void beginOfDataReached(ProtocolBuffer data) {
			// mark that we expect some more data
			// to be received
			m_moreDataToBeReceived = true;
			// and prepare the response Status to take default value (0 = allowed)
			m_responseStatus = RESPONSE_ALLOWED;
			debug("Response status set as 0 (=allowed)");

		}

		@Override
		public void deviceIdParsed(PkgDeviceId deviceId, boolean handlesIndicatorsAndAttributes)
		throws Exception {

			//Try to get corresponding sessions from DeviceId
			m_pkgSession = getOrCreatePkgSession(deviceId, m_protSession, m_responseStatus);

			currentDeviceid = deviceId;
			// the offline Parkfolio device is not verified nor processed further
			if (deviceId.getParkCode() == 0 && deviceId.getPDCode().equals("Parkfolio Offline")) {
				return;
			}
			// verify with TreeManager that Member is recognized
			verifyIfDeviceAlreadyExist(deviceId);

			// build a LastCommAPDU and simulate a reception
			// to treat the deviceIndicators/Attributes groups
			if (handlesIndicatorsAndAttributes) {
				m_apduHandler.notifyInboundAPDU(m_pkgSession, new LastCommAPDU());

				// The device infos are sent at most once per handler. The flag is set only after
				// updateDeviceInfo succeeds, so a failed send is retried on the next device id.
				if (!m_deviceInfosSent && getAttributeManagerConnection() != null) {

					// retrieve the connection Info of the session that will be used for to build
					// DeviceInfos object.
					ProtocolConnectionInfo info = m_mapSessionVsProtocolConnectionInfo
					.get(m_protSession);
					// There is no connection info until notifyConnection has run for this session.
					// Until then the device infos are not sent, and the attempt repeats on later
					// frames.
					if (info != null) {

						// build mapDeviceInfo.
						CgsNetworkType net = CgsUtilities.getNetworkTypeFromMap(info.getMap());
						CgsAddress addr = CgsUtilities.getRemoteAddressFromMap(info.getMap());
						String snet = "";
						if (net != null) {
							snet = net.toString();
						}
						String saddr = "";
						String addressType = "";
						if (addr != null) {
							saddr = addr.getAddressAsString();
							if (addr.getAddressType() != null) {
								addressType = addr.getAddressType().toString();
							}

						}
						DeviceInfosObject deviceInfosObj = new DeviceInfosObject(deviceId, snet, saddr, addressType);

						debug("Send DeviceInfosObject (" + deviceInfosObj + ") to the AttributeManager");

						try {
							getAttributeManagerConnection().updateDeviceInfo(deviceInfosObj);
							m_deviceInfosSent = true;
						} catch (Exception ex) {
							logEvent(ex);
						}
					}

				}
			}
		}

		@Override
		public void apduParsed(PkgAPDU apdu) {

			//notify the corresponding pkgSession of the apdu
			//notifyInboundAPDU return true if parsed and handled successfully
			if (!m_apduHandler.notifyInboundAPDU(m_pkgSession, apdu)) {
				if (m_apduHandler instanceof BasicAPDUHandler) {
					((BasicAPDUHandler) m_apduHandler)
					.spoolToGlobal(m_pkgSession.getDeviceId(),
							apdu);
					logEvent(new Exception("Apdu not correctly handled, so spooled."));
					return;
				}
			}

		}

		@Override
		public void moreDataToBeReceivedParsed(boolean moreDataToBeReceived) {
			m_moreDataToBeReceived = moreDataToBeReceived;
		}

		@Override
		public void responseStatusParsed(int responseStatus) {
			m_responseStatus = responseStatus;
			debug("Response status set as " + responseStatus + " (0=allowed 1=requested 2=prohibited 3=requested without data 4='incoming message only')");
		}

		@Override
		public void endOfDataReached(IFrameParser parser, Object endObject) {
			computeEndObject(endObject);
			try {
				// 2 = prohibited
				if (m_responseStatus == RESPONSE_PROHIBITED) {
					debug("Response message not allowed by device.");
					removePkgSession(m_pkgSession);
					return;
				}
				// 5 = download prohibited, 4 = incoming message only
				if (m_responseStatus == RESPONSE_NO_DOWNLOAD) {
					debug("DOWNLOAD PROHIBITED  " + m_pkgSession);
				} else if (m_responseStatus != RESPONSE_TO_INCOMING_MSG_ONLY) {
					// The IDL list is looked up by the device's encoding version. If any listed
					// IDL contains the DpackSpace id without its version suffix, the two-argument
					// computeExportedObjects variant is used instead of the default one.
					Collection<String> idlsVersions = SingletonFrib7IdlVersions.getCreatedInstance().getIdlVersions(this.m_pkgSession.getDeviceId().getEncodingVersion().toString());
					boolean hasDpackSpaceIdl = false;
					if(idlsVersions!=null)
					{
						for(String idl : idlsVersions)
						{
							if (idl.contains(DPACKSPACE_IDL))
							{
								debug("Pnd " + m_pkgSession.getDeviceId() + " has " + DPACKSPACE_IDL);

								m_apduHandler.computeExportedObjects(m_pkgSession, null);

								hasDpackSpaceIdl = true;
								break;
							}
						}

					}


					if (!hasDpackSpaceIdl) {

						m_apduHandler.computeExportedObjects(m_pkgSession);
					}


				}


				//get collection of unsent APDU refs
				Collection unsentApduRefs = new ArrayList();
				PkgAPDU extraApdu = null;
				//unless requested without data (3) or download prohibited (5)
				if (m_responseStatus != RESPONSE_REQUESTED_WITHOUT_DATA
						&& m_responseStatus != RESPONSE_NO_DOWNLOAD) {

					unsentApduRefs = m_pkgSession.getUnsentAPDURefs();
					debug(unsentApduRefs.size() +
							" apdus are waiting for sending in session "
							+ m_pkgSession);


					//=> test if extra apdu, then a response is requested (1)
					extraApdu = getExtraApduIfAny();
					// An extra APDU forces status 1 (requested), so the response goes out even
					// when the session has nothing pending.
					if (extraApdu != null) {
						m_responseStatus = RESPONSE_REQUESTED;
					}
				}

				//if allowed (0) and nothing to send
				if (m_responseStatus == RESPONSE_ALLOWED
						&& unsentApduRefs.size() == 0) {

					debug( "Nothing to send and response not requested. Keep session " + m_pkgSession);
					return;
				}

				//=> send back the response

				//check m_protocolSession is null
				// which means connection down
				if (m_protSession == null) {
					debug("Can't send a response message in session " + m_pkgSession
							+ " since connection is down.");
					removePkgSession(m_pkgSession);
					return;
				}

				Collection unsentApdus = new ArrayList();
				//don't add apdu if requested without data or download prohibited
				if (m_responseStatus != RESPONSE_REQUESTED_WITHOUT_DATA
						&& m_responseStatus != RESPONSE_NO_DOWNLOAD) {
					//otherwise add all non sent apdu
					//add extra apdu which has priority

					if (extraApdu != null) {
						unsentApdus.add(extraApdu);
						debug("EXTRA APDU : extra apdu added in apdusList.");
					}

					//add all apdu references from session
					Iterator iter = unsentApduRefs.iterator();
					while (iter.hasNext()) {
						unsentApdus.add(m_pkgSession.getAPDU((Integer) iter.next()));
					}

					//If need to correct time has been set the time correction is included in the response message.
					if (m_timeCorrection != 0) {
						unsentApdus.add(getObjectTimeCorrection(m_timeCorrection));
						// The correction is reset once it has been queued, so it is sent only once
						// and not repeated on the next exchange.
						m_timeCorrection = 0;
					}

					//If the InitObject flag is set then the request is included in the response message.
					if (m_bInitObjectRequired) {
						unsentApdus.add(getInitObjectRequest());
						m_bInitObjectRequired = false;
					}
				}

				// then combine apdus
				Object[] res =
					parser.combine(unsentApdus, (PkgDeviceId) m_pkgSession
							.getDeviceId(), m_maxMessageLength, getObjectForCombine());
				ProtocolBuffer buff = (ProtocolBuffer) res[0];
				debug("Send back data to device (" + buff.getSize() + " bytes)");
				// The frame is passed down before the sent flags are set. If sending fails, the catch
				// below tears the session down and no APDU is marked sent.
				buff.passDown();
				passDownData(m_protSession, buff);

				// update sent flags
				Collection sentApduId = (Collection) res[1];
				Iterator apduIdsIter = sentApduId.iterator();
				while (apduIdsIter.hasNext()) {
					IAPDUId apduId = (IAPDUId) apduIdsIter.next();
					m_pkgSession.flagSent(apduId);
				}

				//also flag apdu ids 13 and 6 as sent
				m_pkgSession.flagSent(PkgAPDUId.getInstance(13));
				m_pkgSession.flagSent(PkgAPDUId.getInstance(6));

			} catch (Exception ex) {
				debug("[ERROR-DOWNDATA]: ProtocolException during downData " + ex.getMessage());
				logEvent(ex);
				if (m_pkgSession != null) {
					removePkgSession(m_pkgSession);
				} else {
					getContext().closeSession(m_protSession);
				}
				m_protSession = null;
				m_pkgSession = null;
			}
		}


		/**
		 * @return the PkgSession associated to the ParseHandler
		 */
		public PkgSession getPkgSession() {
			return m_pkgSession;
		}

		/**
		 * @return Object to be used for combine when sending frame
		 */
		protected Object getObjectForCombine() {
			return null;
		}

		/**
		 * This method can be used in order to do specific analysis on end object
		 * 
		 * @param endObject the end object found at the end of the parsing
		 */
		protected void computeEndObject(Object endObject) {
			// nothing by default
		}

		/**
		 * @return a PkgAPDU that contains an extra Event if any, else null
		 */
		protected PkgAPDU getExtraApduIfAny() {
			return null;
		}

		@Override
		public void setTimeCorrection(long timeCorrection) {
			m_timeCorrection = timeCorrection;

		}

		/**
		 * @param timeCorrection the value of correction
		 * @return the object to be used when there is a time correction
		 */
		protected Object getObjectTimeCorrection(long timeCorrection) {
			return null;
		}

		@Override
		public void setInitObjectRequired(boolean b) {
			// The flag is always set to true, whatever value b has.
			m_bInitObjectRequired = true;
		}

		/**
		 * @return the request to be added when the InitObject is required
		 */
		protected Object getInitObjectRequest() {
			return null;
		}
		
		/**
	     * @return the current deviceId
	     */
	    protected PkgDeviceId getDeviceId() {
	        return currentDeviceid;
	    }

	}

	/**
	 * @param deviceId the package deviceId
	 * @param protocolSession the session
	 * @param status the response status
	 * @return the PkgSession which exists or a new created
	 */
	private PkgSession getOrCreatePkgSession(
			PkgDeviceId deviceId,
			ProtocolSession protocolSession,
			int status) {

		synchronized (m_pkgDeviceIdToPkgSessionMap) {
			ConversationWithDevice convdevice = new ConversationWithDevice(deviceId, protocolSession);

			PkgSession pkgSession;
			// The key combines device and protocol session, so the same device on a new connection
			// gets a fresh PkgSession.
			if (m_pkgDeviceIdToPkgSessionMap.containsKey(convdevice)) {
				pkgSession = m_pkgDeviceIdToPkgSessionMap.get(convdevice);

			} else {
				pkgSession = new PkgSession(deviceId, protocolSession);

				// according to the response status, set session status open or not
				if (status == 2) {
					pkgSession.setOpen(false);
				}

				// notify APDU handler of new connection
				boolean encodeExporterObjects = (status != 4);
				m_apduHandler.notifyNewConnection(pkgSession, encodeExporterObjects);

				// put the session couple <DeviceId,Session,PkgSession> into the map
				m_pkgDeviceIdToPkgSessionMap.put(convdevice, pkgSession);
				debug("[getOrCreatePkgSession] : m_pkgDeviceIdToPkgSessionMap.put size " + m_pkgDeviceIdToPkgSessionMap.size());

				// increment number of active device communication
				// not counted for JMX test sessions
				if (protocolSession.getGlobal("JMXTest") == null && getContext().getMBean() != null) {
					((PkfFrameLayerMgt) getContext().getMBean()).addNbDeviceInCommunication(1);
				}
			}

			// increase by one DeviceId call
			// not counted for JMX test sessions
			if (protocolSession.getGlobal("JMXTest") == null && getContext().getMBean() != null) {
				((PkfFrameLayerMgt) getContext().getMBean()).updateMapDeviceVsNbCall(deviceId, 1);
			}

			return pkgSession;
		}

	}

	/**
	 * @param pkgSession A PkgSession
	 */
	private void removePkgSession(PkgSession pkgSession) {
		debug("[removePkgSession] : Close and remove session: " + pkgSession);
		synchronized (m_pkgDeviceIdToPkgSessionMap) {

			//Get Session && deviceId
			PkgDeviceId deviceId = (PkgDeviceId) pkgSession.getDeviceId();
			ProtocolSession session = pkgSession.getProtocolSession();
			ConversationWithDevice convdevice = new ConversationWithDevice(deviceId, session);

			PkgSession registeredSession =
				m_pkgDeviceIdToPkgSessionMap.get(convdevice);

			//Check the session corresponding to the deviceId is still registered?
			if (registeredSession == null) {
				debug("Session is no longer registered.");
				return;
			}
			//Check the session registered with deviceId is equal to session in
			// PkgSession
			if (!registeredSession.equals(pkgSession)) {
				debug("Exception: Session and Device don't correspond each other.");
				return;
			}

			//Notify APDU handler End of Connection and pass the pkg session
			m_apduHandler.notifyEndOfConnection(pkgSession);

			//remove session couple
			m_pkgDeviceIdToPkgSessionMap.remove(convdevice);
			debug("[removePkgSession] : m_pkgDeviceIdToPkgSessionMap.remove size " + m_pkgDeviceIdToPkgSessionMap.size());

			// decrement number of active device communication
			// not counted for JMX test sessions
			if (session.getGlobal("JMXTest") == null && getContext().getMBean() != null) {
				((PkfFrameLayerMgt) getContext().getMBean()).addNbDeviceInCommunication(-1);
			}
		}

	}

	/**
	 * @param session the session
	 * @return the PkgParseHandler which exists or a new created
	 */
	private PkgParseHandler getOrCreatePkgParseHandler(ProtocolSession session) {
		synchronized (m_protocolSessiontoPkgParseHandlerMap) {
			PkgParseHandler parseHandler;
			if (m_protocolSessiontoPkgParseHandlerMap.containsKey(session)) {
				parseHandler = m_protocolSessiontoPkgParseHandlerMap.get(session);
			} else {
				parseHandler = getPkgParseHandler(session);
				m_protocolSessiontoPkgParseHandlerMap.put(session, parseHandler);
				debug("[getOrCreatePkgParseHandler] : m_protocolSessiontoPkgParseHandlerMap.put size "
						+ m_protocolSessiontoPkgParseHandlerMap.size());
			}
			return parseHandler;
		}
	}

	/**
	 * @param session the session whose parse handler is removed
	 */
	private void removePkgParseHandler(ProtocolSession session) {
		synchronized (m_protocolSessiontoPkgParseHandlerMap) {
			PkgParseHandler parseHandler = m_protocolSessiontoPkgParseHandlerMap.get(session);
			if (parseHandler != null) {
				parseHandler.notifyEndOfProtocolSession();
				m_protocolSessiontoPkgParseHandlerMap.remove(session);
				debug("[removePkgParseHandler] : m_protocolSessiontoPkgParseHandlerMap.remove size "
						+ m_protocolSessiontoPkgParseHandlerMap.size());
			} else {
				debug("EXCEPTION: Try to remove a parseHandler that don't exist! NotifyEndConnection before UpData? : "
						+ session);
				logEvent(new Exception("Try to remove a parseHandler that don't exist! NotifyEndConnection before UpData? : "
						+ session));
			}
		}
	}

	/**
	 * @param parkCode the park code of the unknown device
	 * @param pndCode the P&D code of the unknown device
	 */
	protected void logUnknownDevice(int parkCode, String pndCode) {
		// Unknown devices are not traced when the sink is missing.
		if (m_unknownDeviceDebugSink == null) {
			return;
		}
		String msg = "Communication from unknown P&D (park code=" + parkCode + ", P&D code=" + pndCode + ")";
		m_unknownDeviceDebugSink.println(1L, new Date(), msg);
	}

	/**
	 * Key identifying a conversation: a device id within a protocol session.
	 */
	private class ConversationWithDevice {

		/** device id pkgDeviceId */
		private PkgDeviceId m_pkgDeviceId;

		/** protocol Session */
		private ProtocolSession m_protocolSession;

		/**
		 * @param pkgDeviceId the device id
		 * @param protocolSession the protocol session
		 */
		private ConversationWithDevice(PkgDeviceId pkgDeviceId, ProtocolSession protocolSession) {
			m_pkgDeviceId = pkgDeviceId;
			m_protocolSession = protocolSession;
		}

		@Override
		public boolean equals(Object arg) {

			// Assumes the argument is always a ConversationWithDevice; the map keys are only ever
			// built by this layer, so any other type would fail the cast.
			ConversationWithDevice conversationWithDevice = (ConversationWithDevice) arg;

			return this.m_pkgDeviceId.equals(
					conversationWithDevice.getPkgDeviceId())
					&& this.m_protocolSession.equals(
							conversationWithDevice.getProtocolSession());
		}

		@Override
		public int hashCode() {
			// Hashes on the device id alone, so the same device seen on several protocol sessions
			// lands in one bucket and equals() tells them apart by session. This is consistent
			// with equals because equal keys always share a device id.
			return m_pkgDeviceId.hashCode();
		}

		/**
		 * @return the pkg Device Id
		 */
		private PkgDeviceId getPkgDeviceId() {
			return m_pkgDeviceId;
		}

		/**
		 * @return the ProtocolSession
		 */
		private ProtocolSession getProtocolSession() {
			return m_protocolSession;

		}
	}

	/**
	 * @return apduHandler
	 */
	public IAPDUHandler getApduHandler() {
		return m_apduHandler;
	}

	/**
	 * Create and return a ProtocolBuffer frame for the object
	 *
	 * @param object
	 * @param deviceId
	 * @return the ProtocolBuffer framed
	 */
	public ProtocolBuffer createFrameForObject(PkgObject object, PkgDeviceId deviceId) {

		return null;

	}
}
