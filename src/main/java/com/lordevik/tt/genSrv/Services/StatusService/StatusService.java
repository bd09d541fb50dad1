package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentLastCommIndicatorDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorInfoProvider;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.EventCategoryFDP;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filter.StatusTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.OrFdp;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks.IndicatorsEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusAckEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusAddEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusPurgeEvent;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RunnableNamed;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.ServiceManager.ThreadPooledRemoteServiceMgt;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventType;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IndicatorType;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.Purge.PurgeConnection;
import com.lordevik.tt.genSrv.Services.StatusService.availability.AvailabilityProvider;
import com.lordevik.tt.genSrv.Services.StatusService.availability.Failure;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ComCountersStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.LastCommIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.AbstractStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ForbiddenDeviceCreationException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.MemberNotFoundException;
import com.lordevik.tt.genSrv.Services.filterService.FilterServiceConnection;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.ComCountersStatusObject;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.management.NotCompliantMBeanException;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * It is the StatusService.
 * It holds all interfaces in order to manage the alarms coming from the {@link AlarmServer}.
 * <br>It also implements all interfaces used by the {@link Supervisor}.
 *
 */
public class StatusService extends PkfRemoteService implements IStatusService {

	private static final String GREEN_LED_COLOR="GREEN";
	private static final String RED_LED_COLOR="RED";
	private static final long serialVersionUID = 6724078473843664582L;
	
	/** Level of debug in 'specialisation' for debugging. */
	public static final long DEBUG_LEVEL = 1;
	
	/** Property to read in the initialisation file. */
	private static final String IDINI_STATUS_SERVICE_ROOT = "statusService";
	/** Property to read in the initialisation file to activate or disable High Enforcement. */
	private static final String IDINI_SUPERVISOR_HIGHENFORCEMENT = "highEnforcementActivated";
	
	/** Id of the first collection status. */
	private static final int LAST_COLLECTION_STATUS_MIN = 3010;
	/** Id of the last collection status. */
	private static final int LAST_COLLECTION_STATUS_MAX = 3013;	
	/** Life alarm missing id. */
	private static final int LIFE_ALARM_MISSING = 2353;
	/** Property listing the accepted indicator types. */
	private static final String IDINI_ACCEPTED_INDICATOR_TYPES = "acceptedIndicatorsTypes";
	/** Property to activate sending indicators to the filter service. */
	private static final String IDINI_SEND_EVENTS_TO_FILTER_SERVICE = "sendIndicatorsToFilterService";
	/** Property root of the spooler configuration for the filter service. */
	private static final String IDINI_FILTER_SERVICE_SPOOLER = "sendIndicatorsToFilterService.spooler";
	/** Life alarm with failure event id. */
	private static final int ALARM_WITH_FAILURE = 24833;

	private RemoteEventDispatcher m_dispatcher;
	/** Treemanager connection for getting Park Members */
	private TreeManagerConnection m_treeManagerConnection;
	/** The Alarmserver connection */
    protected AlarmServerConnection m_alarmServerConnection;
	private Collection<ASStatusPlugin> m_cASPlugin = new ArrayList<ASStatusPlugin>();
	private Collection<AlarmServerConnection> m_cAlarmServer = new ArrayList<AlarmServerConnection>();
	private StatusServiceConfigReader m_sCfgReader = null;
	private String m_strTreeId;
	/** Statue last comm  Job */
	private LastComStateJob lastComStateJob;
	/** Life alarm check job */
	private CheckLifeAlarmJob checkLifeAlarmJob;
	/** true once the life alarm and last comm jobs have been started */
	private boolean m_jobsStarted = false;
	/** service provider for status information */
	private IStatusInfoProvider m_statusInfoProvider;
	/** service provider for statuses */
	private StatusProvider m_statusProvider;
	/** service provider for indicators definition information */ 
	private IndicatorInfoProvider m_indicatorInfoProvider;
	/** service provider for indicators */	
	private IndicatorProvider m_indicatorProvider;
	/** Collection accepted indicators */
	private Collection<Integer> m_colAcceptedIndicatorTypes;
	/** filter service connection */
	private FilterServiceConnection m_filterServiceConn;
	/** Used for mapping collection communication event to collection status. */
	private CollectionStatusManager m_collectionStatusManager;
	
	/** the attription manager connection */
	protected AttributeManagerConnection m_attributeManagerConnection;

	/** the database connection for select */
	private ObservableConnection m_dbConnectionForSelect = null;

	private TaskInsertIndicators m_taskInsertIndicators = null;

	public TaskInsertIndicators getTaskInsertIndicators() {
		return m_taskInsertIndicators;
	}

	/**
	 * instantiates the status implementation class of the given name
	 * 
	 * @param name
	 * @return
	 */
	public AbstractStatus getStatusCat(String name) {
		AbstractStatus iStatus = null;
		try {
			// Returns null when the class cannot be found, instantiated or cast, so callers must
			// check for null.
			iStatus = (AbstractStatus) Class.forName(name).newInstance();
			iStatus.setServer(this);
		} catch (Exception ex) {
			logEvent(ex);
			debug("Exception in StatusService.getStatusCat(String) : " + ex.getMessage());
		}
		return iStatus;
	}

	/**
	 * Fires an event to the RemoteEventDispatcher for the clients
	 *
	 * @param event
	 */
	@Override
	public void fireEvent(DispatchableEvent<? extends DispatchableEventListener> event) {
		m_dispatcher.dispatchEvent(event);
	}

	/**
	 * Return the proxy of the event dispatcher.
	 */
	@Override
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException {
		return m_dispatcher.getProxy();
	}

	/**
	 * search the member in the ParkManager identified via {@link IDeviceId}
	 *
	 * @param id
	 * @throws TreeHandlerException
	 */
	public Member getMember(IDeviceId id) throws TreeHandlerException {
		Member m = null;
		try {
			m = m_treeManagerConnection.getMember(m_strTreeId, id);
		} catch (ForbiddenDeviceCreationException fcde) {
			// Rethrown so a forbidden device creation reaches the caller; other errors only log
			// and return null.
			throw fcde;
		} catch (Exception ex) {
			logEvent(ex);
			debug("Exception in StatusService.getMember() : " + ex.getMessage());
		}
		return m;
	}

	/**
	 * search the member in the ParkManager identified via its unique id
	 *
	 * @param id
	 * @throws TreeHandlerException
	 */
	@Override
	public Member getMember(Integer id) throws TreeHandlerException {
		Member m = null;
		try {
			m = m_treeManagerConnection.getMember(m_strTreeId, Device.class, id.toString());
		} catch (ForbiddenDeviceCreationException fcde) {
			throw fcde;
		} catch (Exception ex) {
			logEvent(ex);
			debug("Exception in StatusService.getMember() : " + ex.getMessage());
		}
		return m;
	}

	/**
	 * get the Member for the unique Id deviceId
	 */
	@Override
	public Member getMemberEvenIfDeleted(Integer id) {
		Member m = null;
		try {
            // Looked up by the unique id as a string, without the tree id used by getMember.
            m = m_treeManagerConnection.getMemberEvenIfDeleted("" + id);
		} catch (Exception ex) {
			logEvent(ex);
			debug("Exception in StatusService.getMember() : " + ex.getMessage());
		}
		return m;
	}

	/***************************************************************************************
	 * This part is in charge of Service initialisation, connections, initialisationsetc
	 ***************************************************************************************/

	/**
	 * Constructor
	 *
	 * @throws RemoteException
	 */
	public StatusService() throws RemoteException {
		super();
	}

	/**
	 * Get the interface id
	 */
	@Override
	protected String getInterfaceId() {
		return "StatusService";
	}

