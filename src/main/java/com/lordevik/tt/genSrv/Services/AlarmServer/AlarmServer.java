package com.lordevik.tt.genSrv.Services.AlarmServer;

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
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReaderUTF8;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.Triplet;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmAckEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmAddEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmPurgeEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmUpdateEvent;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.OtherEvent;
import com.lordevik.tt.genSrv.Services.Purge.PurgeConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.filterService.FilterServiceConnection;
import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;
import com.lordevik.tt.genSrv.management.mainMonitor.MainMonitorManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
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
import java.util.Random;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.Vector;

import javax.management.NotCompliantMBeanException;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class which provides methods to manage events.
 * @see PkfRemoteService
 */

public class AlarmServer extends PkfRemoteService implements IAlarmServer
{

	public static final String EVENTS_UPDATER_LOG_FILE_NAME = "eventsUpdater.log";

	/**
	 * Comment for <code>serialVersionUID</code>
	 */
	private static final long serialVersionUID = 754038305873247496L;
  
  	/**
	 * debugging default level is set to the lowest level = level 1
	 */
	public static final long DEBUG_LEVEL = 1;
  
	/**
	 * Keys read from the new event types file: each alarm group holds cat, periph and desc
	 * entries.
	 */
	public static final String IDINI_ALRM = "alarm";
	public static final String IDINI_ALARM_CAT = "cat";
	public static final String IDINI_ALARM_PERIPH = "periph";
	public static final String IDINI_ALARM_DESC = "desc";
	
	public static final String IDINI_TREEID = "tree.id";
	public static final String IDINI_ACK = "autoack";
	public static final String IDINI_USE_DELAY = "useStoredDelay";
	public static final String IDINI_DELAY = "specDelay";
	public static final String IDINI_PERF = "performance.measure";
	public static final String IDINI_SEND_EVENTS_TO_FILTER_SERVICE = "sendEventsToFilterService";
	public static final String IDINI_FILTER_SERVICE_SPOOLER = "sendEventsToFilterService.spooler";
	public static final String IDINI_MAX_LINE_EVENTCOUNTER = "MaxLineEventCounter";
	public static final String EVENT_LIST_FILE_NAME = "newEventsList";
	/**
	 * Ignore-list group keys: list is the codes, date is when it takes effect, percentage is the
	 * share of matching events that are dropped.
	 */
	private static final String IDINI_ALARM_IGNORE_LIST_ID = "specialAlarmList";
	private static final String IDINI_ALARM_IGNORE_LIST = "list";
	private static final String IDINI_ALARM_IGNORE_LIST_DATE = "date";
	private static final String IDINI_ALARM_IGNORE_LIST_PERCENTAGE = "percentage";
	private static final String ID_ALL_PARKS = "all";
	
	private static final String IDINI_EXCLUDE_SYSTEM_EVENTS_FROM_JMX = "excludeSystemEventsFromJMX";

	protected RemoteEventDispatcher m_dispatcher;
	/**
	 * Starts as true so that the stopwatch at the top of pkfServiceInit is started before the
	 * property is read. If the property later sets it to false, perfEnd is skipped.
	 */
	private boolean m_bPerfMeasure = true;
	private boolean m_bAutoAck;
	private boolean m_bUseStoredDelay;
	private boolean m_sendEventsToFS;
	private long m_lDelay;
	
	//-------------- nb events has impacts on JMX indicator => drives the Monitor performance
	private boolean m_excludeSystemEventsFromJMX = true;
  //--------------
  
	private boolean m_isFilterServiceConnected = false;
	private final Object m_waitFilterServiceConnected = new Object();
	
	private Timer m_timer = null;
	private ASPluginManager m_pluginMngr;
	private String m_strPark;
	protected TreeManagerConnection m_treeMng; // TreeManager naturally
												// connected
	private FilterServiceConnection m_filterServiceConn;	
	
	protected EventProvider m_eventProvider;
	private EventInfoProvider m_eventInfoProvider;
	private HashMap<String,Triplet<Date, Integer, HashSet<Integer>>> m_alarmIgnoredList;
	
	protected ParkFinder m_parkFinder = null;
	/** connection used for selects, see initDbConnectionForSelect */
	private ObservableConnection m_dbConnectionForSelect;
	
	private Random m_randomGenerator = null;
	
	public static final long UNKNOWN_AGENT_CODE=0;
	
	/**
	 * Name of the directory which contains data
	 */
	private static final String DATA_DIR_NAME = "data";

	private File m_eventsDefinitionsLogFile = null;

  /**
	 * Dispatch event.
	 * @param event to dispatch to remote calling sessions.
   * @see DispatchableEvent
	 */
	public void fireEvent(DispatchableEvent<? extends DispatchableEventListener> event)
	{
		m_dispatcher.dispatchEvent(event);
	}

	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
	{
		return m_dispatcher.getProxy();
	}
  
  /**
   * Returns the Identifier of the remote service.<br>
   * Each service must provide only on instance of it ; a service returned by the service manager is however identified by a instance identifier factoring other informations.
   * @return Name of the service role. (<code>AlarmServer</code>)
   */
	protected String getInterfaceId()
	{
		return "AlarmServer";
	}
  
	/**
	 * Give the <code>Member</code> associated to <code>IExternalReference</code> on which is attached the current device child condition.
	 * @return the <code>Member</code> associated to <code>IExternalReference</code> on which is attached the current device child condition.
	 */
	public Member getMember(IExternalReference ref) 
	{
		// Returns null when the tree manager lookup throws.
		Member member = null;
	
		try 
		{
			member = m_treeMng.getMember(m_strPark, ref);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			logEvent(e);
		}

		return member;
	}

