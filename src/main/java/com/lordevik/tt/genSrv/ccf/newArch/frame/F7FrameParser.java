/*
 * Converts between the device's CDR-encoded Frame_t and the framework's APDU and handler model. On
 * the way in, parse decodes a frame and walks its Message_t union entries. From them it collects a
 * device id, a response mode, incoming APDUs and a feedback record, and it may correct the clock
 * or raise an alarm. It then drives the handler in a fixed order: begin, response status, device
 * id, APDUs, end. On the way out, the combine methods wrap APDU messages into a version-1 Frame_t
 * and encode it into a ProtocolBuffer. The constructor reads the time-correction windows, the
 * optional service connections and the optional device id converter, and parse reads all of these.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRInputStream;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDROutputStream;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.IDeviceIdConverter;
import com.lordevik.tt.genSrv.ccf.Parking.frame.IFrameParser;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgFrameParser;
import com.lordevik.tt.genSrv.ccf.Parking.importer.SingletonFrib7IdlVersions;
import com.lordevik.tt.genSrv.ccf.newArch.idl.config.Init_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.Frame_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.Frame_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Parser for F7 frames.
 */
public class F7FrameParser extends PkgFrameParser {

	/**
	 * These defaults are in minutes. The "before" bounds use them negated, so with no
	 * configuration the windows are -20..-5 and 5..20 minutes.
	 */
	private static int DEFAULT_MIN_TIME_CHANGE = 5; // minutes
	private static int DEFAULT_MAX_TIME_CHANGE = 20; // minutes
	private static final String IDINI_TIME_CORRECTION = "timeCorrection";
	private static final String IDINI_PARAMETER_FILE = "parameterFile";

	/**
	 * These bounds are compared against the signed clock drift in parse, measured as device time
	 * minus server time. Positive values mean the device is ahead, negative values mean it is
	 * behind; the Before bounds are expected to be negative.
	 */
	private int m_timeAfterMin;
	private int m_timeAfterMax;
	private int m_timeBeforeMin;
	private int m_timeBeforeMax;

	// needed to convert DeviceId.
	private IDeviceIdConverter m_deviceIdConverter;

	// for alarm creation and devices retrieving from TM:
	private AlarmServerConnection m_alarmServiceConnection = null;
	/**
	 * Both connections stay null in robust mode. parse only checks the tree manager one before
	 * raising an alarm.
	 */
	private TreeManagerConnection m_treeManagerConnection = null;

	private static final String DEVICEIDCONVERTER = "F7DeviceIdConverter";
	
	/**
	 * Drops everything from the last colon onward of the Init_t type id. parse compares with
	 * startsWith, so any type_id that shares this prefix counts as an init object, whatever
	 * follows the colon.
	 */
	private static final String INIT_T = Init_tHelper.id().substring(0,Init_tHelper.id().lastIndexOf(':'));

	/**
	 * Standard constructor.
	 * 
     * @param host -- the HostContext
	 * @param rdr -- PropertyReader to read init properties
	 * @throws PropertyException in case of failure
	 */
	public F7FrameParser(HostContext host, PropertyReader rdr) throws PropertyException {
		// Delegates with robust mode off, so both service connections are created.
		this(host, rdr, false);
	}

