package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.AbstractPluginConnection;
import com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin.StateResponse;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransServerObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IFailCause;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.ImportException;
import com.lordevik.tt.genSrv.ccf.importer.PermanentImportException;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;
import com.lordevik.tt.genSrv.ccf.importer.TemporaryImportException;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class TransServerImporter extends AbstractPKFImporter {

	// keys used to extract info from parameters
	private static final String IDINI_HANDLE_CLASSES = "handleClass";

	private static final String INI_REQUEST = "request";
	private static final String INI_MAX_LOAD = "maxLoad";
	private static final String INI_SERVICE_MAX_LOAD = "serviceMaxLoad";
	private static final String INI_SERVICE_MIN_LOAD = "serviceMinLoad";
	private static final String INI_TYPE_NUMBER = "requestNumber";
	private static final String INI_SERVICE_NUMBER = "serviceNumber";
	private static final String INI_SERVICE = "service";
	private static final String INI_CONNECTION = "connection";
	private static final String INI_INSTANCE = "instance";
	private static final String INI_APPLICATION_CODE = "applicationCode";
	private static final String INI_PARK = "park";
	private static final String INI_ID = "id";

	// List of connections managed by the importer
	private HashMap<String, Integer> m_connectionAndInstanceToIndex; // help to find
																	// the index of
																	// the
																	// connection's
																	// element for
																	// next lists
	private ServiceConnectionBase[] m_connections;
	private ConnectionListener[] m_listeners;
	private IFailCause[] m_failCauses;

	private PropertyReader m_plugginConfigReader;

	// Service description element to store the mapping rule between received
	// messages and services from pluggin to use
	private final String SEPARATOR = "*";

	private MultiHashMap<String, String> m_serviceKeyToConnections; // service key =
																	// application code
																	// + "_" + request id
																	// + "_" + park

	// list of connections - Does not contain double one.
	private Map<String, ServiceProperty> m_connectionAndInstanceToProperties;
	private Map<String, Integer> m_connectionToInstanceNumber;
	private Map<String, Map<Integer, byte[]>> m_connectionToRequestTypeToAbortedResponse;
	private Map<String, Map<Integer, byte[]>> m_connectionToRequestTypeToOverloadedResponse;

	private Class<?> m_objectClass;
	private int m_globalMaxLoad;
	private int m_nbRequest = 0;

	// List of integer for ID of park to treat by the importer
	private List<Integer> m_parks;

	// default replyer to use in case of no response defined for received
	// request type
	private Object m_defaultReplyer;
	private Method m_defaultAbortedResponse;
	private Method m_reponseWhenNoServiceFound;

	private String TS_INI_FILE_PATH = "data/";

	private String DEFAULT_REPLYER = "com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServer.TransServerDefaultReplyer";

	// Constants for counters declaration
	private String RECEIVED = "totalRequestsReceived";
	private String TREATED = "totalRequestsTreated";
	private String ABORTED = "totalRequestsAborted";
	private String ERRORS = "errorCases";
	private String COUNTER_ID = "importerCounters";

	private final int PROTOCOL_VERSION_TAG = 86; // V
	private final int APPLICATION_CODE_TAG = 65; // A
	private final int REQUEST_TYPE_TAG = 84; // T

	@Override
	protected final void implInit(PropertyReader rdr) throws Exception {

		super.implInit(rdr);

		m_serviceKeyToConnections = new MultiHashMap<String, String>();
		m_connectionAndInstanceToIndex = new HashMap<String, Integer>();
		m_connectionAndInstanceToProperties = new HashMap<String, ServiceProperty>();
		m_connectionToInstanceNumber = new HashMap<String, Integer>();
		m_connectionToRequestTypeToAbortedResponse = new HashMap<String, Map<Integer, byte[]>>();
		m_connectionToRequestTypeToOverloadedResponse = new HashMap<String, Map<Integer, byte[]>>();

		preInit(rdr);

		// Each unique element (connectionKey <-> instance) found references is
		// now used to intialize services
		Set<String> instances = m_connectionAndInstanceToIndex.keySet();
		int nbInstances = instances.size();
		m_connections = new ServiceConnectionBase[nbInstances];
		m_listeners = new ConnectionListener[nbInstances];
		// Fail causes are looked up in this array by index; entries stay null unless set
		// elsewhere.
		m_failCauses = new ServiceFailCause[nbInstances];

		Iterator<String> iter = instances.iterator();
		while (iter.hasNext()) {
			String connectionAndInstanceName = iter.next();
			int index = m_connectionAndInstanceToIndex.get(connectionAndInstanceName).intValue();
			// Intialize the listener on services
			m_listeners[index] = new ConnectionListener();
			// Connection to service is created
			m_connections[index] = connectToService(
					getConnectionFromKey(connectionAndInstanceName),
					getInstanceFromKey(connectionAndInstanceName));

			initFailCause(m_connections[index],
					getInstanceFromKey(connectionAndInstanceName));
		}

		// Create instance of default replyer and find methods to call according
		// to context
		try {
			Class<?> replyerName = Class.forName(DEFAULT_REPLYER);
			Constructor<?> constructor = replyerName.getConstructor((Class[]) null);
			m_defaultReplyer = constructor.newInstance((Object[]) null);

			// Find adequate method to apply when no response defined for a
			// received request
			m_defaultAbortedResponse = replyerName.getDeclaredMethod(
					"getDefaultAbortedResponse", (Class[]) null);
			m_reponseWhenNoServiceFound = replyerName.getDeclaredMethod(
					"getResponseWhenNoServiceFound", (Class[]) null);
		}
		catch (Exception e) {
			debug("No default replyer defined for Transactional Server");
			e.printStackTrace();
		}

		// Call specialized init
		postInit(rdr);
	}

	/**
	 * Internal method to set-up the transServer importer properties according to
	 * ini file information
	 * 
	 * @param rdr
	 * @throws PropertyException
	 * @throws ClassNotFoundException
	 */
	protected void preInit(PropertyReader rdr) throws PropertyException, ClassNotFoundException {

		// index numbers each distinct connection*instance in order of first appearance. The arrays
		// built in implInit depend on this numbering.
		try {
			int index = 0;
			m_parks = new ArrayList<Integer>();

			// Load service description ini file
			String iniFile = TS_INI_FILE_PATH + rdr.getAsString("iniFile");
			String objectClass = rdr.getAsString(IDINI_HANDLE_CLASSES);
			m_plugginConfigReader = new PropertyReader(iniFile);
			m_objectClass = Class.forName(objectClass);

			// Load maximum simultaneous requests that can be treated by TS
			// importer (can be different from sum of all those that are treated
			// by each service)
			m_globalMaxLoad = m_plugginConfigReader.getAsInteger(INI_MAX_LOAD);

			// For all request type (numbered from 1 to X) defined in service
			// description file
			int requestNumber = m_plugginConfigReader.getAsInteger(INI_TYPE_NUMBER);

			for (int i = 0; i < requestNumber; i++) {

				// Load description of listened request types
				String key = INI_REQUEST + "." + new Integer(i + 1);
				PropertyReader requestReader = new PropertyReader(m_plugginConfigReader, key);

				// Create properties corresponding to key used to guide request
				// to right service
				Integer applicationCode = new Integer(
						requestReader.getAsInteger(INI_APPLICATION_CODE));
				Integer id = new Integer(requestReader.getAsInteger(INI_ID));
				String park = requestReader.getAsString(INI_PARK);
				// The park list is a comma-separated mix of single ids and inclusive ranges.
				// "1,3-5" adds parks 1, 3, 4 and 5. A park is skipped if it is already listed.
				StringTokenizer tokenizer = new StringTokenizer(park, ",");

				while (tokenizer.hasMoreElements()) {
					String element = (String) tokenizer.nextElement();
					int ind = element.indexOf("-");
					if (ind > -1) {
						Integer first = Integer.valueOf(element.substring(0, ind));
						Integer last = Integer.valueOf(element.substring(ind + 1));
						for (int j = first; j <= last.intValue(); j++) {
							Integer currentPark = new Integer(j);
							if (!m_parks.contains(currentPark))
								m_parks.add(currentPark);
						}
					} else {
						Integer currentPark = Integer.valueOf(element);
						if (!m_parks.contains(currentPark))
							m_parks.add(currentPark);
					}
				}

				// Create list of services corresponding to current treated
				// message type to read service properties from ini file
				String connectionKey = INI_REQUEST + "." + new Integer(i + 1);
				int serviceNumber = m_plugginConfigReader.getAsInteger(connectionKey + "."
						+ INI_SERVICE_NUMBER);

				for (int k = 0; k < serviceNumber; k++) {

					String serviceKey = INI_REQUEST + "." + new Integer(i + 1) + "." + INI_SERVICE
							+ "." + new Integer(k + 1);
					PropertyReader serviceReader = new PropertyReader(m_plugginConfigReader,
							serviceKey);

					String connection = serviceReader.getAsString(INI_CONNECTION);
					String instance = serviceReader.getAsString(INI_INSTANCE);
					String connectionString = connection + SEPARATOR + instance;
					Integer serviceMaxLoad = new Integer(serviceReader
							.getAsInteger(INI_SERVICE_MAX_LOAD));
					Integer serviceMinLoad = new Integer(serviceReader
							.getAsInteger(INI_SERVICE_MIN_LOAD));

					// Every service is mapped for every park collected so far, including parks
					// from earlier request types, not only the parks of this request.
					Iterator<Integer> parkIterator = m_parks.iterator();
					while (parkIterator.hasNext()) {
						Integer currentPark = parkIterator.next();
						String fullServiceKeyAsString = createServiceKey(applicationCode, id)
								+ "_" + currentPark;
						m_serviceKeyToConnections.put(fullServiceKeyAsString, connectionString);
					}

					// Create an element to store service properties
					if (m_connectionAndInstanceToIndex.get(connectionString) == null) {
						(m_connectionAndInstanceToIndex).put(connectionString, new Integer(index));
						index++;
						ServiceProperty serviceProperty = new ServiceProperty(connectionString,
								serviceMinLoad, serviceMaxLoad);
						(m_connectionAndInstanceToProperties).put(connectionString,
								serviceProperty);
					}
					// The last service position k+1 seen for a connection*instance wins. A value
					// of 1 marks the instance whose aborted and overloaded responses get cached.
					m_connectionToInstanceNumber.put(connectionString, new Integer(k + 1));
				}
			}
		} catch (MissingPropertyException e) {
			debug("Cannot init the importer : pb to access to the INI");
			e.printStackTrace();
			throw new MissingPropertyException(m_plugginConfigReader,
					"connection or instance or services loads", "String");
		} catch (ClassNotFoundException e) {
			debug("Cannot init the importer : pb to find the class object");
			e.printStackTrace();
			throw new ClassNotFoundException();
		} catch (IOException e) {
			debug("Cannot init the importer : pb to find ini file for transServer");
			e.printStackTrace();
			throw new MissingPropertyException(rdr, "iniFile", "String");
		}
	}

	/**
	 * Internal method that return a String representation of a received service key
	 * ( application code + received subType )
	 * 
	 * @param applicationCode
	 *            Integer
	 * @param id
	 *            Integer
	 * @return String
	 */
	private String createServiceKey(Integer applicationCode, Integer id) {

		// Key format is applicationCode_id, for example 12_3. Callers append _park, which gives
		// 12_3_5.
		return String.valueOf(applicationCode).concat("_").concat(
				String.valueOf(id));
	}

	/**
	 * Update loads managed by the importer when service parameters have been changed in
	 * related ini file.
	 */
	public void resetServicesLoads() {

		// copy previous service properties in case of problem when accessing to
		// new ini file
		HashMap<String, ServiceProperty> propertiesCopy = new HashMap<String, ServiceProperty>(
				m_connectionAndInstanceToProperties);

		// Only the load limits are refreshed. Routing, parks and connections keep their values
		// from startup.
		try {
			m_plugginConfigReader.reload();

			// Load maximum simultaneous requests that can be treated by TS
			// importer (can be different from sum of all those that are treated
			// by each service)
			m_globalMaxLoad = m_plugginConfigReader.getAsInteger(INI_MAX_LOAD);

			// For all request type (numbered from 1 to X) defined in service
			// description file
			int requestNumber = m_plugginConfigReader.getAsInteger(INI_TYPE_NUMBER);

			for (int i = 0; i < requestNumber; i++) {

				// Create list of services corresponding to current treated
				// message type to read service properties from ini file
				String connectionKey = INI_REQUEST + "." + new Integer(i + 1);
				int serviceNumber = m_plugginConfigReader.getAsInteger(connectionKey + "."
						+ INI_SERVICE_NUMBER);

				for (int k = 0; k < serviceNumber; k++) {

					String serviceKey = INI_REQUEST + "." + new Integer(i + 1) + "." + INI_SERVICE
							+ "." + new Integer(k + 1);
					PropertyReader serviceReader = new PropertyReader(m_plugginConfigReader,
							serviceKey);

					String connection = serviceReader.getAsString(INI_CONNECTION);
					String instance = serviceReader.getAsString(INI_INSTANCE);
					String connectionString = connection + SEPARATOR + instance;
					Integer serviceMaxLoad = new Integer(serviceReader
							.getAsInteger(INI_SERVICE_MAX_LOAD));
					Integer serviceMinLoad = new Integer(serviceReader
							.getAsInteger(INI_SERVICE_MIN_LOAD));
					// Update related service properties
					ServiceProperty serviceProperty = new ServiceProperty(connectionString,
							serviceMinLoad, serviceMaxLoad);
					(m_connectionAndInstanceToProperties).put(connectionString, serviceProperty);
				}
			}
		} catch (IOException e) {
			debug("Can not reload property reader for transServer.ini");
		} catch (PropertyException e) {
			debug("Problem with upding services loads, old values kept");
			// copy back previous values
			m_connectionAndInstanceToProperties = propertiesCopy;
			Collection<ServiceProperty> properties = m_connectionAndInstanceToProperties.values();
			Iterator<ServiceProperty> iter = properties.iterator();
			while (iter.hasNext()) {
				ServiceProperty prop = iter.next();
				debug(prop.getDescription());
			}
		}
	}

	/**
	 * The connection class must have a public (String, ServiceConnectionListener) constructor. On
	 * any failure this returns null, which is then stored in m_connections.
	 */
	protected ServiceConnectionBase connectToService(String strConnection, String strInstance) {

		Object connectionInstance = null;

		// Connection to service is created
		try {
			Class<?> connection = Class.forName(strConnection);
			// The listener must already be in m_listeners at this index, which is why implInit
			// creates it before connecting.
			Object[] params = { strInstance, getListener(strConnection + SEPARATOR + strInstance) };
			Class<?>[] paramClasses = { String.class, ServiceConnectionListener.class };

			Constructor<?> constructor = connection.getConstructor(paramClasses);

			connectionInstance = constructor.newInstance(params);

		} catch (Exception e) {
			debug("Bad pluggin definition for TransServer");
			e.printStackTrace();
		}
		return (ServiceConnectionBase) connectionInstance;
	}

	/**
	 * Submit received data to service to get response with associated changed state
	 * and integrate response in received object to be sent back to external entity
	 * 
	 * @param session
	 *            IImporterSession
	 * @param ob
	 *            ITDObject
	 */
	@Override
	public void implImportObject(IImporterSession session, ITDObject ob) {

		debug("*********** TransServerImporter.implImportObject "+ob);


		debug("*********** TransServerImporter.implImportObject, object = "+ ((TransServerObject) ob).toString())	;


		TransServerObject obj = (TransServerObject) ob;

		Integer parkId = new Integer(obj.getDeviceId().getParkCode());
		String connectionAndInstance = null;
		ServiceProperty serviceProperty = null;
		byte[] communDataByteArray = null;
		byte[] addedResponse = null;

		try {
			int infoType;

			ProtocolBuffer data = obj.getData();
			// The copy is taken before any read, because the reads below advance data while the
			// copy still starts at the protocol-version tag and supplies the common prefix of the
			// reply.
			ProtocolBuffer bufferCopy = new ProtocolBuffer(data);


			// Get protocol version
			infoType = ReadWrite.readUBytesInt(data, 1);
			if (infoType != PROTOCOL_VERSION_TAG)
				handleException(new CodecException(
						"TransServerCodec : No protocolVersion found"), null);

			int pVsize = ReadWrite.readUBytesInt(data, 2);
			int protocolVersion = ReadWrite.readUBytesInt(data, pVsize);


			// Get application code
			infoType = ReadWrite.readUBytesInt(data, 1);
			if (infoType != APPLICATION_CODE_TAG)
				handleException(new CodecException(
						"TransServerCodec : No application code found"), null);

			int aCsize = ReadWrite.readUBytesInt(data, 2);
			int applicationCode = ReadWrite.readUBytesInt(data, aCsize);


			// get subtype (request type)
			infoType = ReadWrite.readUBytesInt(data, 1);
			if (infoType != REQUEST_TYPE_TAG)
				handleException(new CodecException(
						"TransServerCodec : No request sub-type found"), null);

			int sTsize = ReadWrite.readUBytesInt(data, 2);
			int subType = ReadWrite.readUBytesInt(data, sTsize);


			// to know service
			StringBuffer buf = new StringBuffer(15);
			buf.append(createServiceKey(Integer.valueOf(applicationCode),
					Integer.valueOf(subType)));
			buf.append("_");
			buf.append(parkId);
			String serviceKeyAsString = buf.toString();

			// Buffer must be copied before usage as it will later be
			// re-integrated in received message for client
			// copy all bytes before last but one element used to fill with
			// service answer (3 tags of 1 byte and 3 lengths of 2 bytes plus values)
			int persistentElementSize = 9 + pVsize + aCsize + sTsize;

			debug("*********** TransServerImporter.implImportObject, persistentElementSize = "+ persistentElementSize + ", m_nbRequest = "+ m_nbRequest+ ", m_globalMaxLoad = "+ m_globalMaxLoad+ ", buf = "+ buf.toString());


			communDataByteArray = ReadWrite.readBytesByteArray(bufferCopy, persistentElementSize);

			// The counter is raised before the overload checks, so the current request counts
			// toward the global limit. With maxLoad 10 the eleventh pending request is refused.
			m_nbRequest++; // to count the number of incoming requests pending
			// (i.e. received but not returned)

			// Extract elements to search the service instance pouvant
			// process received request
			Collection<String> possibleServices = m_serviceKeyToConnections
					.getCollection(serviceKeyAsString);

			// if the global load for TS importer has been reached for all
			// treated requests by the importer
			if (m_nbRequest > m_globalMaxLoad) {
				// Check if an answer message to be returned to client for
				// current received request is available
				addedResponse = buildOverloadedResponse(serviceKeyAsString, Integer
						.valueOf(subType));
			}
			// Check if a corresponding service has been defined in ini file
			else if (possibleServices != null) {
				Object[] services = possibleServices.toArray();
				boolean isAccepted = false;

				// Check if one service accepts load i.e. if current service
				// load has not reached max for all services associated to
				// the message type (serviceKeyFromMessage)
				for (int i = 0; i < services.length && !isAccepted; i++) {
					// references of services are found to check service not
					//  too heavily loaded
					connectionAndInstance = (String) services[i];

					serviceProperty = m_connectionAndInstanceToProperties
							.get(connectionAndInstance);

					isAccepted = serviceProperty.acceptTask();
				}

				// Second pass: a service that is locked (load has not yet fallen to min) but no
				// longer at max is still accepted. This is the hysteresis between minLoad and
				// maxLoad.
				if (!isAccepted) {
					// Check if one service is not overloaded
					debug("*********** TransServerImporter.implImportObject, isAccepted 1 = false");
					for (int k = 0; k < services.length && !isAccepted; k++) {
						connectionAndInstance = (String) services[k];
						serviceProperty = m_connectionAndInstanceToProperties
								.get(connectionAndInstance);
						isAccepted = !serviceProperty.isOverLoaded();
					}
				}

				if (!isAccepted) {
					debug("*********** TransServerImporter.implImportObject, isAccepted 2 = false");

					addedResponse = buildOverloadedResponse(serviceKeyAsString, Integer
							.valueOf(subType));
				} else {
					debug("*********** TransServerImporter.implImportObject, will check connection");

					// This throws TemporaryImportException before increaseLoad, so a down service
					// never has its load raised. The throw is caught by the outer handler, which
					// leaves addedResponse null.
					checkConnected(connectionAndInstance);
					// Create transparent StateResonse for TS importer, no need
					// for modification or associated actions with this state.
					StateResponse state = new StateResponse();
					// Update count of treated requests for service
					serviceProperty.increaseLoad();

					try {
						// Send data to suitable service and recover response to
						// add to received message
						debug("*********** TransServerImporter.implImportObject, will submit data to prefine service");

						addedResponse = submitData(subType, obj, connectionAndInstance, state,
								protocolVersion);
					} catch (Exception e) {
						e.printStackTrace();
						debug("TransServerImporter EXCEPTION :Can not get response from service : "
								+ connectionAndInstance);

						addedResponse = buildAbortedResponse(serviceKeyAsString, Integer
								.valueOf(subType));
					}
					// Update count of treated requests for service
					serviceProperty.decreaseLoad();
				}
			} else {
				addedResponse = responseWhenNoServiceFound();
				debug("TransServerImporter EXCEPTION :No service defined to treat current request");
			}

		} catch (Exception e) {
			// Any parse or routing error leaves addedResponse null, and finalizeResponse then
			// sends an empty buffer instead of a partial reply.
			addedResponse = null;
			debug("TransServerImporter EXCEPTION :Parsing error, " + e.getMessage());
		}

		// The counter only drops once finalizeResponse returns normally; an exception in it leaves
		// the request counted as pending.
		try {
			finalizeResponse(session, obj, communDataByteArray, addedResponse);
			m_nbRequest--;
		} catch (Exception e) {
			addedResponse = null;
			debug("TransServerImporter EXCEPTION : Parsing error, " + e.getMessage());
		}
	}

	/**
	 * Get response defined in ini file for a given aborted request. If no response
	 * specific to the request is found, a default one is given.
	 * 
	 * @param serviceKey
	 *            Stirng
	 * @param requestId
	 *            Integer
	 * @return byte[]
	 */
	private byte[] buildAbortedResponse(String serviceKey, Integer requestId) {

		byte[] response = null;

		// For a key mapped to several services, MultiHashMap.get picks one connection. Its cached
		// responses are used only if that instance was first-numbered.
		String connection = m_serviceKeyToConnections.get(serviceKey);

		Map<Integer, byte[]> requestIdToResponse = m_connectionToRequestTypeToAbortedResponse
				.get(connection);

		if (requestIdToResponse != null)
			response = requestIdToResponse.get(requestId);

		if (response == null) {
			response = getDefaultAbortedResponse();
		}

		return response;
	}

	/**
	 * Get response defined in ini file for a given overloaded service. If no response
	 * specific to the request is found, a default one is given.
	 * 
	 * @param serviceKey
	 *            Stirng
	 * @param requestId
	 *            Integer
	 * @return byte[]
	 */
	private byte[] buildOverloadedResponse(String serviceKey, Integer requestId) {

		byte[] response = null;

		String connection = m_serviceKeyToConnections.get(serviceKey);

		Map<Integer, byte[]> requestIdToResponse = m_connectionToRequestTypeToOverloadedResponse
				.get(connection);

		if (requestIdToResponse != null)
			response = requestIdToResponse.get(requestId);

		if (response == null) {
			// The overloaded case also falls back to the default aborted response.
			response = getDefaultAbortedResponse();
		}

		return response;
	}

	/**
	 * Get response defined to be applied when no service defined. If no response is
	 * defined in default replyer a null pointer is returned.
	 * 
	 * @return byte[]
	 */
	private byte[] responseWhenNoServiceFound() {

		if (m_reponseWhenNoServiceFound != null) {
			try {
				return (byte[]) (m_reponseWhenNoServiceFound
						.invoke(m_defaultReplyer, (Object[]) null));
			} catch (Exception e) {
				debug("Could not get default response when no service found to treat request");
				return null;
			}
		}
		return null;
	}

	/**
	 * Get the default response defined for treated requests of unknown types of
	 * requests. If no response is defined in default replyer a null pointer is
	 * returned.
	 * 
	 * @return byte[]
	 */
	private byte[] getDefaultAbortedResponse() {

		if (m_defaultAbortedResponse != null) {
			try {
				return (byte[]) (m_defaultAbortedResponse
						.invoke(m_defaultReplyer, (Object[]) null));

			} catch (Exception e) {
				debug("Could not get default response when no service found to treat request");
				return null;
			}
		}
		return null;
	}

	/**
	 * Ask service to run using data received from the external entity.
	 * 
	 * @param requestType
	 *            int - treated request type.
	 * @param trObject
	 *            TransServerObject
	 * @param connectionAndInstance
	 *            String
	 * @param state
	 *            StateResponse
	 * @return byte[]
	 * @throws Exception
	 */
	private byte[] submitData(int requestType, TransServerObject trObject,
			String connectionAndInstance, StateResponse state, int protocolVersion)
			throws Exception {

		byte[] requestResponse = null;
		ProtocolBuffer data = trObject.getData();
		AbstractPluginConnection connection = null;

		connection = (AbstractPluginConnection) (Object) getConnection(connectionAndInstance);

		// service is asked to recover response and possibly update its internal
		// state
		debug("*********** TransServerImporter.submitData : call get response");

		requestResponse = connection.getResponse(new Integer(requestType), trObject
				.getDeviceId(), data, state, protocolVersion);

		return requestResponse;
	}

	/**
	 * Prepare received object to be used as emission object to the external entity
	 * 
	 * @param session
	 *            IImporterSession
	 * @param trObject
	 *            TransServerObject
	 * @param communDataByteArray
	 *            byte[]
	 * @param addedResponse
	 *            byte[]
	 */
	private void finalizeResponse(IImporterSession session, TransServerObject trObject,
			byte[] communDataByteArray, byte[] addedResponse) {

		try {

			if (addedResponse != null) {

				ProtocolBuffer returnedBuffer = new ProtocolBuffer("");
				// All received bytes until last element (response type)
				int communDataLength = communDataByteArray.length;
				ReadWrite
						.writeBytesByteArray(returnedBuffer, communDataByteArray, communDataLength);

				// response built by service answers is added to outgoing
				// message
				int serviceAnswerLength = addedResponse.length;
				ReadWrite.writeBytesByteArray(returnedBuffer, addedResponse, serviceAnswerLength);

				trObject.setData(returnedBuffer);
			} else {
				// Avoid to create an exception when decoding object when empty
				// data is send
				trObject.setData(buildEmptyBuffer());

			}

			addOutboundObject(trObject, session, PersistMode.NONE);

			Date dat = new Date();
			long mask = getDebugDispatcher().getEffectiveMask();

			// The hex dump is built only at a high effective debug mask, and is logged at level
			// 1048576. Negative bytes are shifted into the range 0 to 255 before conversion.
			if (mask >= 1949695L && addedResponse != null) {
				byte[] arr = addedResponse;
				StringBuffer buf = new StringBuffer();
				for (int i = 0; i < arr.length; i++) {
					int val = arr[i];
					if (val < 0)
						val = 256 + val;
					buf.append(Integer.toHexString(val).toUpperCase());
					buf.append(" ");
				}
				debug(1048576L, ">>> " + dat
						+ " --- Response is : " + buf.toString());

			}

		} catch (Exception e) {
			debug("TransServerImporter EXCEPTION :Pbm during response reconstitution, send empty buffer");
			// Avoid to create an exception when decoding object when empty data
			// is send
			trObject.setData(buildEmptyBuffer());

			addOutboundObject(trObject, session, PersistMode.NONE);
		}
	}

	private ProtocolBuffer buildEmptyBuffer() {

		ProtocolBuffer emptyBuffer = new ProtocolBuffer();
		emptyBuffer.initDown(new byte[0]);
		return emptyBuffer;
	}

	/**
	 * For a defined service (i.e. connection/instance), look up its fail cause and
	 * create one if none is registered.
	 * 
	 * @param c
	 *            ServiceConnectionBase
	 * @param strInstance
	 *            String
	 */
	private void initFailCause(ServiceConnectionBase c, String strInstance) {

		// The key is rebuilt from the class name of the connection, so it matches the connection
		// part of the ini key only when that entry holds the fully qualified class name.
		String connectionName = getFormattedConnectionDesc(c);

		IFailCause failCause = getFailCause(connectionName + SEPARATOR + strInstance);
		// A newly created cause is stored in the array at the index of its key.
		if (failCause == null) {
			failCause = new ServiceFailCause(c);
			m_failCauses[m_connectionAndInstanceToIndex
					.get(connectionName + SEPARATOR + strInstance).intValue()] = failCause;
		}
	}

	private void requestUnspool(String connectionAndInstance) {
		debug("Unspooling due to service (re)connection");
		requestRetry(getFailCause(connectionAndInstance));
	}

	/**
	 * Activity to be performed after generic initialization of importer to register
	 * importer for given types of objects received from the external entity
	 * 
	 * @param rdr
	 *            PropertyReader
	 */
	protected void postInit(PropertyReader rdr) {

		registerImporterForObject(m_objectClass);
	}

	/**
	 * Internal method to remove all connection associated to services
	 * 
	 * @param strInstance
	 *            String
	 */
	final protected void implEnd(String strInstance) {
		preEnd();
		// Every connection is disposed without a null check; a connection that failed to construct
		// is null here.
		for (int i = 0; i < m_connections.length; i++) {
			m_connections[i].dispose();
		}
		postEnd();
	}

	/**
	 * Activity to be performed before generid disconnection of importer form services
	 */
	protected void preEnd() {
	}

	/**
	 * Activity to be performed after generic disconnection of importer form services
	 * 
	 * Actions : nothing more to perform
	 */
	protected void postEnd() {
	}

	/**
	 * Check if a service is connected; if it is down (and not being handled by its
	 * listener) a temporary import exception is thrown.
	 * 
	 * @param connectionAndInstance
	 *            String - connection ID.
	 * @throws TemporaryImportException
	 */
	protected void checkConnected(String connectionAndInstance) throws TemporaryImportException {

		debug("*********** TransServerImporter.checkConnected : connectionAndInstance = " + connectionAndInstance + ", listener = " + getListener(connectionAndInstance) + ", isInListener = " + getListener(connectionAndInstance).isInListener() + ", isUp = " + getConnection(connectionAndInstance).isUp());

		// The check is skipped while a connected or reconnected callback is running on this
		// listener, so a service that is still coming up is not treated as down.
		if (!getListener(connectionAndInstance).isInListener()) {
			if (!getConnection(connectionAndInstance).isUp()) {
				// Requests still in flight on this service release their own load and pending
				// count when they return.
				throw new TemporaryImportException(null,
						getFailCause(connectionAndInstance));
			}
		}
	}

	protected void handleException(Exception ex, String connectionAndInstance) throws ImportException {
		debug("handleException " + ex);
		if (ex instanceof ImportException) {
			// fillInStackTrace resets the trace to this point before the rethrow.
			throw (ImportException) ex.fillInStackTrace();
		} else if (ex instanceof AbortedRequestException) {
			throw new TemporaryImportException(ex, getFailCause(connectionAndInstance));
		} else {
			throw new PermanentImportException(ex);
		}
	}

	protected boolean connected() {
		return true;
	}

	protected boolean reconnected() {
		return true;
	}

	@Override
	public boolean requiresDb() {
		return false;
	}

	private IFailCause getFailCause(String connectionAndInstance) {
		// An unknown key throws NullPointerException while unboxing the index.
		return m_failCauses[m_connectionAndInstanceToIndex
				.get(connectionAndInstance).intValue()];
	}

	protected ServiceConnectionBase getConnection(String connectionAndInstance) {
		return m_connections[m_connectionAndInstanceToIndex
				.get(connectionAndInstance).intValue()];
	}

	protected ConnectionListener getListener(String connectionAndInstance) {
		return m_listeners[m_connectionAndInstanceToIndex
				.get(connectionAndInstance).intValue()];
	}

	@SuppressWarnings("unused")
	private Integer getInstance() {
		return null;
	}

	private String getProviderName() {
		return COUNTER_ID;
	}

	private String getInstanceFromKey(String key) {
		// The instance is the text after the first "*". For "a.B*inst" that is "inst".
		int splitPosition = key.indexOf(SEPARATOR) + SEPARATOR.length();
		return key.substring(splitPosition);
	}

	private String getConnectionFromKey(String key) {
		int splitPosition = key.indexOf(SEPARATOR);
		return key.substring(0, splitPosition);
	}

	private String getFormattedConnectionDesc(ServiceConnectionBase c) {

		String connection = c.getClass().toString();
		// Class.toString returns "class a.B". Skipping "class " leaves "a.B".
		int splitPosition = connection.indexOf("class") + "class".length() + 1;
		connection = connection.substring(splitPosition);

		return connection;
	}

	/**
	 * Two causes are equal when their service ids are equal, and hashCode agrees with that.
	 */
	private static class ServiceFailCause implements IFailCause {

		private static final long serialVersionUID = 4050203037731797040L;

		private String _strId;

		ServiceFailCause(ServiceConnectionBase service) {
			_strId = service.getId();
		}

		@Override
		public String toString() {
			return _strId;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof ServiceFailCause) {
				return obj.toString().equals(_strId);
			} else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			return _strId.hashCode();
		}
	}

	// Manage listeners on crash and restarts of services
	protected class ConnectionListener extends ServiceConnectionAdapter {
		/**
		 * Counts callbacks currently running. The count is updated under the lock, while
		 * isInListener reads it without synchronization.
		 */
		private int _accessCount = 0;

		@Override
		public void connected(ServiceConnectionBase c, String strInstanceId) {
			updateCount(1);

			String connectionName = getFormattedConnectionDesc(c);

			try {
				// num is null when the key is unknown; num.intValue() then throws
				// NullPointerException, which is not caught here.
				Integer num = m_connectionToInstanceNumber.get(connectionName
						+ SEPARATOR + strInstanceId);
				((AbstractPluginConnection) (Object) c).setInstanceNumber(num);

				// For the first instance of a service, recover data to use to
				// build
				// answer message when an aborted situation is reached for
				// requests treated by the related service
				if (num.intValue() == 1) {
					Map<Integer, byte[]> idToResponse = ((AbstractPluginConnection) (Object) c)
							.getAbortedResponse();
					m_connectionToRequestTypeToAbortedResponse.put(connectionName + SEPARATOR
							+ strInstanceId, idToResponse);

					idToResponse = ((AbstractPluginConnection) (Object) c).getOverloadedResponse();
					m_connectionToRequestTypeToOverloadedResponse.put(connectionName + SEPARATOR
							+ strInstanceId, idToResponse);
				}
			} catch (AbortedRequestException e) {
				// ignore
			}

			try {
				initFailCause(c, strInstanceId);
				if (TransServerImporter.this.connected()) {
				}
			} finally {
				updateCount(-1);
			}

		}

		private void updateCount(int delta) {
			synchronized (this) {
				_accessCount += delta;
			}
		}

		public void reconnected(ServiceConnectionBase c, String strInstanceId) {
			updateCount(1);

			String connectionName = getFormattedConnectionDesc(c);

			try {
				((AbstractPluginConnection) (Object) c)
						.setInstanceNumber(m_connectionToInstanceNumber
								.get(connectionName + SEPARATOR + strInstanceId));
			} catch (AbortedRequestException e) {
				// ignore
			}

			try {
				initFailCause(c, strInstanceId);
				if (TransServerImporter.this.reconnected()) {
				}
			} finally {
				updateCount(-1);
			}

		}

		boolean isInListener() {
			return _accessCount > 0;
		}
	}

	protected class ServiceProperty {
		private String m_connection;
		private int m_maxLoad;
		private int m_minLoad;
		private int m_currentLoad;
		private boolean m_isLocked; // to indicate if service currently
		// overloaded
		private boolean m_isOverLoaded; // to indicate if overloaded since last
		// update of services parameters

		protected ServiceProperty(String connection, int minLoad, int maxLoad) {
			m_connection = connection;
			m_minLoad = minLoad;
			m_maxLoad = maxLoad;
			m_currentLoad = 0;
			m_isLocked = false;
			m_isOverLoaded = false;

		}

		/**
		 * Increase counter for service load used to identify if service overloaded
		 * (counter on simultaneous received requests). Call by importer instance for the
		 * associated service when a message is received to be sent to the service.
		 */
		protected void increaseLoad() {

			m_currentLoad++;

			// A service locks on reaching max and unlocks only at or below min. With min 2 and max
			// 5 it locks at 5 and reopens at 2.
			if (m_currentLoad >= m_maxLoad) {
				m_isLocked = true;
				m_isOverLoaded = true; // to remember service is currently or
				// lately overloaded
			}
		}

		/**
		 * Decrease counter for service load used to identify if service overloaded.
		 * Call by importer instance for the associated service when a message was sent to
		 * the service and answer has been received. The service is unlocked once its
		 * load falls to the min load.
		 */
		protected void decreaseLoad() {
			m_currentLoad--;

			// m_isOverLoaded clears as soon as the load drops below max, even while the service
			// stays locked.
			if (m_currentLoad < m_maxLoad) {
				m_isOverLoaded = false;
			}

			if (m_currentLoad <= m_minLoad) {
				m_isLocked = false;
			}
		}

		protected int getLoad() {
			return m_currentLoad;
		}

		protected boolean acceptTask() {
			// Service is ok if not reach its capacity of simultaneous requests
			return !m_isLocked && (m_maxLoad > 0);
		}

		protected boolean isOverLoaded() {
			return m_isOverLoaded;
		}

		protected String getDescription() {
			return m_connection + " : min load = " + m_minLoad + ", max load = " + m_maxLoad;
		}

	}

}