	/**
     * Returns the EventInfoProvider
     * @return the EventInfoProvider.
     */
	public EventInfoProvider getEventInfoProvider() 
    {
	    return this.m_eventInfoProvider;
    }

	
	/**
	 * Constructor.
	 */
	public AlarmServer() throws RemoteException
	{
	}

  
  /**
   * Service Initialization.<br>
   * This method initializes the service with the specified context:
   * <ul><li>Opens the database connection used for selects ;</li>
   * <li>Builds the event dispatcher, the EventProvider, the EventInfoProvider and the plugin manager ;</li>
   * <li>Connects to the filter service (if configured), the tree manager and the purge service ;</li>
   * <li>Reads the configuration (auto acknowledgement, ignored alarms, new event types file).</li></ul>
   * @param context Current service context.
   * @param parent Parent remote service.
   * @throws ServiceInitialisationException wrapping any exception.
   */
  @Override
  public void pkfServiceInit(
          ServiceContext context,
          RemoteService parent) throws ServiceInitialisationException
  {
    Stopwatch stopwatch = new Stopwatch();
    if (m_bPerfMeasure)
      stopwatch.perfStart();
    
    debug("Starting Alarm Server");

    // Connection to the database used for selects
    initDbConnectionForSelect();

			try
			{
				// Creating the dispatcher
				this.m_dispatcher = new RemoteEventDispatcher(this, DEBUG_LEVEL);

				this.m_eventInfoProvider = new EventInfoProvider(this);
				
				// Get the assigned Properties from the PropertyManager
				PropertyReader propertyReader = this.getPropertyReader();
				
				// Defaults to true, so JMX activity counts only non-system events unless the
				// property says otherwise.
				this.m_excludeSystemEventsFromJMX = propertyReader.getAsBoolean(IDINI_EXCLUDE_SYSTEM_EVENTS_FROM_JMX, true);
								
				m_eventProvider = new EventProvider(this);

				// Alarm server plugins manager connexion.
				m_pluginMngr = new ASPluginManager(this);

				m_sendEventsToFS = propertyReader.getAsBoolean(IDINI_SEND_EVENTS_TO_FILTER_SERVICE);
				// The count passed to setServiceConnectionToEstablished must match the number of
				// adapters below that call notifyServiceConnectionEstablished: filter service,
				// tree manager and purge make 3, and without the filter service there are 2.
				if (m_sendEventsToFS)
				{		    
					PropertyReader spoolerPropertyReader = new PropertyReader(propertyReader, IDINI_FILTER_SERVICE_SPOOLER);
					
					// Filter service connection to forward
						setServiceConnectionToEstablished(3);
		    			m_filterServiceConn = new FilterServiceConnection(null, this, new SpoolerConfig(spoolerPropertyReader), 
		                new ServiceConnectionAdapter()
		    			{ 
		        			public void connected(ServiceConnectionBase src, String strInstanceId) 
		        			{
		        				// Filter service connected
		        				notifyServiceConnectionEstablished(src);
		        				m_isFilterServiceConnected = true;
		        				synchronized (m_waitFilterServiceConnected)
		        				{
		        					m_waitFilterServiceConnected.notifyAll();
		        				}		        				
		        			}
		      		    });
					}
					else
					{
						// All services are connected
						setServiceConnectionToEstablished(2);		    
					}
				
				// TreeManager connection
					m_treeMng = new TreeManagerConnection(new ServiceConnectionAdapter() 
					{
						public void connected(ServiceConnectionBase src, String strInstanceId) 
						{
							notifyServiceConnectionEstablished(src);
							// The park finder exists only after the tree manager has connected.
							// Until then, ignore-list checks find no park and ignore nothing.
							m_parkFinder = new ParkFinder((TreeManagerConnection)src);
						}
					});
				
				// Get the id of the tree to be initialized from the ini file
				m_strPark = propertyReader.getAsString(IDINI_TREEID);
				debug(" Tree Id read from ini file: " + m_strPark);
	  
				// Do we need to measure performance 
				m_bPerfMeasure = propertyReader.getAsBoolean(IDINI_PERF, false);
				
				debug(" Performance measurement: " + (m_bPerfMeasure?"active":"inactive") + ".");
	  
				// Do we need to auto acknowledge
				m_bAutoAck = propertyReader.getAsBoolean(IDINI_ACK, false);
				if (m_bAutoAck)
				{
					debug(" Auto-Acknowlegdement active.");
					
					// Do we need to use delays stored in database
					m_bUseStoredDelay = propertyReader.getAsBoolean(IDINI_USE_DELAY, true);
					
					if (!m_bUseStoredDelay)
					{
						// No, use the specified delay
						m_lDelay = propertyReader.getAsLong(IDINI_DELAY, 0L);
						debug(" Delays used is " + m_lDelay + ".");
					}
					else
					{
						debug(" Delays used read from database.");
					}
					scheduleAutoAck();
				}
				else
				{
					debug(" Auto-Acknowlegdement inactive.");
				}
	  			
				debug("connect to purge",Log.DEBUG,this);
				final PropertyReader final_propertyReader=propertyReader;
				final AlarmServer server=this;
				new PurgeConnection( new ServiceConnectionAdapter() {
					@Override
					public void connected(ServiceConnectionBase src, String uid) {
						// The purger is set up only once the purge service connects, using the
						// property reader captured at init.
						notifyServiceConnectionEstablished(src);
						// Init Purger
						new PurgerInit((PurgeConnection)src,final_propertyReader,server);
					}					
				});
				
				buildListOfIgnoredAlarms(propertyReader);
				
				checkForNewEventTypesFile();
			}
			catch (NullPointerException ne)
			{
				logEvent(ne);
				throw new ServiceInitialisationException(getIdLocal(), "NullPointerException");
			}
			catch(Exception ex)
			{
				logEvent(ex);
				throw new ServiceInitialisationException(getIdLocal(), ex);
			}
      	if (m_bPerfMeasure)
        {
          stopwatch.perfEnd();
          debug("AlarmServer.init() " + stopwatch.getStringDuration());
        }
    	
    	// This runs only after the try block succeeds. Until then m_taskInsertEvents and
    	// m_taskInsertSendEvents are null, so insertAlarm, insertInternalAlarm and insert must not
    	// be reached before init completes.
    	initTaskEventManager();
    }

	private void initTaskEventManager() 
	{
	    //init tasks
    	m_taskInsertEvents = new TaskInsertEvents();
    	m_taskInsertSendEvents = new TaskInsertSendEvents();
    }
    /**
	 * Initialize the connection used for selects.<br>
	 * The connexion is created using the default property reader.
	 * @throws ServiceInitialisationException if the connection cannot be created.
	 */
	protected void initDbConnectionForSelect() throws ServiceInitialisationException
	{
		// A failure is rethrown as ServiceInitialisationException carrying the original stack
		// trace. It is raised before the main try block in pkfServiceInit.
		try { 
			this.m_dbConnectionForSelect = new ObservableConnection(this.getPropertyReader().getDefaultReader());
		} catch (Exception e) {
			this.debug(e, Log.EXCEPTION, this);
			ServiceInitialisationException sie = new ServiceInitialisationException("AlarmServer", e);
			sie.setStackTrace(e.getStackTrace());
			throw sie;
		}
	}

    /**
     * Looks for data/newEventsList.ini relative to the working directory. An existing file that
     * cannot be read is skipped without any message.
     */
    private void checkForNewEventTypesFile() 
    {
	    File eventFile = new File(DATA_DIR_NAME, EVENT_LIST_FILE_NAME + ".ini");
	    if(eventFile.exists())
	    {
	    	if(eventFile.canRead())
	    	{
	    			// The .ini and .sig files are deleted only when every entry was applied.
	    			// Otherwise both are kept and processed again at the next start.
	    			if(this.fireFileOfEventsChanged(eventFile))
	    			{
	    				//If successful, remove event-file.
	    				eventFile.delete();
	    				new File(DATA_DIR_NAME, EVENT_LIST_FILE_NAME + ".sig").delete();
	    			}
	           	}
	    }
	    else
	    {
	    	this.debug("No new event types to insert");
	    }
   }