	/**
	 * initialization of the service.
	 *
	 */
	@Override
	public void pkfServiceInit(final ServiceContext context, RemoteService parent)  throws ServiceInitialisationException {
		debug("Starting Status Service");

		// initialisation connection pour les select de la database
		initDbConnectionForSelect();

		// Get Status Services informations from Alarm Server and register for thems
		boolean sendIndicatorsToFS = false;
		PropertyReader prop = null;
		try {
			// Any failure in this block aborts initialisation, because the dispatcher, providers
			// and tree id are needed by every later request.
			m_dispatcher = new RemoteEventDispatcher(this, DEBUG_LEVEL);
            // wait for the Alarmserver
            waitForAlarmServerStarted();
            // Retrieve new status types from Alarmserver
            StatusUpdate statusUpdate = new StatusUpdate(this, this);
            // New status types are loaded before the providers are built so the providers see
            // them.
            statusUpdate.checkForNewStatusTypesFile();
            m_statusInfoProvider = getStatusInfoProvider();
            m_statusProvider = new StatusProvider(this);
			// Init indicators provider
			m_indicatorInfoProvider = new IndicatorInfoProvider(this);
			m_indicatorProvider = new IndicatorProvider(this);

			// read accepted indicators in the ini file and parks id
			prop = getPropertyReader();
			m_colAcceptedIndicatorTypes = prop.getAsIntegerList(IDINI_ACCEPTED_INDICATOR_TYPES);
			sendIndicatorsToFS = prop.getAsBoolean(IDINI_SEND_EVENTS_TO_FILTER_SERVICE);

			// read from ini file
			m_strTreeId = getPropertyReader().getAsString("tree.id");
			debug(" Tree Id read from ini file: " + m_strTreeId);
		} catch (Exception ex) {
			logEvent(ex);
			throw new ServiceInitialisationException(getIdLocal(), ex);
		}
		debug("  ImplementationMapper initialized.");
        // Initialize StatusServiceConfigReader.
        try {
            debug("  StatusServiceConfigReader initialization ...");
            m_sCfgReader = new StatusServiceConfigReader(this);
            debug("  StatusServiceConfigReader initialized.");
        } catch (InvalidInitFileException ex) {
            ex.printStackTrace();
            logEvent(ex);
            throw new ServiceInitialisationException(getIdLocal(), ex);
        }
		// Get map of Alarm Servers and registered events
		Map<String, Collection<StatusDef>> registeredEvents = m_sCfgReader.getHMStatusDef();
		Collection<String> cAlarmServer = registeredEvents.keySet();
		debug(" " + cAlarmServer.size() + " Alarm Server to register.");

		// Is connected to Treemanager and AlarmServer
		// Is connected to number of Alarm Server
		// Is connected to FilterService, if active
		// Is connected to the Purge Service
		int nbServicesToAdd = 3 + cAlarmServer.size() + (sendIndicatorsToFS ? 1 : 0);
		setServiceConnectionToEstablished(nbServicesToAdd);

		Collection<Integer> cEvent = m_sCfgReader.getResetEventCol();
		debug(" " + cEvent.size() + " event types to register.");

		// Registering events
		for (String name : cAlarmServer) {
			final Collection<StatusDef> cEvtCol = registeredEvents.get(name);
            debug(" " + cEvtCol.size() + " event categories to register.");
			final AlarmServerConnection asConn = new AlarmServerConnection(name, new ServiceConnectionAdapter() {
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {
					// Registration happens on each connected callback, so a reconnection registers
					// another plugin and adds it to m_cASPlugin and m_cAlarmServer again.
					registerEvent((AlarmServerConnection)src, cEvtCol, cEvent);
					notifyServiceConnectionEstablished(src);
				}
			});
			// The connection object is not kept; it is reached again only through the callback
			// argument and through m_cAlarmServer after registration.
			asConn.isConnected();
			asConn.isUp();
		}

		// Retrieve park in relation within the context
		debug(" Initializing ParkManager Connection ...");
		m_treeManagerConnection = new TreeManagerConnection(new ServiceConnectionAdapter() {
			@Override
			public void connected(ServiceConnectionBase src, String strInstanceId) {
				debug(" Service connected to ParkManager.");
				notifyServiceConnectionEstablished(src);
			}
		});

		// Retrieve the AlarmServerConnection
		debug(" Initializing AlarmServer Connection ...");
		m_alarmServerConnection = new AlarmServerConnection (new ServiceConnectionAdapter() {
			@Override
			public void connected(ServiceConnectionBase src, String strInstanceId) {
				debug(" Service connected to AlarmServer.");
				notifyServiceConnectionEstablished(src);
                // The jobs are started only once, either here or at the isUp check below.
                if(m_alarmServerConnection != null) {
					startJobs();
				}
			}
		});
		
		if (sendIndicatorsToFS) {
			PropertyReader pr2 = new PropertyReader(prop, IDINI_FILTER_SERVICE_SPOOLER);
			
			// Retrieve filterService connection for spooling
			debug(" Initializing FilterService Connection ...");
			
			try {
				m_filterServiceConn = new FilterServiceConnection(null, this, new SpoolerConfig(pr2),
						new ServiceConnectionAdapter() {
							@Override
							public void connected(ServiceConnectionBase src, String strInstanceId) {
								debug(" Service connected to FilterService.");
								notifyServiceConnectionEstablished(src);
							}
				});
			} catch (Exception e) {
				debug(" Pb in initialization of connection with filterService... ");
				logEvent(e);
			}
			
		}
		
		try {
			// Purge service connection
			final PropertyReader pr =   new PropertyReader(getPropertyReader(), IDINI_STATUS_SERVICE_ROOT);
			debug("connect to purge", Log.DEBUG, this);
			final StatusService server = this;
			new PurgeConnection(new ServiceConnectionAdapter() {
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {
					notifyServiceConnectionEstablished(src);
					new PurgerInit((PurgeConnection)src, pr, server);
				}
			});
		} catch (Exception e) {
			logEvent(e);
		}
		try {
			// AttributeManager service connection
			m_attributeManagerConnection = new AttributeManagerConnection(new ServiceConnectionAdapter() {
				@Override
				public void connected(ServiceConnectionBase src, String strInstanceId) {
					notifyServiceConnectionEstablished(src);
				}
			});
		} catch (Exception e) {
			logEvent(e);
		}
		// Covers an alarm server that was already reachable during initialisation, where no later
		// connected callback may start the jobs.
		if (m_alarmServerConnection.isUp()) {
			debug(" Service connected to AlarmServer.");
			startJobs();
		}
		// Created after the connections, so a collection event delivered by a plugin before this
		// line would find m_collectionStatusManager still null.
		m_collectionStatusManager = new CollectionStatusManager(this);
		m_taskInsertIndicators = new TaskInsertIndicators();
		debug(" End of StatusService initialization.");
	}
	
	/** delay before the first life alarm check fixed to 17 minutes */
	private static final long CHECK_LIFE_ALARM_TIMER_DELAY_DEFAULT= 1020000;//17 min
	/** update period fixed to 60 minutes */
	private static final long CHECK_LIFE_ALARM_TIMER_PERIOD_DEFAULT= 3600000;

	private synchronized void startJobs() {
		if (m_jobsStarted) {
			return;
		}
		m_jobsStarted = true;
		startLastComStateJob();
		startCheckLifeAlarmJob();
	}

	public void startCheckLifeAlarmJob() {
		// The first check runs after 1020000 ms, 17 minutes, then every 3600000 ms, one hour.
		startCheckLifeAlarmJob(CHECK_LIFE_ALARM_TIMER_DELAY_DEFAULT, CHECK_LIFE_ALARM_TIMER_PERIOD_DEFAULT);
	}
	
	public Timer startCheckLifeAlarmJob(long delay, long period) {
		checkLifeAlarmJob = new CheckLifeAlarmJob(this);
		checkLifeAlarmJob.init();
		return scheduleJob(checkLifeAlarmJob, delay, period);
	}
	