	/**
	 * Standard constructor.
	 * 
	 * @param host -- the HostContext
	 * @param rdr -- PropertyReader to read init properties
	 * @param worksInRobustMode -- True if no connection with TreeManager or AlarmServer is needed.
	 * @throws PropertyException in case of failure
	 */
	public F7FrameParser(HostContext host, PropertyReader rdr, boolean worksInRobustMode) throws PropertyException {

		super(host, rdr);
		PropertyReader timeCorrRdr;
		String strTimeCorrPropFileName;

		// The window bounds are first read from the "timeCorrection" sub-section of the main
		// properties.
		timeCorrRdr = new PropertyReader(rdr, IDINI_TIME_CORRECTION);
		strTimeCorrPropFileName = timeCorrRdr.getAsFileName(IDINI_PARAMETER_FILE, null);
		if (null != strTimeCorrPropFileName) {
			try {
				// When a parameter file is named, it replaces the sub-section reader entirely. If
				// loading it fails, the error is only logged and the sub-section reader stays in
				// use.
				timeCorrRdr = new PropertyReader(strTimeCorrPropFileName);
			} catch (IOException e) {
				logEvent(e);
				e.printStackTrace();
			}
		}
		
		// connections needed:
		if (!worksInRobustMode) {

			// The connected callbacks are empty; the connections are only used synchronously from
			// parse.
			m_alarmServiceConnection = new AlarmServerConnection(new ServiceConnectionAdapter() {
				public void connected(ServiceConnectionBase src, String strInstanceId) {
				}
			});

			m_treeManagerConnection = new TreeManagerConnection(new ServiceConnectionAdapter() {
				public void connected(ServiceConnectionBase src, String strInstanceId) {
				}
			});
		}
		
		// Values are read as long and cast to int, so a configured value outside the int range
		// wraps silently.
		m_timeAfterMin = (int)timeCorrRdr.getAsLong("timeAfterMin", DEFAULT_MIN_TIME_CHANGE);
		m_timeAfterMax = (int)timeCorrRdr.getAsLong("timeAfterMax", DEFAULT_MAX_TIME_CHANGE);
		m_timeBeforeMin = (int)timeCorrRdr.getAsLong("timeBeforeMin", -DEFAULT_MIN_TIME_CHANGE);
		m_timeBeforeMax = (int)timeCorrRdr.getAsLong("timeBeforeMax", -DEFAULT_MAX_TIME_CHANGE);
		
		try 
		{
			// "None", which is also the default, means no converter. parse then uses the device id
			// exactly as built from Identity_t.
			String converterClass = rdr.getAsString(DEVICEIDCONVERTER, "None");
			if (!converterClass.equals("None"))
			{
				// Instantiate the configured converter by reflection
				Class modificator = Class.forName(converterClass);
				// The configured class needs a public no-argument constructor and must implement
				// IDeviceIdConverter. Otherwise the exception is turned into a PropertyException
				// below.
				m_deviceIdConverter = (IDeviceIdConverter) modificator.newInstance();
			}
		}
		catch (Exception ex)
		{
			// Any failure while loading or instantiating the class aborts construction.
			throw new PropertyException(rdr,
					"Park mapper could not be instanciated", 
					"", ex.getMessage());
		}
	}