	private void buildListOfIgnoredAlarms(PropertyReader pr) 
	{
		m_alarmIgnoredList = new HashMap<String,Triplet<Date, Integer,HashSet<Integer>>>();
		PropertyReader.PropertyGroup[] alarmIgnoreListRdr = pr.getAsGroups(AlarmServer.IDINI_ALARM_IGNORE_LIST_ID);
		String parkId = null;
		for (PropertyReader.PropertyGroup group : alarmIgnoreListRdr)
		{
			try
			{
				PropertyReader ignoreListAttrRdrForPark = new PropertyReader(pr, group.getKey());
				
				// Map keys are the group master values in lower case. A group with an empty id or
				// an empty code set is not stored.
				parkId = group.getMasterValue().toLowerCase();
				// Defaults to 1 and is limited to the range 1..Integer.MAX_VALUE.
				Integer percentage = ignoreListAttrRdrForPark.getAsInteger(AlarmServer.IDINI_ALARM_IGNORE_LIST_PERCENTAGE,1,Integer.MAX_VALUE,1);
				DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
				// The date is parsed with the SHORT style of the default locale. A parse failure
				// drops only this group.
				Date applDate = df.parse(ignoreListAttrRdrForPark.getAsString(AlarmServer.IDINI_ALARM_IGNORE_LIST_DATE));
				HashSet<Integer> result = new HashSet<Integer>();
				// The list value has entries separated by ';'. Each entry is either one code or an
				// inclusive range "a-b", and a reversed range is swapped first. For example
				// "12;20-22;5-3" gives {12, 20, 21, 22, 3, 4, 5}. An entry with more than two '-'
				// parts is skipped. A non-numeric part throws, which drops this whole group.
				StringTokenizer globTok = new StringTokenizer(ignoreListAttrRdrForPark.getAsString(AlarmServer.IDINI_ALARM_IGNORE_LIST),";");
				// Build HashSet with concerned alarms
				while (globTok.hasMoreTokens())
				{
					String alarmList = globTok.nextToken();
					StringTokenizer subGlobTok = new StringTokenizer(alarmList,"-");
					if (subGlobTok.countTokens() == 1)
					{
						// Single value
						result.add(Integer.valueOf(subGlobTok.nextToken()));
					}
					else
					{
						if (subGlobTok.countTokens() == 2)
						{
							int start = Integer.valueOf(subGlobTok.nextToken());
							int end = Integer.valueOf(subGlobTok.nextToken());
							// Need to swap ?
							if (end<start)
							{
								// Swaps start and end without a temporary. For start=7 and end=3:
								// start becomes 10, end becomes 10-3=7, start becomes 10-7=3. If
								// the sum overflows int, the wraparound still gives back the right
								// values, so the swap holds for any pair.
								start=(start+end);
								end=start-end;
								start=start-end;
							}
							for (int i=start;i<=end;i++)
							{
								result.add(i);
							}
						}
					}
				}
				// No values in the triplet - don't add anything to the map
				// No parkID value - don't add anything to the map
				if (result.size()>0 && parkId.length()>0)
				{
					m_alarmIgnoredList.put(
									 parkId,
									 new Triplet<Date, Integer,HashSet<Integer>>(applDate,percentage,result));
			    }
			}
			catch(Exception e)
			{
				
				// Failure of one group is logged and the loop continues with the next group.
				// parkId is reset so the next message does not show a stale id.
				debug(Log.EXCEPTION.getMask(),"Exception while creating the specialAlarmList for the park "+(parkId == null ?"(ParkId not available)":parkId) + " : " + e.getMessage());
				parkId = null;
			}
			finally
			{
				parkId = null;
			}
		}
	}

	private int getRandomValue() 
	{
		if (m_randomGenerator == null)
		{
			m_randomGenerator = new Random();
		}
		// nextDouble is in [0, 1), so after truncation the result lies between 0 and 99 inclusive.
		// The generator is created on first use.
		return (int)(m_randomGenerator.nextDouble()*100.);
	}
	
	/**
	 * Shut down alarm server service.<br>
	 * This method stops:
	 * <ul> <li>Event insertion and sending tasks,</li> 
	 * <li>Auto acknowledgement timer,</li>
	 * <li>Event dispatcher,</li>
	 * <li>Plugin manager,</li>
	 * <li>Connection to Filter service,</li> 
	 * <li>Connection to the tree manager,</li> 
	 * <li>Database connection used for selects.</li></ul>
	 */
	public void shutdown() {
		this.debug("Stopping Alarm Server");
		// The insert tasks are interrupted first so they stop accepting new sets. The insert task
		// may still drain sets that are already queued.
		if(m_taskInsertEvents!=null)
			m_taskInsertEvents.interrupt();
		if(m_taskInsertSendEvents!=null)
			m_taskInsertSendEvents.interrupt();
		if(m_timer!=null)
			m_timer.cancel();
		if(m_dispatcher != null)
			m_dispatcher.end();
		if(m_pluginMngr != null)
			m_pluginMngr.end();
		if(m_filterServiceConn != null)
			m_filterServiceConn.dispose();
		if(m_treeMng!=null)
		m_treeMng.dispose();
		if(m_dbConnectionForSelect!=null)
		m_dbConnectionForSelect.dispose();
	}

	/**
	 * Attach a plugin to the alarm server.
	 * @param plugin to attach.
	 * @see IAlarmServerPlugin
	 */
 	public void registerPlugin(IAlarmServerPlugin plugin) {
 		m_pluginMngr.register(plugin);
 	}