	/**
	 * Register plugin on the alarmServerConnection. The filter will be defined on the categoryIds.
	 *
	 * @param asConn
	 * @param eventCategoryColl
	 * @param eventTypeColl
	 * @return
	 */
	private boolean registerEvent(AlarmServerConnection asConn, Collection<StatusDef> eventCategoryColl, Collection<Integer> eventTypeColl) {
		debug(" Registering plugin for AlarmServer " + asConn.getInstanceId() + "...");
		try {
			Map<Integer,EventCategory> hm = getAvailableEventCat(asConn);
			// Construction of EventCategoryFDP
			EventCategoryFDP categoryFDP = buildEventCatFDP(eventCategoryColl,hm);
			// Construction of EventTypeFDP
			EventTypeFDP typeFDP = buildEventTypeFDP(eventTypeColl);
			// Registering
			OrFdp fdp = new OrFdp();
			fdp.addFdp(categoryFDP);
			fdp.addFdp(typeFDP);
			debug("  Building ASStatusPlugin object ...");
			ASStatusPlugin asPlugin = new ASStatusPlugin(this, fdp, asConn.getId());
			asConn.registerPlugin(asPlugin);
			m_cASPlugin.add(asPlugin);
			m_cAlarmServer.add(asConn);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		debug(" Plugin registered for AlarmServer " + asConn.getInstanceId() + ".");
		return true;
	}

	/**
	 * Build a map of the event categories available on the alarm server, keyed by category id.
	 */
	private HashMap<Integer, EventCategory> getAvailableEventCat(AlarmServerConnection asConn) throws FailedRequestException, AbortedRequestException{
		debug(" getAvailableEventCat for AlarmServer " + asConn.getId() + ".");
		HashMap<Integer, EventCategory> hmAvailableEventCat = new HashMap<Integer, EventCategory>();
		ArrayList<EventCategory> alAvailableEventCat = new ArrayList<EventCategory>();
		alAvailableEventCat.addAll(asConn.getAllEventCategories());
		for(int z = 0; z <alAvailableEventCat.size(); z ++){
			EventCategory ad = alAvailableEventCat.get(z);
			// Category ids are the keys, so a later category with the same id replaces an earlier
			// one.
			hmAvailableEventCat.put(ad.getCategoryId() , ad);
		}
		return hmAvailableEventCat;
	}
	/**
	 * Build an EventCategoryFDP containing StatusLevel contained in parameter.
	 *
	 * @param c
	 * @param hm
	 * @return
	 */
	private EventCategoryFDP buildEventCatFDP(Collection<StatusDef> c , Map<Integer,EventCategory> hm) {
		debug(" buildEventCatFDP");
		EventCategoryFDP alarmFDP = new EventCategoryFDP();
		EventCategory adUp;
		EventCategory adLow;
		for (StatusDef sd : c) {
			StatusLevel slUp = sd.getUpStatusLevel();
			// Both the up and the low level of each status definition are added; an id missing on
			// this alarm server adds null to the filter.
			adUp = hm.get(slUp.getStatusLevelId());
			alarmFDP.addEventCategory(adUp);
			debug("  StatusLevel " + slUp.getDesc() + " added.");
			StatusLevel slLow = sd.getLowStatusLevel();
			adLow = hm.get(slLow.getStatusLevelId());
			alarmFDP.addEventCategory(adLow);
			debug("  StatusLevel " + slLow.getDesc() + " added.");
		}

		return alarmFDP;
	}
	/**
	 * Build an EventTypeFDP containing the event types contained in parameter.
	 *
	 * @param c
	 * @return
	 */
	private EventTypeFDP buildEventTypeFDP(Collection<Integer> c) {
		debug(" buildEventTypeFDP");
		EventTypeFDP fdp = new EventTypeFDP();
		for (Integer eventId : c) {
			EventType eEventType = new EventType(eventId);
			fdp.addEventType(eEventType);
		}
		return fdp;
	}

	/**
	 * Get the alarmServerConnection.
	 *
	 * @return m_alarmServerConnection
	 */
	public AlarmServerConnection getAlarmServerConnection() {
		return m_alarmServerConnection;
	}

	/**
	 * shutdown the service
	 */
	@Override
	public void shutdown() {
		debug("Stopping Status Service");
		super.shutdown();
		Iterator<ASStatusPlugin> itPlug = m_cASPlugin.iterator();
		Iterator<AlarmServerConnection> itConn = m_cAlarmServer.iterator();
		// Plugins and connections were added in pairs by registerEvent, so walking both iterators
		// together keeps each plugin with its own connection.
		while (itPlug.hasNext() && itConn.hasNext()) {
			ASStatusPlugin asPlugin = itPlug.next();
			AlarmServerConnection asConn = itConn.next();
			// A plugin is unregistered only from an alarm server still running, since a stopped
			// server cannot be called.
			if (!asConn.getServiceRef().isStopped()) {
				try {
					asConn.unregisterPlugin(asPlugin);
				} catch (Exception ex) {
					debug(" Unexpected exception during plugin registration : " + ex.getMessage());
					logEvent(ex);
					}
			}
		}
		if (m_dispatcher != null) {
			m_dispatcher.end();
		}
		if (m_treeManagerConnection != null) {
			m_treeManagerConnection.dispose();
		}
		if (m_alarmServerConnection != null) {
			m_alarmServerConnection.dispose();
		}
		if (m_filterServiceConn != null) { 
			m_filterServiceConn.dispose();
		}

		if (m_dbConnectionForSelect != null) {
			m_dbConnectionForSelect.dispose();
		}

		// Interrupting lets the insertion thread leave its loop; indicators still queued are not
		// inserted.
		if (m_taskInsertIndicators != null) {
			m_taskInsertIndicators.interrupt();
		}
		
	}

	/***************************************************************************************
	 * This part is in charge of Alarm server management (insert, purge, number of device with Led)
	 ***************************************************************************************/

	/**
	 * build a connector on the data answering to the question
	 */
	@Override
	public CollectionContainer<IIntStatus> getCurrentStatus(final IFdp fdp, final QueryOptions f ,CallbackId callbackId)  throws FailedRequestException {
		try {
			final RemoteIterator<IIntStatus> ri = new RemoteIterator<IIntStatus> ();
			// The query runs on a pool thread and fills the remote iterator, so the caller
			// receives the container before the data is complete.
			executeUsingThreadsPool(new RunnableNamed("StatusService.getCurrentStatus") {
				public void run() {
					m_statusProvider.getCurrentStatus(ri, fdp, f);
				}
			});
			// Pending polled status events for this client are dropped, since the fresh query
			// already reflects them.
			m_dispatcher.clearPollingQueue(callbackId, StatusEvent.class);
			return new CollectionContainer<IIntStatus> (ri);
		} catch (Exception e) {
			logEvent(e);
			String str = "getCurrentStatus : Unexpected Exception in remote service " + getIdLocal() + ":\n"  + e.getMessage();
			throw new FailedRequestException(str);
		}
	}

	/**
	 * build a connector on the data answering to the question
	 */
	@Override
	public CollectionContainer<IIntStatus> getStatusHistory(final IFdp fdp, final QueryOptions f ,CallbackId callbackId)  throws FailedRequestException {
		try {
			final RemoteIterator<IIntStatus> ri = new RemoteIterator<IIntStatus> ();
			executeUsingThreadsPool(new RunnableNamed("StatusService.getStatusHistory") {
				public void run() {
					m_statusProvider.getHistoricStatus(ri, fdp, f);
				}
			});

			m_dispatcher.clearPollingQueue(callbackId, StatusEvent.class);
			return new CollectionContainer<IIntStatus>(ri);
		} catch (Exception e) {
			logEvent(e);
			String str = "getStatusHistory : Unexpected Exception in remote service " + getIdLocal() + ":\n"  + e.getMessage();
			throw new FailedRequestException(str);
		}
	}

	/**
	 * build a connector on the data answering to the question
	 * returns historic logged status
	 */
	@Override
	public CollectionContainer<IIntStatus> getLoggedHistoricStatus(final IFdp fdp, final QueryOptions f, CallbackId callbackId) throws RemoteException {
		return getLoggedHistoricStatus(fdp, f, callbackId, false);
	}

	/**
	 * build a connector on the data answering to the question
	 * returns historic logged status
	 */
	@Override
	public CollectionContainer<IIntStatus> getLoggedHistoricStatus(final IFdp fdp, final QueryOptions f, CallbackId callbackId, final boolean deletedAllowed) throws RemoteException {
		try {
			final RemoteIterator<IIntStatus> ri = new RemoteIterator<IIntStatus> ();
			executeUsingThreadsPool(new RunnableNamed("StatusService.getLoggedHistoricStatus") {
				public void run() {
					m_statusProvider.getLoggedHistoricStatus(ri, fdp, f, deletedAllowed);
				}
			});
			m_dispatcher.clearPollingQueue(callbackId, StatusEvent.class);
			return new CollectionContainer<IIntStatus>(ri);
		} catch (Exception e) {
			logEvent(e);
			String str = "getLoggedHistoricStatus : Unexpected Exception in remote service " + getIdLocal() + ":\n"  + e.getMessage();
			throw new RemoteException(str);
		}
	}

	/**
	 * return the number of historic status filtered by the Filter with status level and status types.
	 *
	 * @param fdp
	 * @param callbackId
	 * @return
	 * @throws FailedRequestException
	 */
	@Override
	public Map<Integer, Integer> getHistoricSimpleStatusCount(IFdp fdp, CallbackId callbackId) throws FailedRequestException {
		Map<Integer, Integer> map = null;
		try {
			map = m_statusInfoProvider.getHistoricCategoryCounts(fdp);
		} catch (Exception ex) {
			logEvent(ex);
			String str = "Unexpected Exception in remote service " + getIdLocal() + ":\n"  + ex.getMessage();
			throw new FailedRequestException( str);
		}
		return map;
	}

	/** see {@link IStatusService#getNbOfPnDsOnRedLed(MemberFDP)} */
	@Override
	public Integer getNbOfPnDsOnRedLed(MemberFDP memberFdp) throws FailedRequestException {
		return getNbOfPndOn(RED_LED_COLOR,memberFdp);
	}

	/** see {@link IStatusService#getNbOfPnDsOnGreenLed(MemberFDP)} */
	@Override
	public Integer getNbOfPnDsOnGreenLed(MemberFDP memberFdp) throws FailedRequestException {
		return getNbOfPndOn(GREEN_LED_COLOR,memberFdp);
	}

	/**
	 * returns the number of PnDs with the given color
	 *
	 * @param colorLed
	 * @return
	 * @throws FailedRequestException
	 */
	private Integer getNbOfPndOn(String colorLed,MemberFDP memberFdp) throws FailedRequestException {
		// Only the GREEN and RED colours are accepted; any other value is a programming error, not
		// a failed request.
		if(!colorLed.equals(GREEN_LED_COLOR) && !colorLed.equals(RED_LED_COLOR)){
			throw new IllegalArgumentException("Color of led must be "+GREEN_LED_COLOR+" or "+RED_LED_COLOR+","+colorLed+" is not accepted");
		}
		// A null filter counts zero devices without querying.
		if (memberFdp == null) return 0;
		try {
			if (colorLed.equals(GREEN_LED_COLOR)){
				return m_statusInfoProvider.getNbPnDsOnGreenLed(memberFdp);
			}else
				return m_statusInfoProvider.getNbPnDsOnRedLed(memberFdp);
		} catch (Exception ex) {
			logEvent(ex);
			String str = "Unexpected Exception in remote service " + getIdLocal() + " : \n" + ex.getMessage();
			throw new FailedRequestException(str);
		}
	}
	/**
	 * Inserting statuses related to a ASStatusPlugin. One status per event, but one event for several statuses.
	 *
	 * @param cExtAlarm
	 * @param strASId
	 * @throws FailedRequestException
	 */
	public void insertEvent(Collection<IIntEvent> cExtAlarm, String strASId) throws FailedRequestException {
		debug("[ASStatusPlugin] START inserting " + cExtAlarm.size() + " events ...");
		List<IIntStatus> insertedStatusList = new ArrayList<IIntStatus>();
		List<IIntStatus> closedStatusList = new ArrayList<IIntStatus>();
		for (IExtEvent extEvent : cExtAlarm) {
			Integer idEvt = null;
			Integer statusTypeId = null;
			IIntStatus abstractStatus = null;

			debug("[ASStatusPlugin]  inserting status for alarm " + extEvent.getEventTypeId() + ".");
            // test l'appartenance à 3010-3013 (collection)
			debug("[ASStatusPlugin]  Testing event nature ...");
            idEvt = extEvent.getEventTypeId();
            // Event types 3010 to 3013 inclusive go to the collection status manager and never
            // create or close a status here.
            if(idEvt >= LAST_COLLECTION_STATUS_MIN && idEvt <= LAST_COLLECTION_STATUS_MAX){
            	debug("[ASStatusPlugin] The event #" + idEvt.toString() + " is a collection event");
            	m_collectionStatusManager.insertEvent(extEvent);
            }else{
	    		// test si c'est event de reset du type de status
            	try {
            		// Order matters: reset events are checked first, then start events, then end
            		// events, so an id configured as both a reset and a start event is handled
            		// only as a reset.
            		if (isResetEvents(idEvt)) {
						// Event ALARM_WITH_FAILURE is configured as a reset event but closes only
						// the active LIFE_ALARM_MISSING status instead of all statuses of the
						// device.
						if (idEvt == ALARM_WITH_FAILURE){
							debug("[ASStatusPlugin] The event #" + idEvt.toString() + " is a life alarm with failure");
							closedStatusList.addAll(closeAlarmMissingActiveStatuses(extEvent.getUniqueDeviceId(), extEvent.getDateTD(), extEvent.getDatePC()));
						}else{
							debug("[ASStatusPlugin] The event #" + idEvt.toString() + " is a reset event");
							closedStatusList.addAll(closeAllActiveStatuses(extEvent.getUniqueDeviceId(), extEvent.getDateTD(), extEvent.getDatePC()));
						}
					}
					// Test si l'event est un event d'activation
					else if ((statusTypeId = m_statusInfoProvider.getStatusTypeIdForStartEvent(idEvt)) != null) {
						debug("[ASStatusPlugin] The event #" + idEvt.toString() + " is an activation event");
						abstractStatus = getStatusProvider().getActiveStatus(extEvent.getUniqueDeviceId(), statusTypeId);
						// An activation event for a status type that is already active on the
						// device does nothing, so repeated start events never create duplicates.
						if (abstractStatus == null) {
							abstractStatus = getIntStatus(statusTypeId);
							if (abstractStatus == null) {
								debug("[ASStatusPlugin] abstractStatus  not found for Status type Id = " + statusTypeId , Log.WARNING,this);
								// A status type with no implementation class skips only this
								// event; the rest of the batch is still processed.
								continue;
							}
							// the communication problem status keeps the event's additional data
							if ( idEvt.equals(1013)){
								String moredata = "-";
								if(extEvent.getMoreData() != null){
									moredata = extEvent.getMoreData().toString();
								}
								abstractStatus.init(extEvent.getUniqueDeviceId(), statusTypeId, extEvent.getDateTD(), extEvent.getDatePC(),moredata,this);
							}else{
								abstractStatus.init(extEvent.getUniqueDeviceId(), statusTypeId, extEvent.getDateTD(), extEvent.getDatePC(),"-",this);
							}
							abstractStatus.commitInDatabase();
							insertedStatusList.add(abstractStatus);

						}
						// status existe déjà donc ne fait rien
					}
					// Alors ça doit être un event de fin
					else {
						statusTypeId = m_statusInfoProvider.getStatusTypeIdForEndEvent(idEvt);
						if (statusTypeId != null) {
							debug("[ASStatusPlugin] The event #" + idEvt.toString() + " is a cancellation event");
							IIntStatus existingStatus = m_statusProvider.getActiveStatus(extEvent.getUniqueDeviceId(), statusTypeId);
							if (existingStatus != null) {
								// An end event dated on the device before the status start is
								// normally ignored, as device clocks can be out of order.
								if (existingStatus.getDeviceStartDate().after(extEvent.getDateTD())){
									long milisInHour = 60 * 60 * 1000;
									// The late cancellation is still accepted when the server
									// received it more than one hour after the status server
									// start; for example a status started at 10:00 server time is
									// closed by an earlier-dated end event received at 11:00:01
									// but not at 10:59.
									Timestamp failureDatePlusHour = new Timestamp(existingStatus.getServerStartDate().getTime() + milisInHour);
									if (failureDatePlusHour.getTime() < extEvent.getDatePC().getTime()){
										existingStatus.close(extEvent.getDateTD(), extEvent.getDatePC());
										existingStatus.commitInDatabase();
										closedStatusList.add(existingStatus);
										debug("[ASStatusPlugin] Cancellation date before event start date, but event cancelled anyway, event " + idEvt.toString(), Log.WARNING,this);
									}else{
										debug("[ASStatusPlugin] Cancellation date before event start date for event " + idEvt.toString(), Log.WARNING, this);
									}
								}else{
									existingStatus.close(extEvent.getDateTD(), extEvent.getDatePC());
									existingStatus.commitInDatabase();
									closedStatusList.add(existingStatus);
									debug("[ASStatusPlugin] Event #" + idEvt.toString() + " cancelled");
								}
							} else {
								debug("[ASStatusPlugin] No active status found Event Type Id = " + idEvt.toString(), Log.WARNING,this);
							}
						}else {
							debug("[ASStatusPlugin] Status type Id not found for Event Type Id = " + idEvt.toString(), Log.DEBUG, this);
						}
					}
            	} catch(Exception e) {
            		debug(e, Log.EXCEPTION,this);
					logEvent(e);
					// Any failure aborts the rest of the batch, and no Add or Ack event is fired
					// for the statuses already committed in this call.
					throw new FailedRequestException(e.getMessage());
            	}
            }
		}
		// fire the insertion and closing events
		if (! insertedStatusList.isEmpty()) {
			fireEvent(new StatusAddEvent(insertedStatusList));
		}
		if (! closedStatusList.isEmpty()) {
			fireEvent(new StatusAckEvent(closedStatusList));
		}

		debug("[ASStatusPlugin] END  " + cExtAlarm.size() + " events inserted.");
	}
	
	/** Close and returns the life alarm missing (only one active) */
	private Collection<IIntStatus> closeAlarmMissingActiveStatuses(Integer uniqueDeviceId, Timestamp dateTD, Timestamp datePC) throws Exception{
		IIntStatus activeStatus = m_statusProvider.getActiveStatus(uniqueDeviceId, LIFE_ALARM_MISSING);
		List<IIntStatus> retReal = new ArrayList<IIntStatus>();
		if (activeStatus  == null)
			return retReal;
		//cut nanos so that 1 second later actually means more than one second later
		dateTD.setNanos(0);
		datePC.setNanos(0);
		//status can only be closed on next event local date
		if (dateTD.getTime() > activeStatus.getDeviceStartDate().getTime()){
			// Unlike the other close paths, the status is not committed here; this relies on
			// AbstractStatus.closeAllActiveStatuses to persist it.
			activeStatus.close(dateTD, datePC);
			retReal.add(activeStatus);
			AbstractStatus.closeAllActiveStatuses(uniqueDeviceId, activeStatus, this);
		}
		return retReal;
	}
	
	/**
	 * Close all active statuses for the specified device.
	 * @param uniqueDeviceId
	 * @param dateTD
	 * @param datePC
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Collection<IIntStatus> closeAllActiveStatuses(Integer uniqueDeviceId, Timestamp dateTD, Timestamp datePC) throws Exception{
		Collection<IIntStatus> allActiveStatus = m_statusProvider.getAllActiveStatus(uniqueDeviceId);
		List<IIntStatus> retReal = new ArrayList<IIntStatus>();
		// A null result from the provider means the device has no active status; an empty list is
		// returned so the caller can addAll safely.
		if (allActiveStatus  == null) {
			debug("[ASStatusPlugin] no active statuses found for device " + uniqueDeviceId);
			return retReal;
		} 

		debug("[ASStatusPlugin] " + allActiveStatus.size() + "active statuses found for device " + uniqueDeviceId );
		//cut nanos so that 1 second later actually means more than one second later
		dateTD.setNanos(0);
		datePC.setNanos(0);
		//status closed if status date < event date, or if the event is received more than one hour after the status
		for (IIntStatus status : allActiveStatus ){
			if (dateTD.getTime() > status.getDeviceStartDate().getTime()){
				debug("[ASStatusPlugin] close active status " + status.getStatusTypeId() + " for device " + uniqueDeviceId );
				status.close(dateTD, datePC);
				retReal.add(status);
				AbstractStatus.closeAllActiveStatuses(uniqueDeviceId, status, this);
			} else {
				long milisInHour = 60 * 60 * 1000;
				Timestamp failureDatePlusHour = new Timestamp(status.getServerStartDate().getTime() + milisInHour);
				// Same one-hour rule as for end events: a status whose server start date is more
				// than an hour before the reset's PC date is closed even though the reset is dated
				// earlier on the device.
				if (failureDatePlusHour.getTime() < datePC.getTime()){
					debug("[ASStatusPlugin] Reset event date before failure date, but still close active status "  + status.getStatusTypeId() + " for device " + uniqueDeviceId );
					status.close(dateTD, datePC);
					retReal.add(status);
					AbstractStatus.closeAllActiveStatuses(uniqueDeviceId, status, this);
				}
				// This message is also written when the status was in fact closed by the one-hour
				// rule just above.
				debug("[ASStatusPlugin] skip closing active status, event date before status start" + status.getStatusTypeId() + " for device " + uniqueDeviceId );
			}
		}
		return retReal;
	}

	/**
	 * tests if the event id (eventTypeId) is a defined reset event.
	 * Reset events will provoke closing the associated status type
	 */
	protected boolean isResetEvents(Integer id) {
		if (m_sCfgReader.isResetEvent(id)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * purge all elements.
	 * Must register the element in the firedEventTab
	 */
	@Override
	public void purge(final Collection<IIntStatus> extStatusCollec, CallbackId callbackId) throws  OldDataException{
		// The whole purge is refused when any status is older than what this client was last sent,
		// so nothing is purged from a stale view.
		if (isOldData(callbackId, extStatusCollec)) {
			throw new OldDataException("Old event", this);
		}
		debug("Purge " + extStatusCollec.size() + " statuses ...");
		List<IIntStatus> purgedStatusList = new ArrayList<IIntStatus>();
		for (IIntStatus extStatus : extStatusCollec) {
			try {
				IIntStatus intStatus =  extStatus;
				intStatus.setServer(this);
				intStatus.purge();
				purgedStatusList.add(intStatus);
			} catch (Exception ex) {
				logEvent(ex);
				debug(ex.getMessage());
			}
		}
		fireEvent(new StatusPurgeEvent(purgedStatusList));
	}

	/**
	 * get the internal Implementation of the status
	 *
	 * @param statusTypeId
	 * @return
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws Exception
	 * @see {@link AbstractStatus}
	 */
	@SuppressWarnings("unchecked")
	public IIntStatus getIntStatus(Integer statusTypeId) throws IllegalAccessException, InstantiationException, Exception {
		Class statusClass = m_statusInfoProvider.getClassName(statusTypeId);
		// Each status type maps to an implementation class instantiated through its no-argument
		// constructor.
		IIntStatus status = (IIntStatus) statusClass.newInstance();
		status.setServer(this);
		return status;
	}

	/**
	 * get an instance of the Status Provider
	 *
	 * @return
	 */
	public StatusProvider getStatusProvider() {
		return m_statusProvider;
	}
	/**
	 * get an instance of the Status Information Provider
	 *
	 * @return
	 */
	@Override
	public IStatusInfoProvider getStatusInfoProvider() throws FailedRequestException  {
		// Created lazily, so it is available during initialisation before pkfServiceInit assigns
		// it.
		if (m_statusInfoProvider == null) {
			try {
				m_statusInfoProvider = new StatusInfoProvider(this);
			} catch (Exception e) {
				throw new FailedRequestException(e.getMessage());
			}
		}
		return m_statusInfoProvider;
	}

	/**
	 * get the Translated status categories
	 */
	@Override
	public Map<Integer, String> getTranslatedStatusCategories(Locale locale) throws FailedRequestException {
		try {
			return m_statusInfoProvider.getTranslatedStatusCategories(locale);
		} catch (Exception ex) {
			logEvent(ex);
			String str = "Unexpected Exception in remote service " + getIdLocal() + ":\n"  + ex.getMessage();
			throw new FailedRequestException( str);		
		}

	}

	/**
	 * get the Translated status list for all types of status list
	 */
	@Override
	public Map<Integer, String> getTranslatedStatusTypes(Locale locale) throws FailedRequestException {

		try {
			return m_statusInfoProvider.getTranslatedStatusTypes(locale);
		} catch (Exception ex) {
			logEvent(ex);
			String str = "Unexpected Exception in remote service " + getIdLocal() + ":\n"  + ex.getMessage();
			throw new FailedRequestException( str);
		}

	}

	/***************************************************************************************
	 * This part is in charge of indicators management (insert, get current, historic, )
	 ***************************************************************************************/

	/**
	 * get the indicators received from a device.
	 */
	@Override
	public Collection<IIntIndicator> getCurrentIndicators(IFdp fdp, QueryOptions f , CallbackId callbackId ) throws FailedRequestException {
		Collection<IIntIndicator> col = null;
		try {
			col =  m_indicatorProvider.getCurrentIndicators(fdp, f);
			m_dispatcher.clearPollingQueue(callbackId, IndicatorsEvent.class);
		} catch (Exception e) {
			logEvent(e);
			throw new FailedRequestException(e.getMessage());
		}
		return col;
	}

	/**
	 * get the historice indicators from a device.
	 */
	@Override
	public Collection<IIntIndicator> getHistoricIndicators(IFdp fdp, QueryOptions f , CallbackId callbackId)  throws FailedRequestException {
		Collection<IIntIndicator> col = null;
		try {
			col =  m_indicatorProvider.getHistoricIndicators(fdp, f);
			m_dispatcher.clearPollingQueue(callbackId, IndicatorsEvent.class);
		} catch (Exception e) {
			logEvent(e);
			throw new FailedRequestException(e.getMessage());
		}
		return col;
	}

    /**
	 * get the current Last Communication Indicators.
	 */
    @Override
    public Collection<IIntIndicator> getCurrentLastCommIndicators(IFdp fdp, QueryOptions f , CallbackId callbackId)  throws FailedRequestException {
        try {
            // Uses the LastCommIndicator mapper, so only last communication indicators are
            // returned.
            Collection<IIntIndicator> col = m_indicatorProvider.getCurrentIndicator(fdp, f, new CurrentLastCommIndicatorDBMapper());
            m_dispatcher.clearPollingQueue(callbackId, IndicatorsEvent.class);
            return col;
        } catch (Exception e) {
            logEvent(e);
            throw new FailedRequestException(e.getMessage());
        }
    }

	/**
	 * method used by the filterService to insert indicators.
	 */
	@Override
	public void insertIndicator(ICcfStatus extStat) throws FailedRequestException, ForbiddenDeviceCreationException {
		debug(" Inserting status indicator " + extStat.toString());
		debug("   type " + extStat.getStatusType());
		IIntIndicator intStat = null;
		Integer uniqueDeviceId = 0;
		try {
			intStat = getIntIndicator(extStat.getStatusType());
	        Member mb = getMember(extStat.getDeviceId());
	        if (mb == null) {
	            throw new  MemberNotFoundException(extStat.getDeviceId());
	        }
            // Member ids are strings; a non-numeric id throws NumberFormatException, which is
            // reported as a FailedRequestException.
            uniqueDeviceId = Integer.valueOf(mb.getId());
			intStat.init( extStat.getDatePC(), uniqueDeviceId, extStat);
			// The indicator is queued, not inserted, so this call returns before the database
			// write, and the event for it is fired later from the insertion thread.
			m_taskInsertIndicators.addIndicatorsToProcess(intStat);
		} catch (ForbiddenDeviceCreationException e) {
			debug(e.getMessage());
			throw e;
		} catch (Exception ex) {
			logEvent(ex);
			String str =  "Unexpected Exception in remote service " + getIdLocal() + ":\n"  + ex.getMessage();
			throw new FailedRequestException(str);
		}
		debug(" End of status indicator insertion.");
	}

	/**
	 * inserts the indicator in database, fires the indicator event and dispatches it to the filter service if connected
	 */
	private void insert(IIntIndicator intIndicator) {
		debug("Start inserting 1 indicateur ..", Log.DEBUG_METHOD, this);
		try {
			// An SQL failure is only logged; the event is still fired and the indicator still
			// forwarded, so listeners may see an indicator that was never stored.
			intIndicator.insert();
		} catch (SQLException e1) {
			debug(e1, Log.EXCEPTION, this);
			logEvent(e1);
		}
		fireEvent(new IndicatorsEvent(Collections.singletonList(intIndicator)));
		if (intIndicator instanceof LastCommIndicator) {
			// lastComStateJob is created only when the alarm server connects; before that a
			// LastCommIndicator here throws, which the insertion loop catches and logs.
			lastComStateJob.updateDelay((LastCommIndicator) intIndicator);
		}
		// m_filterServiceConn stays null when sending to the filter service is disabled or its
		// connection could not be built.
		if (m_filterServiceConn != null) {
			try {
				m_filterServiceConn.filterAndDispatch(intIndicator);
			} catch (Exception e) {
				debug(e, Log.EXCEPTION, this);
				logEvent(e);
			}
		}
	}

	/**
	 * dispatches the indicator to the filter service, if connected.
	 */
	public void indicator2eventReport(IIntIndicator intStat) {
		 if (m_filterServiceConn != null) {
			try {
				m_filterServiceConn.filterAndDispatch(intStat);
			} catch (Exception e) {
				debug(e, Log.EXCEPTION, this);
				logEvent(e);
			}
		 }
	 }

	/**
	 * method used by the filterService to insert communication counters.
	 */
	@Override
	public void insertComCounters(ComCountersStatusObject comCounters) throws FailedRequestException {
		debug(" Inserting communication counters " + comCounters.toString(),Log.DEBUG,this);
		ComCountersStatus comCountersStatus = null;
		try {
			Member mb = getMember(comCounters.getDeviceId());
			if (mb == null) {
				throw new MemberNotFoundException(comCounters.getDeviceId());
			}
			Integer uniqueDeviceId = Integer.valueOf(mb.getId());

			Integer fribFlag = comCounters.getFribFlag();
			Timestamp dateReset = comCounters.getDateReset();
			Integer networkType = comCounters.getNetworkType();
			Integer lastError = comCounters.getLastError();
			Integer err1 = comCounters.getErr1();
			Integer err2 = comCounters.getErr2();
			Integer err3 = comCounters.getErr3();
			Integer err4 = comCounters.getErr4();
			Integer err5 = comCounters.getErr5();
			Integer err6 = comCounters.getErr6();
			Integer err7 = comCounters.getErr7();
			Integer err8 = comCounters.getErr8();
			Integer err9 = comCounters.getErr9();
			Integer err10 = comCounters.getErr10();
			Integer sms1 = comCounters.getSms1();
			Integer sms2 = comCounters.getSms2();
			Integer sms3 = comCounters.getSms3();
			Integer sms4 = comCounters.getSms4();
			Integer network1 = comCounters.getNetwork1();
			Integer network2 = comCounters.getNetwork2();
			Integer network3 = comCounters.getNetwork3();
			Integer network4 = comCounters.getNetwork4();
			Integer network5 = comCounters.getNetwork5();
			Integer network6 = comCounters.getNetwork6();
			Integer cmp = comCounters.getCmpTimeOut();
			Integer incoming1 = comCounters.getIncoming1();
			Integer incoming2 = comCounters.getIncoming2();

			comCountersStatus = new ComCountersStatus(uniqueDeviceId, fribFlag, dateReset, networkType, lastError, err1, err2, err3,
					err4, err5, err6, err7, err8, err9, err10, sms1, sms2, sms3, sms4, network1, network2, network3, network4,
					network5, network6, cmp, incoming1, incoming2, this);
			comCountersStatus.insert();

		} catch (Exception ex) {
			logEvent(ex);
			String str =  "Unexpected Exception in remote service " + getIdLocal() + ":\n"  + ex.getMessage();
			throw new FailedRequestException(str);
		}
		debug(" End of Communication Counters insertion.",Log.DEBUG_METHOD,this);
	}

	/**
	 * get the implementation of the Indicator
	 *
	 * @param indicatorType
	 * @return
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws Exception
	 * @see {@link IIntIndicator}
	 */
	@SuppressWarnings("unchecked")
	public IIntIndicator getIntIndicator(StatusObjectType indicatorType) throws IllegalAccessException, InstantiationException,
			Exception {
		Class indicClass = m_indicatorInfoProvider.getClassName(indicatorType);
		// An indicator type with no configured class is rejected with its numeric value in the
		// message.
		if (indicClass == null) { throw new Exception("no Indicator found for type #" + indicatorType.getValue()); }
		IIntIndicator status = (IIntIndicator) indicClass.newInstance();
		status.setServer(this);
		return status;
	}

	/**
	 * get an instance of the IndicInfoProvider
	 *
	 * @return
	 */
	@Override
	public IndicatorInfoProvider getIndicatorInfoProvider() {
		return m_indicatorInfoProvider;
	}

	/**
	 * get Accepted indicator type translations
	 */
	@Override
	public Map<IndicatorType, String> getTranslatedAcceptedIndicatorTypes(Locale locale) throws FailedRequestException {
		try {
			return m_indicatorInfoProvider.getTranslatedIndicatorTypes(locale, m_colAcceptedIndicatorTypes);
		} catch (Exception ex) {
			logEvent(ex);
			String str = "Unexpected Exception in remote service " + getIdLocal() + ":\n"  + ex.getMessage();
			throw new FailedRequestException( str);
		}
	}

	/**
	 * get the Translated indicator list for all types of indicators
	 */
	@Override
	public Map<IndicatorType, String> getTranslatedIndicatorTypes(Locale locale) throws FailedRequestException {

		try {
			return m_indicatorInfoProvider.getTranslatedIndicatorTypes(locale, null);
		} catch (Exception ex) {
			logEvent(ex);
			String str = "Unexpected Exception in remote service " + getIdLocal() + ":\n"  + ex.getMessage();
			throw new FailedRequestException( str);
		}

	}
	
	/***************************************************************************************
	 * This part is in charge of thresholds management  
	 ***************************************************************************************/

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusService#getAllIndicStateThresholds()
	 */
	@Override
	public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds() {	
		try{
			return m_statusInfoProvider.getAllIndicStateThresholds();
		} catch (SQLException e) {
			logEvent(e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			logEvent(e);
			e.printStackTrace();
		} catch (Exception e) {
			logEvent(e);
			e.printStackTrace();
		}
		
		// Errors return null, so callers that dereference the map fail with a
		// NullPointerException.
		return null;
	}

		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusService#getAllIndicStateThresholds(java.lang.Integer, java.lang.Boolean)
		 */
		@Override
		public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds(Integer elementId, Boolean inherit) {
			try{
				return m_statusInfoProvider.getAllIndicStateThresholds(elementId, inherit.booleanValue());
			} catch (SQLException e) {
				logEvent(e);
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				logEvent(e);
				e.printStackTrace();
			} catch (Exception e) {
				logEvent(e);
				e.printStackTrace();
			}
			
			return null;
		}

	/**
	 * @see StatusService#getAllIndicStateThresholds(Integer, Boolean)
	 * @param deviceId Must be a device or a pnd
	 * @param indicValueId
	 * @return
	 */
	public IndicStateThresholdValues getIndicStateThresholds(Integer deviceId, IndicValueId indicValueId) {
		// A null map from a failed lookup throws a NullPointerException here; a missing id returns
		// null.
		return getAllIndicStateThresholds(deviceId, true).get(indicValueId);
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusService#getAllDevicesIndicStateThresholds()
	 */
	@Override
	public Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> getAllDevicesIndicStateThresholds() {
		Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> map = new HashMap<Integer, Map<IndicValueId, IndicStateThresholdValues>>();
		
		try {
			List<Member> devices = m_treeManagerConnection.getMemberList(new AcceptAllFdp(), "PARK", Device.class);
			
			 for (Member member: devices) {
				 // Device ids are numeric strings; a parse failure stops the loop and returns the
				 // devices collected so far.
				 Integer deviceId= Integer.parseInt(member.getId());
				 Map<IndicValueId, IndicStateThresholdValues> mapForDevice = getAllIndicStateThresholds(deviceId, true);
				 map.put(deviceId, mapForDevice);
			 }
		} catch (Exception e) {
			logEvent(e);
			e.printStackTrace();
		}
		return map;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusService#updateIndicStateThresholdValues(java.util.Map)
	 */
	@Override
	public void updateIndicStateThresholdValues(final Map<IndicValueId, IndicStateThresholdValues> indicSingleValuesToThresholdsMap) {
		try {
			m_statusInfoProvider.updateIndicStateThresholdValues(indicSingleValuesToThresholdsMap);
			// Running jobs get new thresholds only after the database update has succeeded.
			updateLastComAndLastCollectionThresholds(indicSingleValuesToThresholdsMap);
		} catch (Exception e) {
			logEvent(e);
			e.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.StatusService.IStatusService#getAllIndicThresholdValuesTranslations(java.util.Locale)
	 */
	@Override
	public Map<Integer, String> getAllIndicThresholdValuesTranslations(Locale locale) throws FailedRequestException {
		try{
			return m_statusInfoProvider.getAllIndicThresholdValuesTranslations(locale);
		}catch (Exception ex){
			logEvent(ex);
			String str = "Unexpected Exception in remote service " + getIdLocal() + ":\n"  + ex.getMessage();
			throw new FailedRequestException(str);
		}
	}
	
	/*******************************************************************************************************
	 *	Last com state 
	 *******************************************************************************************************/
	
	/** delay before the first run fixed to 12 minutes */
	private static final long LAST_COM_TIMER_DELAY_DEFAULT=720000;//12 min
	/** update period fixed to 15 minutes */
	private static final long LAST_COM_TIMER_PERIOD_DEFAULT=900000;//15min
	
	private void startLastComStateJob() {
		startLastComStateJob(LAST_COM_TIMER_DELAY_DEFAULT, LAST_COM_TIMER_PERIOD_DEFAULT);
	}

	/**
	 * Initializes and schedules the job which computes the last com delay state of each device.
	 * The initial states are built from the current last communication indicators and
	 * the active communication problem statuses.
	 */
	private void startLastComStateJob (long delay, long period) {
		try {
			lastComStateJob = new LastComStateJob(this);
			//For each device in problem is set to ERROR in LastComStateDelay
			HashSet<Integer> devicesWithCommProblem = retrieveAllDeviceIdWithCommunicationProblemFromCurrentStatuses();
			// where are all current Last communication for each device 
			Collection<LastComStateDelay> stateDelays = new ArrayList<LastComStateDelay>();
			Collection<IIntIndicator> lastComIndicators = m_indicatorProvider.getCurrentIndicator(new AcceptAllFdp(), new QueryOptions(), new CurrentLastCommIndicatorDBMapper());
			for (IIntIndicator indicator: lastComIndicators) {
				// The LastCommIndicator mapper makes every returned indicator a LastCommIndicator,
				// so the cast holds.
				LastCommIndicator lastComIndicator = (LastCommIndicator) indicator;
				Integer deviceID = lastComIndicator.getUniqueDeviceId();
				IndicStateThresholdValues lastComThresholds = getDeviceThresholds(deviceID, IndicValueId.LAST_COMM );
				// A device without LAST_COMM thresholds makes getHighConstant throw, aborting job
				// initialisation for all devices.
				LastComStateDelay stateDelay = createStateDelay(deviceID, lastComIndicator.getLastComDate(), lastComThresholds.getHighConstant());
				if (devicesWithCommProblem.contains(deviceID)) {
					// Devices with an active communication problem status start in ERROR, others
					// in NORMAL.
					stateDelay.setStateId(IndicState.ERROR.getIntValue());
				} else {
					stateDelay.setStateId(IndicState.NORMAL.getIntValue());
				}
				stateDelays.add(stateDelay);
			}
			lastComStateJob.init(stateDelays);
			//schedule task  
			scheduleJob (lastComStateJob,  LAST_COM_TIMER_DELAY_DEFAULT, LAST_COM_TIMER_PERIOD_DEFAULT);
			
		} catch (Exception e) {
			debug(" Error when initializing the LastComStateJob " + e.getMessage());
			logEvent(e);
		}
	}
	
	public Timer scheduleJob (TimerTask task, long taskDelay, long taskPeriod) {
		// Each call creates a separate timer thread, which is not cancelled on shutdown.
		Timer timer = new Timer();
		timer.schedule(task, taskDelay,taskPeriod);
		return timer;
	}
	
	private  LastComStateDelay createStateDelay(Integer deviceId,  Timestamp lastComDate, Integer lastComThresholdHigh) {
		LastComStateDelay stateDelay = new LastComStateDelay(deviceId,lastComDate);  
		stateDelay.setLastComIndicatorThresholds(lastComThresholdHigh);
		return stateDelay;
	}

	private IndicStateThresholdValues getDeviceThresholds(Integer elementId, IndicValueId indicValueId) {		
		Map<IndicValueId, IndicStateThresholdValues> thresholds = getAllIndicStateThresholds(elementId,Boolean.TRUE);
		return thresholds.get(indicValueId);
	}
	
	 /**
	  * Retrieve all current status of type 1013 (communication problem)
	  * It gives all  DeviceId with this current status
	  * @return
	  * @throws RemoteException
	  * @throws Exception
	  */
	@SuppressWarnings("unchecked")
	private HashSet<Integer> retrieveAllDeviceIdWithCommunicationProblemFromCurrentStatuses() throws RemoteException, Exception {
		HashSet<Integer> devicesWithCommProblem = new HashSet<Integer>();
		Collection<IIntStatus> commProblems;
		// Status type 1013 is the communication problem status.
		commProblems = m_statusProvider.getCurrentStatus(new StatusTypeFDP(Collections.singletonList (new StatusType(Integer.valueOf(LastComStateJob.COMMUNICATION_PROBLEM_STATUS)))), new QueryOptions()).retrieveAllData();
		for(IIntStatus commProblem : commProblems) 	
			devicesWithCommProblem.add(commProblem.getUniqueDeviceId());
		return devicesWithCommProblem;
	}
	
    private void updateLastComAndLastCollectionThresholds(Map<IndicValueId, IndicStateThresholdValues> thresholds) {
		IndicStateThresholdValues lastThresholds = null;
		m_collectionStatusManager.updateThresholds(thresholds);
		lastThresholds = thresholds.get(IndicValueId.LAST_COMM);
		if (lastThresholds != null) {
			// lastComStateJob is null until the alarm server has connected, so a LAST_COMM update
			// before that throws and is logged by the caller.
			lastComStateJob.updateThresholds(lastThresholds);
		}
	}

    /**
	* get the availability as an array 
	* of <code>devices</code> length containing an array of 
	* the {@link Failure}s for each devices which occured between <code>beginDate</code>
	*  and <code>endDate</code>.
	* @param devices [] The list of devices for which to return availability info. 
	* @param beginDate The beginning date for the computation range. 
	* @param endDate The end date for the computation range. 
	*/
    @Override
	public Failure[][] getAvailability(int [] devices, Date beginDate, Date endDate)  throws RemoteException {
    	return new AvailabilityProvider(this,this).getFailures(devices, beginDate, endDate);
    }  

    /**
	* get the availability as an array 
	* of <code>devices</code> length containing an array of 
	* the {@link Failure}s for each devices which occured between <code>beginDate</code>
	*  and <code>endDate</code>, among which are only selected the failures
	*  that satisfy <code>fdp</code>
	* @param devices[] The list of devices for which to return availability info. 
	* @param beginDate The beginning date for the computation range. 
	* @param endDate The end date for the computation range. 
	* @param fdp the filter which will select or not particular failures. 
	*/
    @Override
	public Failure[][] getAvailability(int [] devices, Date beginDate, Date endDate, IFdp fdp)  throws RemoteException{	
    	return new AvailabilityProvider(this,this).getFailures(devices, beginDate, endDate, fdp);
    }
	
    /**
     * get the tree of all the status types of status categories
     */
	@Override
	public DefaultMutableTreeNode getStatusTypeTree()  throws FailedRequestException{
		try{
			return m_statusInfoProvider.getStatusTypeTree();
		} catch (Exception ex) {
			logEvent(ex);
			String str = "Unexpected Exception in remote service " + getIdLocal() + ":\n"  + ex.getMessage();
			throw new FailedRequestException(str);
		}
	}

	/**
	 * get High Enforcement status
	 */
	@Override
	public Boolean isHighEnforcementEnabled() {
		try {
			return getPropertyReader().getAsBoolean(IDINI_SUPERVISOR_HIGHENFORCEMENT);
		} catch (Exception e) {
			debug(e.getMessage());
			logEvent(e);
			return Boolean.FALSE;
		}
	}
	
	private boolean isOldData(CallbackId callbackId, Collection<IIntStatus> objectsCol) { 
		boolean oldObject = false;
		for (IIntStatus object: objectsCol) {
			// Stops at the first old object, since one is enough to refuse the whole collection.
			oldObject = m_dispatcher.isOldObject(callbackId, object);
			if (oldObject) {
				break;
			}
		}
		return oldObject;
	}
	
	/**
	 * Get the delay of all the devices from indicators Last COM (filtered by <code>IFdp</code> objects ).
	 * @param fdp filter
	 * @return  The map <Member, delay (in milliseconds)>.
	 */
	@Override
	public Map<Member, Long> getMembersDelaySinceLastComm(IFdp fdp) throws FailedRequestException {
		Map<Member, Long> membersToDelay = new HashMap<Member, Long>();
		// A null callback id clears no client's polling queue in this internal use.
		Collection<IIntIndicator> lastCommIndicators = getCurrentLastCommIndicators(fdp,  new QueryOptions(), null);
		if(null != lastCommIndicators){
			for(IIntIndicator lastComm : lastCommIndicators){
				// A missing last communication date gives a delay of -1.
				long delay = computeDelay(((LastCommIndicator) lastComm).getLastComDate());
				Member member=null;
				try {
					member = getMember(lastComm.getUniqueDeviceId());
				} catch (TreeHandlerException e) {
					debug("[StatusService : getMembersDelaySinceLastComm] : Error to get Member for the uniquedeviceId = " + lastComm.getUniqueDeviceId());
					logEvent(e);
				}
				if(member != null){
					membersToDelay.put(member,delay);
				}
			}
		}
		return membersToDelay;
	}
	
	/**
	 * Compute the delay between the current date and the last date in paramater.
	 * 
	 * @param lastComDate - the date to compute delay until now 
	 * @return long - delay in millisec, -1 if no date
	 */
	private long computeDelay(Timestamp lastComDate){
		long delay = -1;
		if(lastComDate != null){
			long lastComInmillis = lastComDate.getTime();
			long now = System.currentTimeMillis();
			// Delay in milliseconds; a last communication dated in the future gives a negative
			// value.
			delay = now - lastComInmillis;
		}
		return delay;
	}

	public boolean checkIfDeviceIsConnected(Integer uniqueDeviceId) 
	{		
		try {    
			if(m_attributeManagerConnection == null) {
				// Without an attribute manager connection a device is treated as connected, and
				// also on any lookup error; a missing attribute means disconnected.
				return true;
			}
			MixParamAttr attr = (MixParamAttr)m_attributeManagerConnection.getAttributes(
					uniqueDeviceId, MixParamAttr.class.toString());
			return attr == null?false:attr.getConnectionState().booleanValue();      
		} catch (Exception e) {
			debug("Error occured while trying to retrieve Map Of All Current Indicators Of Connected Devices : "+e.getMessage());
			logEvent(e);
			return true;
		}
	}

	public Timestamp getDateOfInit(Integer uniqueDeviceId) {
		java.sql.Timestamp ret = null;
		try {    
			if(m_attributeManagerConnection == null) {
				return ret;
			}
			GenericDeviceParamAttr attr = (GenericDeviceParamAttr)m_attributeManagerConnection.getAttributes(
					uniqueDeviceId , GenericDeviceParamAttr.class.toString());
			if (attr != null) {
				ret = attr.getReceivedParamDate();
				// the default received date means no parameters were received
				if (ret.getTime() == (GenericDeviceParamAttr.DEFAULT_RECEIVED_DATE).getTime()){
					ret = null;
				}
			}
			return ret;
		} catch (Exception e) {
			debug("Error occured while trying to retrieve ReceivedParamDate Of Connected Devices : "+e.getMessage());
			logEvent(e);
		}
		return ret;
	}

	public Boolean isActive(Integer uniqueDeviceId) {
		Boolean ret = false;
		try {    
			if(m_attributeManagerConnection == null) { 
				// Without an attribute manager connection, missing attributes or an error, the
				// device is reported not active; active means connected and not blacklisted.
				return false;
			}
			MixParamAttr attr = (MixParamAttr)m_attributeManagerConnection.getAttributes(
					uniqueDeviceId, MixParamAttr.class.toString());
			if (attr != null) {
				ret = !attr.getBlacklisted() && attr.getConnectionState();
			}
		} catch (Exception e) {
			debug("Error occured while trying to retrieve MixParamAttr Of Connected Devices : "+e.getMessage());
			logEvent(e);
		}
		return ret;
	}
	
    /**
	 * Put the Last Communication state to OFFLINE and set the duration to ZERO 
	 * 
	 * @param deviceId Integer to be put OFFLINE
	 */
    @Override
    public void deviceConnectionGetOffline(Integer deviceId) throws RemoteException {
		try {
			// lastComStateJob is null until the alarm server connects, so the call fails before
			// that and is reported as a RemoteException.
			lastComStateJob.ackActiveEvents(deviceId, "DISCONNECTED");
		} catch (Exception e) {
			logEvent(e); 
			throw new RemoteException(e.getMessage()); 
		}
    }

	/**
	 * Put the Last Communication state to ONLINE and set the deviceCom to current time 
	 * 
	 * @param deviceId Integer to be put ONLINE
	 */
    @Override
    public void deviceConnectionGetOnline(Integer deviceId) throws RemoteException {
		try {
			lastComStateJob.activeLastCommunication(deviceId);
		} catch (Exception e) {
			logEvent(e); 
			throw new RemoteException(e.getMessage());
		}
    }
    
    // connection used for the selects to the database
    public ObservableConnection getDbForSelect() {
        return m_dbConnectionForSelect;
    }
    
	protected void initDbConnectionForSelect() throws ServiceInitialisationException {
		try {
			m_dbConnectionForSelect = new ObservableConnection(getPropertyReader().getDefaultReader());
		} catch (Exception e) {
		    debug(e, Log.EXCEPTION, this);
			ServiceInitialisationException sie = new ServiceInitialisationException("StatusService", e);
			// Keeps the cause's stack trace on the wrapper so the log points at the original
			// failure.
			sie.setStackTrace(e.getStackTrace());
			throw sie;
		}
	}

	protected void waitForAlarmServerStarted() {
		// Blocks until the alarm server is reachable, so init waits here before loading status
		// types from it.
		ProxyServiceConnection.waitForConnection(IAlarmServer.class);
	}
	
	@Override
	protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException {
		return new ThreadPooledRemoteServiceMgt(this);
	}
	
	public TreeManagerConnection getTreeManagerConnection(){
		return m_treeManagerConnection;
	}
	
	/**
	 * Thread that manage the indicator insertion.
	 * This job keeps the order of insertion.
	 *
	 */
	
	class TaskInsertIndicators extends Thread {
		/**
		 * The queue of the elements to process
		 */
		private final Vector<IIntIndicator> m_ObjectProcess_sync = new Vector<IIntIndicator>();
		
		public TaskInsertIndicators() {
			super("TaskInsertIndicators");
			// process the elements as soon as they are present
			setPriority(Thread.MAX_PRIORITY);
			start();
		}

		/**
		 * To know if there is an object to process
		 * 
		 * @return true if there is an object to process
		 */
		private boolean isNextObjectToProcess() {
			synchronized (m_ObjectProcess_sync) {
				// Empty queue reads as nothing to process; a non-empty queue means at least one
				// indicator is waiting for the insertion thread.
				return (m_ObjectProcess_sync.size() == 0) ? false : true;
			}
		}

		/**
		 * add an object to process
		 * 
		 * @param Indicators
		 */
		public void addIndicatorsToProcess(IIntIndicator Indicators) {
			// The events are locked
			synchronized (m_ObjectProcess_sync) {
				// After interruption new indicators are silently dropped, so nothing is queued
				// that the stopped thread would never insert.
				if (!isInterrupted()){
					m_ObjectProcess_sync.add(Indicators);
					// Wakes the insertion thread if it is blocked in waitForObject; the notify
					// must happen while holding the queue lock.
					m_ObjectProcess_sync.notify();
					debug("TaskInsertIndicators : addIndicatorsToProcess indicators file size = " + m_ObjectProcess_sync.size(),Log.DEBUG,this);
				}
			}
		}

		/**
		 * Getting the next object to process
		 * 
		 * @return the next object to process
		 */
		private IIntIndicator getNextObjectToProcess() {
			IIntIndicator result = null;
			synchronized (m_ObjectProcess_sync) {
				if (!isInterrupted()){
					// Taken from index 0 so indicators are inserted in the order they were queued;
					// callers reach here only after waitForObject, but a wakeup with an empty
					// queue would make remove(0) throw, which run() catches as a Throwable and
					// then loops.
					result = m_ObjectProcess_sync.remove(0);
				}
			}
			return result;
		}

		/**
		 * Wait for an object.
		 */
		protected void waitForObject() {
			// Block the queue of events to process
			synchronized (m_ObjectProcess_sync) {
				// if there is no object, the thread waits till one arrives
				if (m_ObjectProcess_sync.size() == 0) {
					try {
						// The interrupt flag is checked under the queue lock, so once shutdown has
						// interrupted the thread it does not start a new wait.
						if (!isInterrupted()){
							m_ObjectProcess_sync.wait();
						}
					}  catch (InterruptedException ie) {
						debug("TaskInsertIndicators : object process stopped", Log.DEBUG, this);
						// Catching InterruptedException clears the interrupt flag, so it is set
						// again here to make run() leave its loop.
						interrupt();
					}
				}
			}
		}

		/**
		 * Method from the Thread. Inserts the queued indicators as they arrive.
		 */
		@Override
		public void run() {
			// The loop ends only through interruption, which shutdown requests through
			// interrupt(); an exception from a single insertion never stops the thread.
			while (!isInterrupted()) {
				try {
					// waiting for elements
					waitForObject();
					// Getting the next object to process
					IIntIndicator eventsToManage = getNextObjectToProcess();
					try {
						if (eventsToManage != null) {
							StatusService.this.insert(eventsToManage);
						}
					} catch (Exception e) {
						logEvent(e);
					}

				} catch (Throwable e) {
					debug(new Exception(e), Log.EXCEPTION, this);
				}
			}
			debug("Stop TaskInsertIndicators ..", Log.DEBUG, this);
		}
	} 
}