	/**
	 * Decodes the whole frame first, then classifies each message, and only after the loop calls
	 * the handler. The handler therefore never sees a partial frame. Any exception while
	 * classifying a message aborts the frame with a ParseException at offset 0.
	 */
	@Override
	public void parse(ProtocolBuffer buffer, IFrameParser.ParseHandler handler) throws ParseException {
		Frame_t frame;
			byte[] bytes = buffer.getBytes();
			CDRInputStream is = null;
			try {
				is = new CDRInputStream(bytes);
				// A malformed buffer surfaces as a RuntimeException from the CDR reader and
				// becomes a ParseException at offset 0.
				frame = Frame_tHelper.read(is);
			} catch (RuntimeException e) {
				logEvent(e);
				throw new ParseException(e.toString(), 0);
			} finally {
				// The stream is closed whether or not decoding succeeded; an error while closing
				// is ignored.
				if (is != null) {
					try {
						is.close();
					} catch (IOException ioe) {
						// nothing to do
					}
				}
			}
			debug(1L, "Frame receveid is version "+frame.version+" and contains "+frame.seq_msg.length+" elements.");
			// Iterate over elements to find ident_t and call methods in the right order
			Message_t[] msgs = frame.seq_msg;
			PkgDeviceId deviceId = null;
			ArrayList<PkgAPDU> apduList = new ArrayList<PkgAPDU>();
			// Starts at 1. A NoResponse_t or a ComMode_t later in the frame overwrites it, and the
			// last such message wins.
			int responseMode = 1;
			// These two flags decide, after the APDUs are delivered, whether the handler is told
			// an init object is required.
			boolean bFrib7VersionExists = false;
			boolean bInitReceived = false;
			Identity_t identity;
			SingletonFrib7IdlVersions singletonF7Versions = SingletonFrib7IdlVersions.getCreatedInstance();
			// Collects acknowledgements from the device: config transfers, accepted objects,
			// accepted files and deleted files. It is handed to endOfDataReached on every
			// successful path.
			WrapperObjectFeedBack feedback = new WrapperObjectFeedBack();
			// All FileHash_t entries of a frame are gathered here and emitted after the loop as
			// one APDU at the end of the list.
			Collection<FileHash_t> fileHashes = new ArrayList<FileHash_t>(); // collected into a single hash APDU
			// Scratch union used only for comparison. Setting one branch to null sets its
			// discriminator, which is then compared with the incoming message's discriminator to
			// find out which branch the message carries.
			Message_t msg_test = new Message_t();
			for (int i=0;i<msgs.length;i++) {

				Message_t msg = msgs[i];
				try
				{
					// 1- Retrieve Identity
					msg_test.ident((Identity_t)null);
					// The branches are tested in a fixed chain; a message that matches none of
					// them is skipped silently.
					if (msg.discriminator() == msg_test.discriminator()) 
					{
						debug(1L, "Identity_t found.");
						identity = msg.ident();
						// create DeviceId
						deviceId = new F7DeviceId(identity.pnd_code, identity.park_code, identity.version);
						// Only a version known to the shared version registry counts. An unknown
						// version with no Init_t object in the frame leads to
						// setInitObjectRequired(true) later.
						if (singletonF7Versions.exists(identity.version)){
							bFrib7VersionExists = true;
						}
					}
					else 
					{
						//2- Set the no response flag
						msg_test.no_response((NoResponse_t)null);
						if (msg.discriminator() == msg_test.discriminator()) 
						{
							debug(1L, "NoResponse_t found.");
							msg.no_response();
							// NoResponse_t forces mode 2, the same value ComMode_t uses for 2.
							responseMode = 2;
						}
						else 
						{
							// 3- Retrieve response mode
							msg_test.mode((ComMode_t)null);
							if (msg.discriminator() == msg_test.discriminator()) 
							{
								debug(1L, "ComMode_t found.");
								ComMode_t comModet = msg.mode();
								// Values 0 to 4 are copied as is; any other enum value falls back
								// to 1, the same as the initial value.
								switch (comModet.mode.value()) {
								case 0:
									responseMode = 0;
									break;
								case 1:
									responseMode = 1;
									break;
								case 2:
									responseMode = 2;
									break;
								case 3:
									responseMode = 3;
									break;
								case 4:
									responseMode = 4;
									break;
								default:
									responseMode = 1;
									break;
								}
							}
							else 
							{
								// 4- Retrieve objects
								msg_test.obj((Object_t)null);
								if (msg.discriminator() == msg_test.discriminator()) 
								{
									debug(1L, "Object_t found.");
									Object_t obj = msg.obj();
									debug(1L, "idl = " + obj.type_id);
									apduList.add(new F7ObjIncomingApdu(obj));
									// Any Init_t object in the frame suppresses the init-object
									// request at the end.
									if (obj.type_id.startsWith(INIT_T))
									{
										bInitReceived = true;
									}
								}
								else 
								{
									// 5- Retrieve objects transferred
									msg_test.configTransfered(null);
									if (msg.discriminator() == msg_test.discriminator()) 
									{
										debug(1L, "ConfigTransfered_t found.");
										// transferDate is in seconds and Timestamp wants
										// milliseconds, so for example 1000 becomes 1,000,000 ms.
										feedback.addConfigTransfered(msg.configTransfered().configId, new Timestamp(msg.configTransfered().transferDate*1000L));
									}
									else 
									{
										// 6- Retrieve objects accepted
										msg_test.obj_accepted(null);
										if (msg.discriminator() == msg_test.discriminator()) 
										{
											debug(1L, "ObjectAccepted_t found.");
											feedback.addObjectAccepted(msg.obj_accepted());
										}
										else 
										{
											// 7- Retrieve objects applied
											msg_test.obj_applied(null);
											if (msg.discriminator() == msg_test.discriminator()) 
											{
												debug(1L, "ObjectApplied_t found but ignored...");
											}
											else 
											{
												// 8- Retrieve objects canceled
												msg_test.obj_canceled(null);
												if (msg.discriminator() == msg_test.discriminator()) 
												{
													debug(1L, "ObjectCanceled_t found but ignored...");
												}
												else 
												{
													// 9- Retrieve objects hash
													msg_test.obj_hash(null);
													if (msg.discriminator() == msg_test.discriminator()) 
													{
														debug(1L, "ObjectHash_t found but ignored...");
													}
													else 
													{
														// 10- Retrieve files
														msg_test.file(null);
														if (msg.discriminator() == msg_test.discriminator()) 
														{
															debug(1L, "File_t found.");
															apduList.add(new F7FileIncomingApdu(msg.file()));
														}
														else 
														{
															// 11- Retrieve file accepted
															msg_test.file_accepted(null);
															if (msg.discriminator() == msg_test.discriminator()) 
															{
																debug(1L, "FileAccepted_t found.");
																feedback.addFileAccepted(msg.file_accepted());
															}
															else 
															{
																// 12- Retrieve file applied
																msg_test.file_applied(null);
																if (msg.discriminator() == msg_test.discriminator()) 
																{
																	debug(1L, "FileApplied_t found but ignored...");
																}
																else 
																{
																	// 13- Retrieve file canceled
																	msg_test.file_canceled(null);
																	if (msg.discriminator() == msg_test.discriminator()) 
																	{
																		debug(1L, "FileCanceled_t found but ignored...");
																	}
																	else 
																	{
																		// 14- Retrieve files hash
																		msg_test.file_hash((FileHash_t)null);
																		if (msg.discriminator() == msg_test.discriminator()) 
																		{
																			debug(1L, "FileHash_t found.");
																			// Not turned into an APDU here; see the grouping
																			// after the loop.
																			fileHashes.add(msg.file_hash());
																		}
																		else 
																		{
																			// 15- Retrieve files to send
																			msg_test.files_to_send(null);
																			if (msg.discriminator() == msg_test.discriminator()) 
																			{
																				debug(1L, "FileToSend_t found.");
																				// Requests from the device for files to send become
																				// APDUs in frame order, alongside objects and files.
																				apduList.add(new F7FileRequestApdu(msg.files_to_send()));
																			}
																			else 
																			{
																				// 16- Retrieve File Dir
																				msg_test.file_dir(null);
																				if (msg.discriminator() == msg_test.discriminator()) 
																				{
																					debug(1L, "FileDir_t found but ignored...");
																				}
																				else 
																				{
																					// 17- Retrieve file deleted
																					msg_test.file_deleted(null);
																					if (msg.discriminator() == msg_test.discriminator()) 
																					{
																						debug(1L, "FileDeleted_t found.");
																						feedback.addFileDeleted(msg.file_deleted());
																					}
																					else 
																					{
																						// 18- Time retrieval
																						msg_test.pnd_time(0);
																						if (msg.discriminator() == msg_test.discriminator()) 
																						{
																							debug(1L, "AnsiTime_t found.");

																							// pnd_time and timePKF are both in seconds. The
																							// drift is truncated toward zero in whole minutes,
																							// so a device 10 min 50 s ahead gives 650/60 = 10.
																							long timeHoro = msg.pnd_time();
																							Date currentDate = new Date();
																							long timePKF = currentDate.getTime()/1000L;
																							long diffTime = (timeHoro-timePKF)/60L; // minutes

																							debug(1L, "**** PKFS : Time shift between server and P&D = "+diffTime+" minutes, since received P&D date = " + new Date(timeHoro*1000L));

																							// Inside either window, the handler is told to
																							// correct the device clock to server time. For
																							// example, a drift of 10 lies in 5..20 and a drift
																							// of -20 lies in -20..-5, so both are corrected. A
																							// drift of 2 matches neither this test nor the one
																							// below, so nothing is done. A drift of -30 fails
																							// this test and falls through to the alarm branch.
																							if ((m_timeBeforeMax <= diffTime && diffTime <= m_timeBeforeMin) || 
																									(m_timeAfterMin <= diffTime && diffTime <= m_timeAfterMax))
																							{
																								debug(1L, "**** PKFS : timecorrection to do !");
																								handler.setTimeCorrection(timePKF);
																							} 
																							else if (diffTime <= m_timeBeforeMax || diffTime >= m_timeAfterMax) 
																							{
																								// Outside the maximum limits: raise an internal alarm for the device

																								// Contact tree manager to find device
																								debug(1L, "**** PKFS : System Alarm time outside max limits!");
																								// The lookup uses the deviceId built so far, so it
																								// depends on an Identity_t earlier in the same
																								// frame.
																								if (null != m_treeManagerConnection) // Not created in robust mode
																								{
																									try {
																										Member pkfDevice = m_treeManagerConnection.getMember("PARK", deviceId);
																										if (pkfDevice != null) 
																										{
																											// The member id from the tree manager is parsed as
																											// an int to raise an internal alarm for that device.
																											m_alarmServiceConnection.insertInternalAlarm(Integer.parseInt(pkfDevice.getId()), 1028, null, 0L, new Timestamp(System.currentTimeMillis()));
																										}
																										else 
																										{
																											debug(1L, "**** PKFS : Device not found!");
																										}
																									} catch (Exception e) {
																										// Alarm failures are logged but do not abort parsing
																										// of the frame.
																										debug(1L, "**** PKFS : Alarm creation error: "+e.getMessage());
																										logEvent(e);
																									}
																								}
																							}
																						}
																						else 
																						{
																							// 19- Auth_t
																							msg_test.auth(null);
																							if (msg.discriminator() == msg_test.discriminator()) 
																							{
																								debug(1L, "Auth_t found but ignored...");
																							}
																							else 
																							{
																								// 20- Auth_x
																								msg_test.auth_denied(null);
																								if (msg.discriminator() == msg_test.discriminator()) 
																								{
																									debug(1L, "AuthDenied_x found but ignored...");
																								}
																								else 
																								{
																									// 21- protocol_violation
																									msg_test.prot_viol(null);
																									if (msg.discriminator() == msg_test.discriminator()) 
																									{
																										debug(1L, "protocol_violation found but ignored...");
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				catch (Exception ex)
				{
					// The first failing message stops the loop, so no handler callback has been
					// made yet.
					logEvent(ex);
					throw new ParseException(ex.toString(), 0);
				}
			}
			// Finish file and object hashes if exists
			if (!fileHashes.isEmpty())
				apduList.add(new F7FileHashIncomingApdu(fileHashes));

			if (m_deviceIdConverter != null)
			{
				// The converter may replace the device id, and it can inspect the APDUs collected
				// so far to decide. This runs before the handler sees the id.
				deviceId = m_deviceIdConverter.mapUp(apduList, deviceId);
			}
			// 22- Call handler normally
			handler.beginOfDataReached(buffer);
			// 23- response status
			handler.responseStatusParsed(responseMode);
			// Without an Identity_t, deviceIdParsed is never called, and the init-object check
			// below is skipped too.
			if (deviceId != null)
			{
				try {
					handler.deviceIdParsed(deviceId, true);
				}
				catch (TreeHandlerException fdce)
				{
					// When the tree handler rejects the device, the raw buffer is spooled and the
					// frame ends early. The collected APDUs are never delivered, but the feedback
					// still is.
					spoolDataOnTreeHandlerException(buffer);
					// Suggest to force response status onto 3
					handler.responseStatusParsed(ParseHandler.RESPONSE_REQUESTED_WITHOUT_DATA);

					// Add accumulated apdus with feedback
					handler.endOfDataReached(this, feedback);
					// Returning here skips the JSON check, the APDU delivery and the init-object
					// request.
					return;
				}
				catch (Exception ex)
				{
					// Any other failure is reported at the buffer's current position rather than
					// at 0.
					throw new ParseException(ex.toString(), buffer.getPos());
				}
			}

			// Test if JSON is in list -> ERROR.
			if (apduList!= null && (!apduList.isEmpty()) &&  
				apduList.get(0) != null && apduList.get(0).toString().contains("IDL:pkftt/JsonFrame_t:"))
			{
				// Only the first APDU is checked, through its toString text. When it matches, no
				// APDU is delivered, the status is overridden and the feedback is still passed on.
				debug(1L, "[ERROR] IDL:pkftt/JsonFrame_t found for device " + deviceId);
				// Suggest to force response status onto 5
				handler.responseStatusParsed(ParseHandler.RESPONSE_NO_DOWNLOAD);

				// Add accumulated apdus with feedback
				handler.endOfDataReached(this, feedback);
				return;
			}
			// 24- add other apdus
			for (PkgAPDU apdu : apduList) {
				// Delivered in frame order, with the grouped file-hash APDU, if any, last.
				handler.apduParsed(apdu);
			}
			// Asks for an init object only for an identified device whose version the registry
			// does not know and that sent no Init_t object in this frame.
			if ((deviceId!=null) && (!bFrib7VersionExists) && (!bInitReceived)){
				handler.setInitObjectRequired(true);
			}
			// 25- Call handler end of data
			handler.endOfDataReached(this, feedback);
	}

	/**
	 * No header bytes are written, so the identity is carried as a message inside the frame
	 * instead. This is consistent with a header and trailer size of 0.
	 */
	@Override
	protected void addDeviceIdAsHeader(ProtocolBuffer buff, PkgDeviceId deviceId) {
	}

	/**
	 * No trailer bytes are written; bWithResponse is applied inside combine instead.
	 */
	@Override
	public void addTrailer(ProtocolBuffer buff, boolean allApdusCombined, boolean bWithResponse) {
	}

	@Override
	protected int getMaxHeaderAndTrailerSize()
	{
		// Nothing is added as header or trailer
		return 0;
	}

	@Override
	public Object [] combine(Collection apdusColl, PkgDeviceId deviceId,
			int maxBufferLength, Object endObj)
	{
		// Defaults to requesting a response. endObj is passed through as the configCodes map that
		// the five-argument overload fills in.
		return combine(apdusColl, deviceId, maxBufferLength, endObj, true);
	}
	
	/**
	 * Returns a two-element array: the encoded buffer, then the ids of every APDU visited.
	 * configCodes must be a Map from subset id to MultiHashMap, and it is filled in place so the
	 * caller can match later acknowledgements to the config codes sent.
	 */
	@Override
	public Object [] combine(Collection apdusColl, PkgDeviceId deviceId,
			int maxBufferLength, Object configCodes, boolean bwithResponse)
	{
		Object[] result = new Object[2];
		ProtocolBuffer buff = new ProtocolBuffer();
		@SuppressWarnings("unchecked")
		Map<Integer, MultiHashMap<Object, Integer>> idCrcAndConfigCodes = (Map<Integer, MultiHashMap<Object, Integer>>) configCodes;
		debug(1L, "Combine " + apdusColl.size() + " apdu(s) in a frame");
		result[0] = buff;
		List<IAPDUId> sentApduId = new ArrayList<IAPDUId>();
		result[1] = sentApduId;
        Collection<Message_t> msgs = new ArrayList<Message_t>();
		Iterator iter = apdusColl.iterator();
		while(iter.hasNext())
        {
			PkgAPDU pkgApdu = (PkgAPDU) iter.next();
			// Every APDU in the collection must implement IF7OutgoingApdu, or this cast throws
			// ClassCastException.
			IF7OutgoingApdu f7apdu = (IF7OutgoingApdu)pkgApdu;
			Message_t msg = f7apdu.createMessage_t();
            // An APDU with no message adds nothing to the frame. Its id is still recorded as sent,
            // and its config codes are still registered under its crc.
            if (msg != null)
            	msgs.add(msg);

            IAPDUId apduId = pkgApdu.getId();
            sentApduId.add(apduId);

            Collection<Integer> sentConfigCodes = f7apdu.getConfigCodes();
			Integer configSubSetId = f7apdu.getConfigSubSetId();
			// Only APDUs that carry both a subset id and config codes are registered in the
			// caller's map.
			if ((configSubSetId != null) && (sentConfigCodes != null))
			{
				MultiHashMap<Object, Integer> crcAndConfigCodes = null;
				
				// One MultiHashMap per subset is created on first use and then shared by later
				// APDUs of that subset in this call and in later calls using the same map.
				if (idCrcAndConfigCodes.containsKey(configSubSetId))
				{
					crcAndConfigCodes = idCrcAndConfigCodes.get(configSubSetId);
				}
				else
				{
					crcAndConfigCodes = new MultiHashMap<Object, Integer>();
					idCrcAndConfigCodes.put(configSubSetId, crcAndConfigCodes);
				}
				
				// these message kinds are keyed by their file descriptor, the others by crc
				if (msg != null && (msg.discriminator() == 1040 ||
						msg.discriminator() == 1104 ||
						msg.discriminator() == 1043))
				{
					// For these three message kinds, the codes are keyed by the APDU's file
					// descriptor; every other kind is keyed by its crc below.
					crcAndConfigCodes.putCollection(f7apdu.getFileDesc(), sentConfigCodes);
				} 
				else 
				{
					// getCrc is unboxed for the debug line, so APDUs reaching this branch need a
					// non-null crc.
					Integer crc = f7apdu.getCrc();
					debug(1L, "Combine - object crc="+crc.intValue());
					crcAndConfigCodes.putCollection(crc, sentConfigCodes);
				}
			}
        }
		 // if we do not want to receive a response for this frame, we add a
        // NoResponse_t
        if (!bwithResponse) {
            // Appended after all APDU messages, so it is the last message in the frame.
            Message_t no_resp = new Message_t();
            no_resp.no_response(new NoResponse_t());
            msgs.add(no_resp);
            debug(1L, "Combine method add no response message in frame");
        }
		CDROutputStream cdrOs = null;
        ByteArrayOutputStream os = null;
        try {
        	try {
	            os = new ByteArrayOutputStream();
	            cdrOs = new CDROutputStream(os);
	            Frame_t frame = new Frame_t();
	            // The frame version is fixed at 1 for all three encoders in this class.
	            frame.version = 1;
	            frame.seq_msg = msgs.toArray(new Message_t[0]);
	            Frame_tHelper.write(cdrOs, frame);
	            // The buffer is filled only when encoding succeeds.
	            buff.initDown(os.toByteArray());
	            buff.passDown();
        	} catch (RuntimeException e) {
        		// An encoding failure is logged and the result is still returned, with the sent-id
        		// list and the configCodes updates already made.
        		logEvent(e);
        	}
        } finally {
	        	// Both streams are closed in the finally block, and any error while closing is
	        	// ignored.
	        	try {if (cdrOs != null) cdrOs.close();} catch (Exception e) {}
            if (os != null) {try {os.close();} catch (IOException ioe) {}}
        }
        return result;
	}

	/**
	 * Builds a frame that looks as if it came from the device. Identity_t comes first, then
	 * NoResponse_t, then one message per APDU, so for 3 APDUs the array holds 5 entries. Every
	 * APDU must implement IF7IncomingApdu. The result holds only the buffer.
	 */
	public Object [] combine4Injection(Collection apdusColl, PkgDeviceId deviceId)
	{
		Object[] result = new Object[1];
		ProtocolBuffer buff = new ProtocolBuffer();
		debug(1L, "Combine " + apdusColl.size() + " apdu(s) in a frame");
		result[0] = buff;
		int index = 0;
		Message_t[] msgs = new Message_t[apdusColl.size()+2]; 
		
            // prepare ms Ident
            Message_t msgIdent = new Message_t();
            // The device id's encoding version must be an F7EncodingVersion; it supplies the
            // version written into Identity_t.
            F7EncodingVersion f7enc = (F7EncodingVersion) deviceId.getEncodingVersion();
            msgIdent.ident(new Identity_t(deviceId.getParkCode(),
                    deviceId.getPDCode(),f7enc.getVersion()));
            msgs[index++] = msgIdent;
            
            // prepare NoResponse message
            Message_t msgNoResponse = new Message_t();
            msgNoResponse.no_response(new NoResponse_t());
            // A fixed NoResponse_t follows the identity, so a frame produced here requests no
            // response.
            msgs[index++] = msgNoResponse;
 
			Iterator iter = apdusColl.iterator();
			while(iter.hasNext())
            {
				// Whatever createMessage_t returns is stored in the array directly, with no null
				// check, unlike combine.
				IF7IncomingApdu apdu = (IF7IncomingApdu)iter.next();
				Message_t msg = apdu.createMessage_t();
                msgs[index++] = msg;
            }
			CDROutputStream cdrOs = null;
		    ByteArrayOutputStream os = null;
        try {
        	try {
	            os = new ByteArrayOutputStream();
	            cdrOs = new CDROutputStream(os);
	            Frame_t frame = new Frame_t();
	            frame.version = 1;
	            frame.seq_msg = msgs;
	            Frame_tHelper.write(cdrOs, frame);
	            buff.initDown(os.toByteArray());
	            buff.passDown();
        	} catch (RuntimeException e) {
        		logEvent(e);
        	}
        } finally {
        		try {if (cdrOs != null) cdrOs.close();} catch (Exception e) {}
            if (os != null) {try {os.close();} catch (IOException ioe) {}}
        }
        return result;
	}

	/**
	 * Same layout as combine4Injection but without NoResponse_t, so the array is one longer than
	 * the APDU count. maxBufferLength does not limit the output, and the result holds only the
	 * buffer.
	 */
	@Override
	public Object [] combineForDefragor(Collection apdusColl, PkgDeviceId deviceId,
			int maxBufferLength)
	{
		Object[] result = new Object[1];
		ProtocolBuffer buff = new ProtocolBuffer();
		debug(1L, "Combine " + apdusColl.size() + " apdu(s) in a frame");
		result[0] = buff;
		int index = 0;
		Message_t[] msgs = new Message_t[apdusColl.size()+1]; 
		
            // prepare ms Ident
            Message_t msgIdent = new Message_t();
            F7EncodingVersion f7enc = (F7EncodingVersion) deviceId.getEncodingVersion();
            msgIdent.ident(new Identity_t(deviceId.getParkCode(),
                    deviceId.getPDCode(),f7enc.getVersion()));
            // Identity_t always occupies slot 0, and the APDU messages follow in iteration order.
            msgs[index++] = msgIdent;
 
			Iterator iter = apdusColl.iterator();
			while(iter.hasNext())
            {
				IF7IncomingApdu apdu = (IF7IncomingApdu)iter.next();
				Message_t msg = apdu.createMessage_t();
                msgs[index++] = msg;
            }
			CDROutputStream cdrOs = null;
		    ByteArrayOutputStream os = null;
        try {
        	try {
	            os = new ByteArrayOutputStream();
	            cdrOs = new CDROutputStream(os);
	            Frame_t frame = new Frame_t();
	            frame.version = 1;
	            frame.seq_msg = msgs;
	            Frame_tHelper.write(cdrOs, frame);
	            buff.initDown(os.toByteArray());
	            buff.passDown();
        	} catch (RuntimeException e) {
        		// As in combine, an encoding failure is only logged and the result is still
        		// returned.
        		logEvent(e);
        	}
        } finally {
        		try {if (cdrOs != null) cdrOs.close();} catch (Exception e) {}
            if (os != null) {try {os.close();} catch (IOException ioe) {}}
        }
        return result;
	}
	
}