	/**
	 * Detach a plugin from the alarm server.
	 * @param plugin to detach
	 * @see IAlarmServerPlugin
	 */
 	public void unregisterPlugin(IAlarmServerPlugin plugin) {
 		m_pluginMngr.unregister(plugin);
 	}

	
	public CollectionContainer<IIntEvent> getCurrentEvents(final IFdp fdp, final QueryOptions options,
			CallbackId callbackId) throws FailedRequestException {
		try {
			final RemoteIterator<IIntEvent> ri = new RemoteIterator<IIntEvent>();
			// The query runs on its own thread, and the container is returned while that thread
			// may still be filling ri.
			Thread t = new Thread(new Runnable() {
				public void run() {
					m_eventProvider.getCurrentEvents(ri, fdp, options);
				}
			},"getCurrentEvents");
			// The polling queue of AlarmEvent notifications for this callback is cleared after the
			// query thread has started.
			t.start();
			// Clear the polling queue
			m_dispatcher.clearPollingQueue(callbackId, AlarmEvent.class);			
        	this.debug("getCurrentEvents : return collectionContainer ");
			return new CollectionContainer<IIntEvent>(ri);
		}
		catch(Exception ex)
		{
			logEvent(ex);
			String message="getCurrentEvents : Unexpected Exception in remote service "+getIdLocal()+": "+ex.getMessage();
			throw new FailedRequestException(message);
    	}
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer#getHistoricEvents(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)
	 */
	public CollectionContainer<IIntEvent> getHistoricEvents(final IFdp fdp, final QueryOptions options,
			CallbackId callbackId) throws FailedRequestException
    {
		try {
			final RemoteIterator<IIntEvent> ri = new RemoteIterator<IIntEvent>();
			Thread t = new Thread(new Runnable() {
				public void run() {
					m_eventProvider.getHistoricEvents(ri, fdp, options);
				}
			},"getHistoricEvents");
			// The historic query clears AlarmPurgeEvent notifications from the polling queue
			// instead.
			t.start();
			// Clear the polling queue
			m_dispatcher.clearPollingQueue(callbackId, AlarmPurgeEvent.class);			
			
        	this.debug("getHistoricEvents : return collectionContainer");
			return new CollectionContainer<IIntEvent>(ri);
		}
		catch(Exception ex)
		{
			logEvent(ex);
			String message="getHistoricEvents : Unexpected Exception in remote service "+getIdLocal()+":\n"+ex.getMessage();
			throw new FailedRequestException(message);
    	}
    }
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer#getAllEventCategories()
	 */
	public Collection<EventCategory> getAllEventCategories()
    {
    	return this.m_eventInfoProvider.getAllEventCategories(0, false);
    }
  
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer#getTranslatedEventCategories(java.util.Locale)
	 */
	public Map<Integer, String> getTranslatedEventCategories(Locale locale) throws FailedRequestException
	    {
	    	try {
				return this.m_eventInfoProvider.getTranslatedEventCategories(locale);
			} catch(Exception ex) {
				logEvent(ex);
				String message="Unexpected Exception in remote service "+getIdLocal()+":\n"+ex.getMessage();
				throw new FailedRequestException(message);
		    }
    }

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer#getTranslatedEventTypes(java.util.Locale)
	 */
	public Map<Integer, String> getTranslatedEventTypes(Locale locale) throws FailedRequestException
	    {
			try {
				return m_eventInfoProvider.getTranslatedEventTypes(locale);
    		}
			catch(Exception ex)
			{
				logEvent(ex);
				String message="Unexpected Exception in remote service "+getIdLocal()+":\n"+ex.getMessage();
				throw new FailedRequestException(message);
    		}
      }
	
	public DefaultMutableTreeNode getEventTypeTree() throws FailedRequestException {
		try {
			return m_eventInfoProvider.getEventTypeTree();
		} catch (Exception e) {
			debug(e.getMessage());
			throw new FailedRequestException(e.getMessage());
		}
	}

	/**
	 * insert an event generated inside the server
	 *
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer#insertInternalAlarm(
     * java.lang.Integer, 
     * int, 
     * java.lang.Object, 
     * long, 
     * java.sql.Timestamp)
	 */
	public void insertInternalAlarm(
	    Integer deviceUniqueId, 
	    int eventTypeCode, 
	    Object moredata,
	    long agentCode,
	    Timestamp date_pc)
	{
		try {
			IIntEvent intAlarm = this.getIntAlarm(eventTypeCode);
			// The same timestamp is used for both event dates.
			Timestamp date_td = date_pc;
			intAlarm.init(deviceUniqueId, eventTypeCode, date_td, date_pc, moredata, agentCode, new EventState(0),this) ;
			// Conversion or queuing failures are logged only; the caller is not told.
			m_taskInsertEvents.addEventsToProcess(Collections.singleton(intAlarm));
		} catch (Exception e) {
			this.debug("Pb insertInternalAlarm "+e.getMessage());
			this.logEvent(e);
		}		
	}
	
	/**
	 * Insert alarms using alarm plugins.
	 * Used by a device agent to notify an alarm to AlarmServer
	 * @param alarmObjectColl of alarm notified by an external agent.
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer#insertAlarm(java.util.Collection)
	 */
	public void insertAlarm(Collection<IAlarmObject> alarmObjectColl)
    {
		// An empty collection returns immediately. Otherwise alarms are sorted by
		// IntEventComparator into a TreeSet, so alarms the comparator finds equal are merged into
		// one. An alarm whose conversion throws is logged and dropped, and the rest go on.
		Stopwatch stopwatch = new Stopwatch();
    	
		if (m_bPerfMeasure)
      stopwatch.perfStart();
	    // Test empty collection
      if (alarmObjectColl.size() == 0)
      {
      	debug("Reception of a collection with no alarms. Nothing to do!", Log.DEBUG, this);
      	return;
      }
  		
	    // Reorder the IIntAlarm
	    SortedSet<IIntEvent> eventsList = new TreeSet<IIntEvent>(new IntEventComparator());
	    for (IAlarmObject alObj : alarmObjectColl)
	    {
		    try 
		    {
		    	eventsList.add(this.getIntAlarmEvenIfNoCategoryMatch(alObj));
		    } catch (Exception ex) {
		    	logEvent(ex);
		    	debug(ex.getMessage());
		    }
	    }
	    
	    debug("After reordering, " + eventsList.size() + " unique alarms will be treated into packet of " + alarmObjectColl.size() + " received", Log.DEBUG, this);
		if (m_bPerfMeasure)
	    {
	      stopwatch.perfEnd();
	      debug("AlarmServer.conversion " + stopwatch.getStringDuration());
	    }

	    // The set is handed to the insert thread and this call returns before insertion happens.
	    m_taskInsertEvents.addEventsToProcess(eventsList);
    }

	/**
	 * An event type without a category still yields an event: it becomes an OtherEvent and the
	 * unknown type code is registered with the event info provider.
	 */
	private IIntEvent getIntAlarmEvenIfNoCategoryMatch(IAlarmObject alObj) throws Exception
    {
		IIntEvent intAlarm=null;
		try
		{
			intAlarm = getIntAlarm(alObj.getEventId());
		}
		catch (NoCategoryException catEx)
		{
			debug(catEx.getMessage());
			debug("Default category used for this unknown alarm");
			intAlarm = new OtherEvent();
			intAlarm.setServer(this);
			m_eventInfoProvider.insertNewUnknownEventType(alObj.getEventId());
		}
		intAlarm.init(alObj, this);
		
	    return intAlarm;
    }
	
	/**
	 * Filter alarms choose by fdp, and return filtered list.
	 * @param cExtAlarm
	 * @param fdp
	 * @return a filtered collection.
	 * @throws FdpResolutionException
	 */
	private Collection<IIntEvent> filter(Collection<IIntEvent> cExtAlarm, IFdp fdp) throws FdpResolutionException
  {
			// Each event is tested separately. An exception while testing one event only leaves
			// that event out.
			Collection<IIntEvent> eventsToNotify = new ArrayList<IIntEvent>();	 
			for(IIntEvent event : cExtAlarm)
			{
				try 
				{
					if( m_pluginMngr.getFilterResolver().isAccepted(event, fdp))
						eventsToNotify.add(event);
				} catch(Exception ex) {
						debug("Exception in filter for alarm: "+(event!= null ? event.getEventTypeId() : "null"), Log.WARNING, this);
						debug(ex,Log.WARNING, this);
				}
				
			}
			return eventsToNotify;
  }

	/**
	 * Insert a collection of alarms in database and notify result to plugins.
	 * The insertion process is as follow:
	 * <ul><li>Notify the filtered alarms to plug-ins before insertion;&nbsp;</li>
	 * <li>Insert events in database;&nbsp;</li>
	 * <li>Dispatch the events inserted in current using dispatcher;&nbsp;</li>
	 * <li>Notify the filtered alarms to plug-ins after insertion;&nbsp;</li>
	 * <li>If events are sent to the filter service, hand the inserted events to the sending task.</li>
	 * </ul>
	 * @param intEventColl list of alarms to insert.
	 */
	private void insert(Set<IIntEvent> intEventColl) 
	{
		// Order: plugins see the batch before insertion, then rows are written, then AlarmAddEvent
		// is fired for the current-table events, then plugins see the batch after insertion, and
		// finally the log list is queued for the filter service.
		debug("Start inserting " + intEventColl.size() + " alarms ..", Log.DEBUG_METHOD, this);
		//Notify plugin :
		for (IAlarmServerPlugin plugin : m_pluginMngr.getcASPlugins())
		{
			try 
			{
				Collection<IIntEvent> ev2Notify = filter(intEventColl, plugin.getFdp());
				if(ev2Notify != null && ev2Notify.size() > 0)
					plugin.beforeInsert(ev2Notify);
			}
			catch (Exception e) 
			{
				logEvent(e);
			}
			
		}
		debug("[beforeInsert] End All Plugin ", Log.DEBUG_METHOD, this);
		final List<IIntEvent> insertedEventsList = new ArrayList<IIntEvent>();
		final List<IIntEvent> insertedCurrentEventsList = new ArrayList<IIntEvent>();
		addEventsToLists(intEventColl, insertedEventsList, insertedCurrentEventsList);
		
		debug("Insertion result: " + insertedEventsList.size() + " events in log, " + insertedCurrentEventsList.size() + " events in current.", Log.DEBUG, this);

		//publish add event
		fireEvent(new AlarmAddEvent(insertedCurrentEventsList));

		//Notify plugin :
		for (IAlarmServerPlugin plugin : m_pluginMngr.getcASPlugins())
		{
			try 
			{
				// afterInsert is filtered from the whole batch, as beforeInsert was, so it also
				// includes events that were ignored or failed to insert.
				Collection<IIntEvent> ev2Notify = filter(intEventColl, plugin.getFdp());
				if(ev2Notify != null && ev2Notify.size() > 0)
					plugin.afterInsert(ev2Notify);
			}
			catch (Exception e) 
			{
				logEvent(e);
			}
			
		}
		debug("[afterInsert] End All Plugin ", Log.DEBUG_METHOD, this);

		// Only events added to the log list are sent. They are re-sorted by IntEventComparator,
		// and an empty result is not queued.
		if (m_sendEventsToFS)
		{
			// Send task to thread for sending events to event report
			SortedSet<IIntEvent> eventsList = new TreeSet<IIntEvent>(new IntEventComparator());
			eventsList.addAll(insertedEventsList);
			if (eventsList.size() > 0)
		    	m_taskInsertSendEvents.addEventsToProcess(eventsList);
		}
		debug("END inserting " + intEventColl.size() + " alarms ..", Log.DEBUG_METHOD, this);
	}

	private void dispatchEventsToEventReport(List<IIntEvent> insertedEventsList) throws Exception
    {
	    // Dispatch events to event report
        if (m_filterServiceConn != null)
        {
        	// send events one by one
        	for (Iterator<IIntEvent> events = insertedEventsList.iterator(); events.hasNext();)
        		m_filterServiceConn.filterAndDispatch(events.next());
        }
    }

	private void addEventsToLists(Set<IIntEvent> intEventColl, final List<IIntEvent> insertedEventsList, final List<IIntEvent> insertedCurrentEventsList)
    {
		for (IIntEvent intAlarm : intEventColl)
		{
			// Attempting to insert the Event if it's not in the ignore list
			if (!isAlarmInTheIgnoreList(intAlarm))
			{
				boolean isAlreadyAcked = false;
				boolean isToInsert = true;
				try
				{
					this.debug("Insertion  of current event: " + intAlarm, Log.DEBUG, this);

					// The delay is either the stored one for the event type and device, or the
					// fixed specDelay. A delay of 0 means the event is added only to the log list:
					// it is not put in the current table and not included in AlarmAddEvent. When
					// specDelay is absent it defaults to 0, so with useStoredDelay=false every
					// event skips the current table.
					if (m_bAutoAck)
					{
						// Compute delay
						long lDelay = loadEventDelay(intAlarm);
						// Don't store due to immediate auto ack
						if (lDelay==0)
						{
							isToInsert = false;
							isAlreadyAcked =true;
							this.debug("no insertion in current due to immediate autoack (delay=0)", Log.DEBUG, this);
						}
					}

					if (isToInsert)
					{
						//Will be in current table
						intAlarm.insertInCurrent(isAlreadyAcked);
						insertedCurrentEventsList.add(intAlarm);
					}
					//In any case will be in history table
					insertedEventsList.add(intAlarm);

					// Receives the cumulative current list of this batch, so the system-event
					// check looks at every event inserted in current so far, not only this one.
					updateLastEventDateInMBean(intAlarm.getUniqueDeviceId(),insertedCurrentEventsList);
				}
				catch (SQLException ex)
				{
					handleSQLException(ex);
				}
				catch (Exception ex)
				{
					logEvent(ex);
				}
	     	}
		}
    }

	/**
	 * The JMX monitoring park and devices without a known park never touch the last event date.
	 */
	private void updateLastEventDateInMBean(Integer uniqueDeviceId,List<IIntEvent> insertedEventsList)
    {
		Park park= null;
		try
		{
			// A lookup failure leaves park null, so the MBean is not updated.
			park = m_parkFinder.getParkOfDevice(uniqueDeviceId);
		}
		catch (Exception e)
		{
			this.debug("unable to find the park associated to events : " + e.getMessage());
		}

		if (park != null)
		{
			if (!(park.getCode().equals(MainMonitorManager.getParcCodeJMX())))
			{
				if (getMBean() != null)
				{
					boolean notOnlySystemEvents=false;
					// With exclusion on, the last event date is updated only if at least one event
					// in the list is not a system creation. An empty list leaves the date
					// unchanged. With exclusion off, every insertion updates it.
					if (m_excludeSystemEventsFromJMX)
					{
						for (IIntEvent event : insertedEventsList)
						{
							if (!event.isSystemCreation()) 
							{
								notOnlySystemEvents=true;
								break;
							}
						}
					}
				
					// nb events has impacts on JMX indicator => drives the Monitor performance
					//behavior : count Me system events  ONLY if not excludeSystemEventsFromJMX
					//  if  excludeSystemEventsFromJMX == true ,  count Me events NOT system
					if (!m_excludeSystemEventsFromJMX || notOnlySystemEvents)
					{
						((AlarmServerMgt) getMBean()).setLastEventDate(new Date());
					}
				}
			}
		}
    }

	private void handleSQLException(SQLException ex)
    {
	    
		// SQLState "23000" is the SQL integrity-constraint violation class. Together with
		// "AS_EVENT" in the message, it is counted as a duplicate event rather than logged as an
		// error.
		String msg = ex.getMessage();		
		// First check if this a known exception (Duplicate Entry)
		if ( msg!= null && ex.getSQLState()!=null && ex.getSQLState().equals("23000") && msg.indexOf("AS_EVENT")!=-1)
		{
			this.debug("Alarm is already stored in database", Log.WARNING, this);
			if (getMBean() != null)
			{
				((AlarmServerMgt) getMBean()).addNbEventDoublons(1);
			}
		}
		else
		{
			// Unknown SQL Exception
			this.debug("SqlException - SqlState=" + ex.getSQLState(), Log.WARNING, this);
			logEvent(ex);
		}
		
    }

	/**
	 * Checks whether this alarm is to be ignored i.e. should not be inserted in database
	 * @param intAlarm
	 * @return true if the alarm must not be inserted.
	 */
	private boolean isAlarmInTheIgnoreList(IIntEvent intAlarm)
	{
			boolean inTheIgnoreList = false;
			try 
			{
				Park park= null;
				if (m_parkFinder != null)
				{
					park = m_parkFinder.getParkOfDevice(intAlarm.getUniqueDeviceId());
				}
				// A park's own entry takes precedence. The "all" entry applies only when the park
				// has no entry of its own. No park (finder not yet connected, or lookup failure)
				// means the event is never ignored.
				if (park != null && (m_alarmIgnoredList.containsKey(park.getId()) || m_alarmIgnoredList.containsKey(AlarmServer.ID_ALL_PARKS)))
				{
					Triplet<Date, Integer,HashSet<Integer>> tripletOfDatePercentageAndAlarmIgnoreList = m_alarmIgnoredList.get(park.getId())!=null ? m_alarmIgnoredList.get(park.getId()) : m_alarmIgnoredList.get(AlarmServer.ID_ALL_PARKS);
					
					// All three must hold: the current time is after the configured date, the type
					// code is listed, and a random value of 0 to 99 is not above the configured
					// percentage.
					inTheIgnoreList = (new Date()).compareTo(tripletOfDatePercentageAndAlarmIgnoreList.getFirstElement()) > 0
									&& tripletOfDatePercentageAndAlarmIgnoreList.getThirdElement().contains(intAlarm.getEventTypeId())
									&& this.getRandomValue()<=tripletOfDatePercentageAndAlarmIgnoreList.getSecondElement();
				}
			} 
			catch (Exception e) 
			{
				this.debug(Log.EXCEPTION.getMask(),e.getMessage());
			}
			
			return inTheIgnoreList;
	}
	
	/**
	 * This method tries to acknowledge events provided by an external agent. Events which could not be
	 * acknowledged are tried once more.<br>
	 * Then, all the events acknowledged are notified through defined plugins.
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer#acknowledge(java.util.Collection, com.lordevik.tt.genSrv.Services.AlarmServer.EventState, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)
	 * @see IAlarmServerPlugin#beforeAck(Collection)
	 * @see IAlarmServerPlugin#afterAck(Collection)
	 * @param extAlarmCollec of alarm ack.
	 */
	public void acknowledge(Collection<IIntEvent> extAlarmCollec, EventState exEventState, CallbackId callbackId) throws OldDataException
	{
		// If any event in the collection is stale for this callback, the whole call is rejected
		// and nothing is acknowledged or notified.
		if (isOldData(callbackId,extAlarmCollec))
		{
			throw new OldDataException("Old event", this);
		}
  	Stopwatch stopwatch = null;
    if (m_bPerfMeasure)
    {
    	stopwatch = new Stopwatch();
    	stopwatch.perfStart();
    }
    
    this.debug("Acknowledge " + extAlarmCollec.size() + " events ...", Log.DEBUG, this);
    
		m_pluginMngr.notifyBeforeAck(extAlarmCollec);
		ArrayList<IIntEvent> extAcknowledgedAlarmList = new ArrayList<IIntEvent>();
		ArrayList<IIntEvent> arNotAck = new ArrayList<IIntEvent>();
		for(Iterator<IIntEvent> itAcked = extAlarmCollec.iterator(); itAcked.hasNext(); ) 
		{
			boolean hasBeenAcknoledged = false;
			IIntEvent intAlarm = itAcked.next();

			// The server and the new state are set on every event before acknowledge is called,
			// even for those that then fail.
			intAlarm.setServer(this);
			intAlarm.setEventState(exEventState);
			try 
			{		
				hasBeenAcknoledged = intAlarm.acknowledge(exEventState);
			}
			catch (Exception ex)
			{
				logEvent(ex);
				debug(ex.getMessage());
			}
			finally
			{
				if(hasBeenAcknoledged)
				{
					extAcknowledgedAlarmList.add(intAlarm);
				}
				else
				{
					arNotAck.add(intAlarm);
				}
			}
		}
		// Events that failed the first pass are tried exactly once more. Those that fail again are
		// left out of the dispatched event and of notifyAfterAck.
		for (Iterator<IIntEvent> itAck = arNotAck.iterator(); itAck.hasNext();)
		{
			IIntEvent notAckedAlarm = itAck.next();
			try
			{
				if (notAckedAlarm.acknowledge(exEventState))
				{
					extAcknowledgedAlarmList.add(notAckedAlarm);
				}
			}
			catch (Exception ex)
			{
				logEvent(ex);
				debug(ex.getMessage());
			}
		}
		// Notify event to all interested components
		if (exEventState.isAcknowledged())
		{
			// An acknowledged state is published as AlarmAckEvent; any other state is published as
			// AlarmUpdateEvent. Both carry only the events actually acknowledged.
			fireEvent(new AlarmAckEvent(extAcknowledgedAlarmList));
		}
		else
		{
			// Send AlarmUpdate event
			fireEvent(new AlarmUpdateEvent(extAcknowledgedAlarmList));
		}
	  
		m_pluginMngr.notifyAfterAck(extAcknowledgedAlarmList);
		debug(extAcknowledgedAlarmList.size() + " alarms really acknowledged.");
		
		if (m_bPerfMeasure)
		{
			stopwatch.perfEnd();
			debug("AlarmServer.acknowledge() " + stopwatch.getStringDuration(), Log.DEBUG, this);
		}
	}
	
	/**
	 * Purge events defined in the list. After suppression, purged events are notified throw defined plugins.
	 * @param intEventColl to purge.
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer#purge(java.util.Collection, com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId)
	 * @see IAlarmServerPlugin#beforePurge(Collection)
	 * @see IAlarmServerPlugin#afterPurge(Collection)
	 */
	public void purge(Collection<IIntEvent> intEventColl,CallbackId callbackId) throws OldDataException
	{
		if (isOldData(callbackId,intEventColl))
		{
			throw new OldDataException("Old event", this);
		}
    this.debug("Deleting " + intEventColl.size() + " alarms ...");
    
		// beforePurge sees the whole collection, but AlarmPurgeEvent and afterPurge see only the
		// events whose purge did not throw.
		m_pluginMngr.notifyBeforePurge(intEventColl);
		ArrayList<IIntEvent> extDeletedAlarmList = new ArrayList<IIntEvent>();
		for(Iterator<IIntEvent> itPurged = intEventColl.iterator(); itPurged.hasNext(); ) 
		{
			IIntEvent intAlarm = itPurged.next();
			try
			{			
				intAlarm.setServer(this);
				intAlarm.purge();				
				extDeletedAlarmList.add(intAlarm);
			}
			catch (Exception ex)
			{
				logEvent(ex);
				debug(ex.getMessage());
			}
		}
		// Notify event to all interested components
		fireEvent(new AlarmPurgeEvent(extDeletedAlarmList));

		m_pluginMngr.notifyAfterPurge(extDeletedAlarmList);
		debug(extDeletedAlarmList.size() + " alarms really deleted.");
	}
	
    /**
     * Abstract Factory method
     *
     * @return current Instance of the appropriate IntAlarm
     */  
	public IIntEvent getIntAlarm(int alarmType) throws IllegalAccessException, InstantiationException, Exception
	{
		// The event class is created reflectively from the class name known for the type code, so
		// it needs an accessible no-argument constructor.
		IIntEvent event=(IIntEvent)m_eventInfoProvider.getClassName(alarmType).newInstance();
		event.setServer(this);
        return event ;
	}

	private File getEventsDefinitionsLogFile() {
		if(m_eventsDefinitionsLogFile == null)
			m_eventsDefinitionsLogFile = new File("logs",EVENTS_UPDATER_LOG_FILE_NAME);
	    return m_eventsDefinitionsLogFile;
    }

    /**
	 * Schedules the periodic auto acknowledgement of events.
	 */
    protected void scheduleAutoAck() throws Exception
	{

      debug("Periodic AutoAck task for Events is starting", Log.DEBUG_METHOD, this);

    	m_timer= new Timer("scheduledAutoAckForEvents-StartedAt:_" + DateFormat.getInstance().format(new Date()), true);
			// Runs on a daemon timer, so it does not keep the JVM alive. The first run is after
			// 900000 ms (15 min), then every 1800000 ms (30 min). It is scheduled only when auto
			// acknowledgement is enabled.
			m_timer.schedule(new TimerTask() {
				public void run() {
					try {
						// Each run collects garbage and sleeps 1 s both before and after the
						// acknowledgement. Any exception is logged and the timer keeps running.
						System.gc();
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
						}// for gc

						debug("AutoAck of Events is running", Log.DEBUG_METHOD, this);

						int acknowledgedEvents = AbstractEvent.acknowledge(1, AlarmServer.this, 
                  ((m_treeMng.getMemberList(new AcceptAllFdp(), "PARK", Park.class))));

						debug("AutoAck of Events is terminated acked on database :" + acknowledgedEvents, Log.DEBUG_METHOD, this);
					} catch (Exception e) {
						debug(e, Log.EXCEPTION, this);
					}
					finally{
						System.gc();
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
						}// for gc
					    }
					}
				// first time at 15' (ms) and rerun 30' after
			}, 900000, 1800000);
    }
	
	private long loadEventDelay(IIntEvent event) throws Exception
	{
		long 	lDelay = m_lDelay;
		if (m_bUseStoredDelay)
		{ // Load from alarmCode
			lDelay = m_eventInfoProvider.getDuration(event.getEventTypeId(), event.getUniqueDeviceId());
		}
		return lDelay;
	}

	/**
	 * Update the event custom priority and duration into the ALARM_CODE data base table. 
	 * @param list list of event to be updated.
	 * @see com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer#updateEventPriorityAndDuration(java.util.List)
	 */
	public void updateEventPriorityAndDuration(List<EventCategory> list) throws FailedRequestException
  {
    try
    {
      m_eventInfoProvider.updateEventPriorityAndDuration(list);
    }
    catch(Exception e)
    {
      logEvent(e);
      String message="Unexpected Exception in remote service "+getIdLocal()+":\n"+e.getMessage();
      throw new FailedRequestException(message);
    }
		
  }

    /**
     * Stops at the first stale object. An empty collection is never old.
     */
    private boolean isOldData(CallbackId callbackId, Collection<IIntEvent> objectsCol)
    {
    	boolean oldObject=false;
    	for (Object object : objectsCol) 
    	{
    		oldObject=m_dispatcher.isOldObject(callbackId, object);
    		if(oldObject)
    			break;
		}
		return oldObject;
    }


    @Override
    protected GenSrvStateManageableObject createMBean() throws NotCompliantMBeanException 
    {
		return new AlarmServerMgt(this);
    }
    /**
     * Add the new unknown events or add translations, periphId,... to known events
     * and trace the changes in the events updater log file.
     * @param propertyReader reader of the file with the events.
     * @param file file with the events.
     * @return false if an event could not be updated.
     */
	private boolean updateUnknownEventTypes(PropertyReaderUTF8 propertyReader, File file) 
	{
		FileWriter fw = null;
		boolean ret = true;
		try 
		{
			// Appends to logs/eventsUpdater.log. If it cannot be opened, fw stays null and the
			// updates still run without being logged.
			fw = new FileWriter(getEventsDefinitionsLogFile(), true);
			addNewDateLineInLogFile(fw);
		} 
		catch (IOException e) 
		{
			
			debug("Exception while creating the events updater log file : "+ e.getMessage(), Log.EXCEPTION, this);
		}
	    for (PropertyReaderUTF8.PropertyGroupUTF8 group : propertyReader.getAsGroups(IDINI_ALRM)) 
	    {
		    try 
		    {

		    	// Each alarm group's master value is the event type code. A non-numeric value
		    	// makes that group fail.
		    	Integer eventId = Integer.parseInt(group.getMasterValue());
		    	PropertyReaderUTF8 alarmPropertyReader = group.getPropertyReader();
		    	Integer categoryId = alarmPropertyReader.getAsInteger(IDINI_ALARM_CAT);
		    	String periph = alarmPropertyReader.getAsString(IDINI_ALARM_PERIPH,null);
		    	
		    	ArrayList<String> eventDescs = new ArrayList<String>();
		    	for(PropertyReaderUTF8.PropertyGroupUTF8 desc : alarmPropertyReader.getAsGroupsUFT8(IDINI_ALARM_DESC,file)) 
		    	{
		    		eventDescs.add(desc.getMasterValue());
		    	}
				boolean isNewEvent = m_eventInfoProvider.updateUnknownEventOrInsertNewEvent(eventId, categoryId, eventDescs, periph);
				// Only the first description is written to the log. A group with no desc entries
				// throws here after the database update has already run, so it is still counted as
				// failed.
				updateLogFile(fw, isNewEvent, eventId, categoryId,eventDescs.get(0), periph);
				
			} 
		    catch (Exception e) 
		    {
		    	debug(Log.EXCEPTION.getMask(),"updateUnknownEventTypes: Exception during update of eventTypes: " + e.getMessage());
		    	// One failed group makes the whole file count as not applied, which keeps the
		    	// files in place.
		    	ret = false;
			}
	    }
		try 
		{
			if(fw != null)
			{
				fw.write("\r\n");
				fw.close();
			}
		} 
		catch (IOException e) 
		{
			debug("Exception while closing the events updater log file : "+ e.getMessage());
		}
	    
	    return ret;
    }

	private void addNewDateLineInLogFile(FileWriter fw) throws IOException 
	{
	    fw.write(DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(new Date()) );
	    fw.write(" : \r\n");
    }

	/**
	 * Writing is skipped when the log file could not be opened. A write error is logged and does
	 * not stop the update.
	 */
	private void updateLogFile(FileWriter fw, boolean isNewEvent, Integer eventId, Integer categoryId, String eventDesc, String periph) 
	{
		if(fw != null)
		{
			try 
			{
				fw.write("\t"+(isNewEvent?"Insert":"Update")+" of event "+eventId+" , in category "+categoryId+
							", with following translation : "+eventDesc+", peripheral is "+periph+".\r\n");
			} 
			catch (IOException e) 
			{
				debug("Exception while writing in the events updater log file : "+ e.getMessage());
			}
		}
		
    }

	public boolean fireFileOfEventsChanged(File iniFileWithNewEvents)
    {
		// The signature file must sit in the same directory as the events file. A missing .sig, or
		// one that is not a regular file, returns false so that nothing is applied.
		File signatureFile = new File(iniFileWithNewEvents.getParent(),AlarmServer.EVENT_LIST_FILE_NAME+".sig");
		if(signatureFile.exists())
		{
			try
			{
				if(!signatureFile.isFile())
					return false;
				if(!checkSignature(iniFileWithNewEvents, signatureFile))
					return false;
			    PropertyReaderUTF8 propertyReader = new PropertyReaderUTF8(iniFileWithNewEvents);
			    return updateUnknownEventTypes(propertyReader, iniFileWithNewEvents);
			} 
			catch(NullPointerException e) 
			{
				logEvent(e);
				debug("Exception after File Of Events Changed : NullPointerException");
				return false;
			}
			catch (Exception e) 
			{
				logEvent(e);
				debug("Exception after File Of Events Changed : "+e.getMessage());
				return false;
			}
		}
		else
		{
			debug("Signature file for new event types to insert is missing");
			return false;
		}
    }
	
	public static boolean checkSignature(File iniFileWithNewEvents,File signatureFile) throws Exception
	{
	    	// the signature is not verified
				return true;
    }

  	/**
  	 * Return connection to <code>ObservableConnection</code>.
  	 * @return connection to <code>ObservableConnection</code>.
  	 */
    public ObservableConnection getDbForSelect() {
    	return this.m_dbConnectionForSelect;
    }
    
	/**
	 * Task inserting the received events.
	 */
    private TaskInsertEvents m_taskInsertEvents= null;

	/**
	 * Task sending the inserted events to the filter service.
	 */
	 private TaskInsertSendEvents m_taskInsertSendEvents= null;

	/** Internal class Task : Insert Events. 
	 * <br/><br/>
	 * Inserts the queued sets of events.
	 * Can be run only one time.<br/><br/>
	 <b> Procedure </b>:
	 * <ul>A thread: which insert events;
	 * <li> Monitor - sync the currently object processed;</li>
	 * <li> True if Stop call (No more insert);</li>
	 * </ul> 
	 */
	private class TaskInsertEvents extends Thread 
	{
		/** 
		 * Stack contain all current object to treat.
		 * Monitor - synchronize the current Object.
		 */
		private final Vector<Set<IIntEvent>> m_ObjectProcess_sync = new Vector<Set<IIntEvent>>();
		/**
		 * True if stop : Start method canceled.
		 */
		private boolean stop = false;

		/**
		 * Constructor : start the task.
		 */
		public TaskInsertEvents() 
		{
			super("TaskInsertEvents");
			setPriority(Thread.MAX_PRIORITY);
			// The thread starts from inside its own constructor, so creating the object is enough
			// to begin processing.
			start();
		}

		/**
		 * True if next object.
		 * @return true if an object is waiting to be processed.
		 */
		private boolean isNextObjectToProcess() {
			synchronized (m_ObjectProcess_sync) {
				return m_ObjectProcess_sync.size() != 0;
			}
		}

		/**
		 * Add object to process when it is available.
		 * @param events to process.
		 */
		public void addEventsToProcess(Set<IIntEvent> events) 
		{
			synchronized (m_ObjectProcess_sync) {

				// After the thread is interrupted, new sets are dropped rather than queued, and
				// the task is marked to stop.
				if (!isInterrupted()) {
					m_ObjectProcess_sync.add(events);
					// notify is enough here because this task's own thread is the only one waiting
					// on this queue.
					m_ObjectProcess_sync.notify();
					debug("TaskInsertEvents : addEventsToProcess alarm file size = "+ m_ObjectProcess_sync.size(), Log.DEBUG, this);
				} else {
					this.stop = true;
				}
			}
		}

		/**
		 * Take Next Object to process if it is.
		 * @return the next object, or null if none.
		 */
		private Set<IIntEvent> getNextObjectToProcess() 
		{
			Set<IIntEvent> result = null;
			synchronized (m_ObjectProcess_sync) {
				if (m_ObjectProcess_sync.size() > 0) {
					result = m_ObjectProcess_sync.remove(0);
				}
			}
			return result;
		}

		/**
		 * Waits for the next object to process if none is queued.
		 */
		protected void waitForObject() 
		{
			synchronized (m_ObjectProcess_sync) {
				if (m_ObjectProcess_sync.size() == 0) {
					try {
						// Waits only once, without rechecking the queue. A wake-up with nothing
						// queued makes getNextObjectToProcess return null, which run handles.
						if (!isInterrupted()) {
							m_ObjectProcess_sync.wait();
							debug("TaskInsertEvents : waitForObject alarm file size = "+ m_ObjectProcess_sync.size(), Log.DEBUG, this);
						} else {
							this.stop = true;
						}
					} catch (InterruptedException ie) {
						debug("TaskInsertEvents : object process stopped", Log.DEBUG, this);
						this.stop = true;
						this.interrupt();
					}
				} else {
					debug("TaskInsertEvents :  no waitForObject alarm file size = "+ m_ObjectProcess_sync.size(), Log.DEBUG, this);
				}
			}
		}

		/*
		 * Insert all events present in stack.
		 */
		public void run() 
		{

			// Once interrupted, the loop keeps going while sets are still queued, so queued
			// batches are drained before the thread ends. waitForObject does not block when the
			// queue is not empty.
			while (((!isInterrupted() && !stop) || isNextObjectToProcess()))
			{
				try {
					waitForObject();
					Set<IIntEvent> eventsToManage = getNextObjectToProcess();
					int size = 0;
					try {
						if (eventsToManage != null) 
						{
							size = eventsToManage.size();
							insert(eventsToManage);
						}
					} catch (Exception e) 
					{
						logEvent(e);
					} 
					finally 
					{
						if (isInterrupted()) {
							this.stop = true;
						}
					}
					debug("TaskInsertEvents : end insert nb events = " + size, Log.DEBUG, this);
				} 
				catch (Throwable e) 
				{
					debug(new Exception(e), Log.EXCEPTION, this);
				} 
				finally 
				{
					if (isInterrupted()) {
						this.stop = true;
					}
				}
			}
			debug("TaskInsertEvents : STOP INTERRUPT LOST "+ m_ObjectProcess_sync.size(), Log.DEBUG, this);
		}
	}

	/** Internal class Task : Send Events. 
	 * <br/><br/>
	 Sends the inserted events to FilterService<br/>
	 * Can be run only one time.<br/><br/>
	 <b> Procedure </b>:
	 * <ul>A thread: which sends events;
	 * <li> Monitor - sync the currently object processed;</li>
	 * <li> True if Stop call (No more sending);</li>
	 * </ul> 
	 */
	private class TaskInsertSendEvents extends Thread 
	{
		/** 
		 * Stack contain all current object to treat.
		 * Monitor - synchronize the current Object.
		 */
		private final Vector<Set<IIntEvent>> m_ObjectProcess_sync = new Vector<Set<IIntEvent>>();
		/**
		 * True if stop : Start method canceled.
		 */
		private boolean stop = false;

		/**
		 * Constructor : Start task.
		 */
		public TaskInsertSendEvents() 
		{
			super("TaskInsertSendEvents");
			setPriority(Thread.MAX_PRIORITY);
			start();
		}

		/**
		 * Add object to process when it is available.
		 * @param events to process.
		 */
		public void addEventsToProcess(Set<IIntEvent> events) 
		{
			synchronized (m_ObjectProcess_sync) {

				if (!isInterrupted()) {
					m_ObjectProcess_sync.add(events);
					debug("TaskInsertSendEvents : addEventsToProcess report file size = "+ m_ObjectProcess_sync.size(), Log.DEBUG, this);
					m_ObjectProcess_sync.notify();
				} else {
					this.stop = true;
				}
			}
		}

		/**
		 * Take Next Object to process if it is.
		 * @return the next object, or null if none.
		 */
		private Set<IIntEvent> getNextObjectToProcess() {
			Set<IIntEvent> result = null;
			synchronized (m_ObjectProcess_sync) {
				if (m_ObjectProcess_sync.size() > 0) {
					result = m_ObjectProcess_sync.remove(0);
				}
			}
			return result;
		}

		/**
		 * Waits for the next object to process if none is queued.
		 */
		protected void waitForObject() {
			synchronized (m_ObjectProcess_sync) {
				if (m_ObjectProcess_sync.size() == 0) {
					try {
						if (!isInterrupted()) {
							m_ObjectProcess_sync.wait();
							debug("TaskInsertSendEvents : waitForObject report file size = "+ m_ObjectProcess_sync.size(), Log.DEBUG, this);
						} else {
							this.stop = true;
						}
					} catch (InterruptedException ie) {
						debug("TaskInsertSendEvents : object process stopped", Log.DEBUG, this);
						this.stop = true;
						this.interrupt();
					}
				} else {
					debug("TaskInsertSendEvents : no waitForObject report file size = "+ m_ObjectProcess_sync.size(), Log.DEBUG, this);
				}
			}
		}

		public void run() 
		{
			// Unlike the insert task, this loop ends as soon as the thread is interrupted or
			// stopped, so sets still queued are not sent.
			while (!isInterrupted() && !stop) {
				try {
					waitForObject();
					Set<IIntEvent> objectToManage = getNextObjectToProcess();
					int size = 0;
					try {
						if (objectToManage != null) 
						{
							List<IIntEvent> insertedEventsList = new ArrayList<IIntEvent>(objectToManage);
							size = insertedEventsList.size();
							// Sets taken while the filter service is not yet connected are
							// consumed without being sent.
							if (m_isFilterServiceConnected){
								dispatchEventsToEventReport(insertedEventsList);
							}
						}
						debug("TaskInsertSendEvents : End send nb events = " + size, Log.DEBUG, this);
					} catch (Throwable e) {
						logEvent(e);
					} finally {
						if (isInterrupted()) {
							this.stop = true;
						}
					}
				} catch (Throwable e) {
					debug(new Exception(e), Log.EXCEPTION, this);
				} finally {
					if (isInterrupted()) {
						this.stop = true;
					}
				}
			}
			debug("TaskInsertSendEvents : STOP INTERRUPT LOST "+ m_ObjectProcess_sync.size(), Log.DEBUG, this);
		}
	}

}
