/*
 * Runs CheckLifeAlarmJob against a shared HSQL database by wiring together a real AlarmServer,
 * StatusService and AttributeManager. Anonymous subclasses replace their remote links, logging and
 * tree lookups with local stubs. setUp loads the schema scripts, seeds one park and one device,
 * then builds the services. Each test inserts rows for life alarms, missing-life-alarm statuses or
 * communication failures, starts the job, waits five seconds, then checks the StatusService's
 * active statuses and the AlarmServer's current event count. Any alarm the job raises through the
 * stub AlarmServerConnection goes straight into the same AlarmServer, and the registered
 * ASStatusPlugin links that server back to the StatusService.
 */
package com.lordevik.tt.genSrv.Services.StatusService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEvent;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ThreadPoolExecutorAdapted;
import com.lordevik.tt.genSrv.Services.AlarmServer.ASPluginManager;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventInfoProvider;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventProvider;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.StatusService.ASStatusPlugin;
import com.lordevik.tt.genSrv.Services.StatusService.CheckLifeAlarmJob;
import com.lordevik.tt.genSrv.Services.StatusService.StatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.StatusProvider;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;

import junit.framework.Assert;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.jmock.MockObjectTestCase;
import org.joda.time.DateTime;

/**
 *
 *         Test the {@link CheckLifeAlarmJob} methods
 */
public class CheckLifeAlarmJobTest extends MockObjectTestCase {

    /**
     * Park and device identifiers written into the tree tables by persistDevice; DEVICE_ID is also
     * the device every status and event assertion in the tests is made for.
     */
    private static final String PARK_ID = "1";
    private static final String PARK_CODE = "1";
    private static final int DEVICE_ID = 2;
    private static final String DEVICE_CODE = "1001";
    /**
     * If scheduleJob hands these to the Timer as delay and period, the first pass starts at once
     * and the next is 100000 ms away, far beyond the 5000 ms wait, so each test observes a single
     * pass of the job.
     */
    private static final long CHECK_LIFE_ALARM_JOB_DELAY = 0;
    private static final long CHECK_LIFE_ALARM_JOB_PERIOD = 100000;
    /**
     * Event type codes written into PKF_AS_EVENTS_CURRENT by the persist helpers; having both lets
     * the tests check that the with-failure variant is accepted like the plain one.
     */
    private static final Integer LIFE_ALARM_EVENT_TYPE = 24832;
    private static final Integer LIFE_ALARM_WITH_FAILURE_EVENT_TYPE = 24833;
    /**
     * Status id written into the current and log status tables by persistCOM_FAILURE; the
     * communication-failure tests expect the status provider to report it active before the job
     * starts.
     */
    private static final Integer PANNE_DE_COMM = 1013;
    /**
     * These three timestamps keep the current time of day but move to fixed calendar days far in
     * the past, in strictly increasing order, so tests can insert several old rows with a known
     * sequence.
     */
    private static final Timestamp DELAYED_LIFE_ALARM_DATE = new Timestamp(
            new DateTime().withDate(2014, 1, 1).toDate().getTime());
    private static final Timestamp DELAYED_LIFE_ALARM_DATE2 = new Timestamp(
            new DateTime().withDate(2014, 2, 2).toDate().getTime());
    private static final Timestamp DELAYED_LIFE_ALARM_DATE3 = new Timestamp(
            new DateTime().withDate(2014, 3, 3).toDate().getTime());
    /**
     * Evaluated once when the class loads, so in each later test it is older by the time already
     * spent in earlier tests; the on-time tests rely on that age staying below whatever limit the
     * job applies.
     */
    private static final Timestamp ON_TIME_LIFE_ALARM_DATE = new Timestamp(new Date().getTime());
    /**
     * Used both as an event type id in PKF_AS_EVENTS_CURRENT and as a status id in the status
     * tables; it is the status every post-job assertion looks up.
     */
    private static final int LIFE_ALARM_MISSING_STATUS = 2353;
    /**
     * Wait between starting the job and the assertions; anything the job does after this wait is
     * not seen by the test.
     */
    private static final long DELAY_5s = 5000;

    /**
     * Source of the one HSQL connection returned by every stubbed getDb and getDbForSelect and
     * used by the persist helpers, so services and seed rows all see the same tables.
     */
    private com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider hSqlDBConnectionProvider;
    private ASPluginManager asPluginManager;
    /**
     * Read by the AttributeManagerConnection stub only when getAttributes runs, which is why the
     * stub can be built before this field is assigned in initServices.
     */
    private AttributeManager attrManager;
    private StatusService statusService;
    private AlarmServer alarmServer;
    /**
     * Read by the getMember stubs at call time rather than captured, so the instance assigned in
     * fillDatabase is what every lookup returns.
     */
    private F7Device device = new F7Device();
    /**
     * In order to stop the CheckLifeAlarmJob at the TearDown
     */
    private Timer timer;

    /**
     * Configure the test
     *
     * @throws Exception
     */
    @Override
    protected void setUp() throws Exception {
        // The three steps below must keep this order: the connection provider has to exist before
        // rows are inserted, and the stubs built in initServices read the provider and device
        // fields.
        super.setUp();

        initDb();

        fillDatabase(DEVICE_ID, DEVICE_CODE, PARK_ID, PARK_CODE);

        initServices();

    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();

        // Stops the scheduled job before the services and connection it uses are shut down, so no
        // further pass runs against them.
        if (timer != null) {
            timer.cancel();
        }

        statusService.shutdown();
        // JUnit 3 keeps every TestCase instance alive for the whole run, so clearing these fields
        // lets each test's services and connection be released.
        statusService = null;

        device = null;

        // Closing the provider's connection ends this test's database; the next setUp builds a new
        // provider from the scripts.
        hSqlDBConnectionProvider.closeConnection();
        hSqlDBConnectionProvider = null;

        attrManager.shutdown();
        attrManager = null;

        alarmServer = null;
    }

    private void initDb() throws Exception {
        // Schema script directories loaded into the database; together they cover the event,
        // status, indicator, tree, attribute and shared tables the services and helpers use.
        String[] DATABASES = new String[] {
                "source/com/lordevik/tt/genSrv/Services/StatusService/autotest/database",
                "source/com/lordevik/tt/genSrv/Services/AlarmServer/database",
                "source/com/lordevik/tt/genSrv/Services/StatusService/database/eventStat",
                "source/com/lordevik/tt/genSrv/Services/StatusService/database/indic",
                "source/com/lordevik/tt/genSrv/Services/TreeManager/parking/database",
                "source/com/lordevik/tt/genSrv/Services/AttributeManager/database",
                "database/Common/Create/MiscTables" };

        // Builds the HSQL database named toto from the scripts above; each later
        // getHSqlDbConnection call returns a connection to it.
        hSqlDBConnectionProvider = new com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider("toto", DATABASES);

        Transaction dbTransaction = hSqlDBConnectionProvider.getHSqlDbConnection().getTransaction();
        // Wraps the provider's transaction connection in a DbUnit connection for schema PKFS and
        // enables the qualified-table-names feature, so DbUnit addresses tables with their schema
        // prefix.
        IDatabaseConnection dbConnection = new DatabaseConnection(dbTransaction.getConnection(), "PKFS");

        dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
    }

    @SuppressWarnings("unchecked")
    private void initServices() throws Exception {

        // AlarmServer subclass that runs getCurrentEvents locally, prints its logging to stderr
        // and uses the shared HSQL connection for every query.
        alarmServer = new AlarmServer() {
            private static final long serialVersionUID = 1L;

            @Override
            public CollectionContainer<IIntEvent> getCurrentEvents(final IFdp fdp, final QueryOptions f, final CallbackId callbackId)
                    throws FailedRequestException {
                // The container is returned at once while a separate thread named getCurrentEvents
                // fills the RemoteIterator from the m_eventProvider field injected below; the
                // counts the tests assert come from retrieveAllData on this container.
                try {
                    final RemoteIterator<IIntEvent> ri = new RemoteIterator<IIntEvent>();

                    new Thread(new Runnable() {
                        public void run() {
                            m_eventProvider.getCurrentEvents(ri, fdp, f);
                        }
                    }, "getCurrentEvents").start();

                    // Clears the dispatcher's polling queue of AlarmEvent entries for the caller's
                    // callback id; the tests pass a null id, while the stub connection passes its
                    // listener manager's id.
                    m_dispatcher.clearPollingQueue(callbackId, AlarmEvent.class);

                    return new CollectionContainer<IIntEvent>(ri);
                }
                catch (Exception ex) {
                    // Any failure is printed through the stderr overrides and rethrown as
                    // FailedRequestException carrying the service id and the original message.
                    debug(ex.getMessage());
                    logEvent(ex);
                    String str = "getCurrentEvents : Unexpected Exception in remote service " + getIdLocal() + ": "
                            + ex.getMessage();
                    throw new FailedRequestException(str);
                }
            }

            public void debug(String message, LogLevel gravity, Object caller) {
                System.err.println(new Date() + ": --> Debug [" + gravity.getMask() + "] : " + message);
            }

            public void logEvent(Throwable t) {
                System.err.println(new Date() + ": --> LogEvent(Throwable) : " + t.getMessage());
            }

            public void logEvent(SQLException e) {
                System.err.println(new Date() + ": --> LogEvent(SQLException) : " + e.getMessage());
            }

            // Select and update paths return the same connection, and initDbConnectionForSelect
            // does nothing, so no separate select connection is opened.
            public ObservableConnection getDbForSelect() {
                return hSqlDBConnectionProvider.getHSqlDbConnection();
            }

            @Override
            public ObservableConnection getDb() {
                return hSqlDBConnectionProvider.getHSqlDbConnection();
            }

            protected void initDbConnectionForSelect() {
            };
        };

        // Collaborators are placed into the server's fields by name through AccessUtility;
        // initTaskEventManager is called only after all three are in place.
        AccessUtility.setField(alarmServer, new EventProvider(alarmServer), new String[] { "m_eventProvider" });
        AccessUtility.setField(alarmServer, new EventInfoProvider(alarmServer), new String[] { "m_eventInfoProvider" });
        // Dispatcher built from a null and 0 argument; it is the m_dispatcher the getCurrentEvents
        // override clears the polling queue on.
        AccessUtility.setField(alarmServer, new RemoteEventDispatcher(null, 0), new String[] { "m_dispatcher" });
        AccessUtility.call(alarmServer, "initTaskEventManager");

        // Tree manager stub with a no-op linkService, so no remote link is made; getMember returns
        // the shared device for any tree and reference, and getMemberList is always empty.
        final TreeManagerConnection m_treeManagerConnection = new TreeManagerConnection() {
            protected void linkService(String strInstanceId) {
            }

            public Member getMember(String tree, IExternalReference ref) {
                return device;
            }

            public List getMemberList(IFdp fdp, String tree, Class<? extends Member> itemClass) throws Exception {
                return new ArrayList();
            }
        };

        // ParkFinder stub whose getParkOfDevice returns null for every device id, so any park
        // lookup for a device yields no park.
        ParkFinder pf = new ParkFinder(m_treeManagerConnection) {

            public void ParkFinder(TreeManagerConnection tmConn) {
            }

            public Park getParkOfDevice(Integer deviceId) {
                return null;
            }
        };
        // Service context built from null and empty arguments, set before the park finder is
        // injected into m_parkFinder.
        alarmServer.setServiceContext(new ServiceContext(null, new String[0], null, null, null));
        AccessUtility.setField(alarmServer, pf, new String[] { "m_parkFinder" });

        // StatusService subclass: storage goes to the shared connection, fired events are dropped,
        // every member id maps to the shared device, resets are never requested and every device
        // counts as active.
        statusService = new StatusService() {
            private static final long serialVersionUID = 1L;

            public void debug(String message, LogLevel gravity, Object caller) {
                System.err.println(new Date() + ": --> Debug [" + gravity.getMask() + "] : " + message);
            }

            public void logEvent(Throwable t) {
                System.err.println(new Date() + ": --> LogEvent(Throwable) : " + t.getMessage());
            }

            public void logEvent(SQLException e) {
                System.err.println(new Date() + ": --> LogEvent(SQLException) : " + e.getMessage());
            }

            public ObservableConnection getDbForSelect() {
                return hSqlDBConnectionProvider.getHSqlDbConnection();
            }

            @Override
            public ObservableConnection getDb() {
                return hSqlDBConnectionProvider.getHSqlDbConnection();
            }

            protected void initDbConnectionForSelect() {
            };

            public void fireEvent(DispatchableEvent<? extends DispatchableEventListener> event) {
            }

            public Member getMember(Integer id) {
                return device;
            }

            protected boolean isResetEvents(Integer id) {
                return false;
            }

            // Every device and indicator gets the same LIFE_ALARM threshold object, built from the
            // constructor arguments 0, 0, 0 and 50.
            public IndicStateThresholdValues getIndicStateThresholds(Integer deviceId, IndicValueId indicValueId) {
                return new IndicStateThresholdValues(IndicValueId.LIFE_ALARM, 0, 0, 0, 50);
            }

            // One-entry map whose only key is DEVICE_ID (2) with a null value; code walking its
            // keys sees just the seeded device, and code reading the value gets null.
            public Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> getAllDevicesIndicStateThresholds() {
                Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> map = new HashMap<Integer, Map<IndicValueId, IndicStateThresholdValues>>();
                map.put(DEVICE_ID, null);
                return map;
            };
            
            // Returns the m_alarmServerConnection field, which the setField call further down
            // fills with the stub connection; that call must happen before the job starts.
            public AlarmServerConnection getAlarmServerConnection(){
            	return m_alarmServerConnection;
            }
            
            // Reports true for every id, so the job's checks treat every device as active.
            public Boolean isActive(Integer uniqueDeviceId) {
            	return true;
            }
        };
        statusService.setServiceContext(new ServiceContext(null, new String[0], null, null, null));

        // Connection stub that calls the local alarmServer directly: inserted alarms land in the
        // same database, acknowledge passes a null third argument, and getCurrentEvents uses this
        // connection's listener callback id.
        AlarmServerConnection alarmServerConnection = new AlarmServerConnection() {

            protected void linkService(String strInstanceId) {
            }
            
            public void insertInternalAlarm(Integer deviceUniqueId, int eventTypeCode, Object moredata, long agentCode,
            		Timestamp date_pc){
            	
            	alarmServer.insertInternalAlarm(deviceUniqueId, eventTypeCode, moredata, agentCode, date_pc);
            	
            }
            
            public void acknowledge(Collection<IIntEvent> extAlarm, EventState exEventState) throws Exception {
            	alarmServer.acknowledge(extAlarm, exEventState, null);
            }
            
            public CollectionContainer<IIntEvent> getCurrentEvents(IFdp fdp, QueryOptions f) throws FailedRequestException{
            	
            	return alarmServer.getCurrentEvents(fdp, f, m_listenerManager.getCallbackId());
            	
            }
        };

        // Attribute lookup stub forwarding to attrManager with a null third argument; it works
        // although attrManager is assigned later in this method because the field is read only
        // when getAttributes runs.
        AttributeManagerConnection attributeManagerConnection = new AttributeManagerConnection() {

            protected void linkService(String strInstanceId) {
            }
            public IAttributes getAttributes(Integer member, String attrClass) throws Exception {

                return attrManager.getAttributes(member, attrClass, null);

            }
            
        };

        // Injects providers built on statusService, a thread pool created with arguments 2 and 2,
        // and the two stub connections; all must be set before startCheckLifeAlarmJob runs.
        AccessUtility.setField(statusService, new StatusInfoProvider(statusService), new String[] {
                "m_statusInfoProvider" });
        AccessUtility.setField(statusService, new StatusProvider(statusService), new String[] { "m_statusProvider" });
        AccessUtility.setField(statusService, new ThreadPoolExecutorAdapted(2, 2), new String[] { "m_threadsPool" });
        AccessUtility
                .setField(statusService, alarmServerConnection, new String[] { "m_alarmServerConnection" });
        AccessUtility.setField(statusService, attributeManagerConnection, new String[] {"m_attributeManagerConnection"});

        // The ASStatusPlugin wraps statusService with an accept-all filter, and the manager is
        // placed in the server's m_pluginMngr; the tests depend on this link, since missing alarms
        // raised through the AlarmServer are then expected as active statuses in statusService.
        asPluginManager = new ASPluginManager(alarmServer);
        asPluginManager.register(new ASStatusPlugin(statusService, new AcceptAllFdp(), "forTest"));
        AccessUtility.setField(alarmServer, asPluginManager, new String[] { "m_pluginMngr" });

        attrManager = new AttributeManager() {

            {
                // Instance initializer, run after the AttributeManager constructor, replacing its
                // tree manager connection with a stub that behaves like the one above.
                this.m_treeManagerConnection = new TreeManagerConnection() {
                    protected void linkService(String strInstanceId) {
                    }

                    public Member getMember(String tree, IExternalReference ref) {
                        return device;
                    }

                    public List getMemberList(IFdp fdp, String tree, Class<? extends Member> itemClass) throws Exception {
                        return new ArrayList();
                    }
                };

            }

            @Override
            public ObservableConnection getDb() {
                return hSqlDBConnectionProvider.getHSqlDbConnection();
            }

            // Events are printed instead of dispatched.
            public void fireEvent(DispatchableEvent event) {
                System.err.println("===> Fire event has been called" + event);
            }

            public void debug(String message) {
                System.err.println(message);
            }

            public void debug(long lLevel, String s) {
                debug(s);
            }

            public void debug(String message, LogLevel gravity, Object caller) {
                debug(message);
            }

            // Any exception logged by the attribute manager prints its trace and fails the test at
            // once.
            public void logEvent(Throwable t) {
                t.printStackTrace();
                Assert.fail();
            }

            // Device online and offline notifications go straight to statusService instead of
            // being fired as events.
            public void fireDeviceConnectionGetOffline(Integer uniqueDeviceId) throws Exception {
                statusService.deviceConnectionGetOffline(uniqueDeviceId);
            }

            public void fireDeviceConnectionGetOnline(Integer uniqueDeviceId) throws Exception {
                statusService.deviceConnectionGetOnline(uniqueDeviceId);
            }

            // Supplies the attribute factory classes numbered 1 and 2 from in-code properties
            // instead of reading a properties file.
            public PropertyReader getPropertyReader() throws IOException {
                Properties p = new Properties();
                p.put("factory.1.class", "com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttrFactory");
                p.put("factory.2.class", "com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttrFactory");

                return new PropertyReader(p);
            }
        };

        // Caches are built before the service context is set; both run last in setUp, after the
        // StatusService and AlarmServer wiring is complete.
        attrManager.initCaches();
        attrManager.setServiceContext(new ServiceContext(null, new String[0], null, null, null));
    }

    private void fillDatabase(int deviceId, String deviceCode, String parkId, String parkCode) throws Exception {

        // The object returned by every getMember stub and the rows written below use the same id
        // and code, so lookups and tables agree.
        device = createDeviceObject(deviceId, deviceCode);

        persistDevice(deviceId, deviceCode, parkId, parkCode);

     }

    private void persistLifeAlarm(int deviceId, Timestamp alarmTimestamp) throws SQLException {
        // Inserts one unacknowledged current event of the plain life alarm type with device and
        // server dates both set to the given time; Timestamp.toString gives the quoted literal, so
        // for DEVICE_ID 2 the values start (  2,  24832, '...'.
        this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_AS_EVENTS_CURRENT "
                + "( DEVICE_ID, EVENT_TYPE_ID, DATE_DEVICE, DATE_SERVER, ACKED ) VALUES (" + "  " + deviceId
                + ", " + " " + LIFE_ALARM_EVENT_TYPE + ", " + " '" + new Timestamp(alarmTimestamp.getTime())
                + "', " + " '" + new Timestamp(alarmTimestamp.getTime()) + "', " + " 0)");
    }

    private void persistLifeAlarmWithFailure(int deviceId, Timestamp alarmTimestamp) throws SQLException {
        // Same row as persistLifeAlarm but with the with-failure life alarm event type.
        this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_AS_EVENTS_CURRENT "
                + "( DEVICE_ID, EVENT_TYPE_ID, DATE_DEVICE, DATE_SERVER, ACKED ) VALUES (" + "  " + deviceId
                + ", " + " " + LIFE_ALARM_WITH_FAILURE_EVENT_TYPE + ", " + " '" + new Timestamp(alarmTimestamp.getTime())
                + "', " + " '" + new Timestamp(alarmTimestamp.getTime()) + "', " + " 0)");
    }
    
    private void persistMissingLifeAlarm(int deviceId, Timestamp alarmTimestamp) throws SQLException {
        // Inserts a missing-life-alarm current event and a matching status log row with equal
        // start dates; nothing goes into the current status table, and testLifeAlarmExist expects
        // no active missing status right after this call.
        this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_AS_EVENTS_CURRENT "
                + "( DEVICE_ID, EVENT_TYPE_ID, DATE_DEVICE, DATE_SERVER, ACKED ) VALUES (" + "  " + deviceId
                + ", " + " " + LIFE_ALARM_MISSING_STATUS + ", " + " '" + new Timestamp(alarmTimestamp.getTime())
                + "', " + " '" + new Timestamp(alarmTimestamp.getTime()) + "', " + " 0)");
        
        this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_SS_EVENT_STATUS_LOG "
                + "( DEVICE_ID, STATUS_ID, DATE_DEVICE_START, DATE_SERVER_START ) VALUES (" + "  " + deviceId
                + ", " + " " + LIFE_ALARM_MISSING_STATUS + ", " + " '"
                + new Timestamp(alarmTimestamp.getTime()) + "', " + " '" + new Timestamp(alarmTimestamp.getTime()) + "' )");
    }
           
    private void persistCOM_FAILURE(int deviceId, Timestamp alarmTimestamp) throws SQLException {
        // Writes the communication-failure status into both the current and the log status tables
        // and inserts no alarm event, which is why the tests see zero events yet an active
        // PANNE_DE_COMM status.
        this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_SS_EVENT_STATUS_CURRENT "
                + "( DEVICE_ID, STATUS_ID, DATE_DEVICE_START, DATE_SERVER_START ) VALUES (" + "  " + deviceId
                + ", " + " " + PANNE_DE_COMM + ", " + " '"
                + new Timestamp(alarmTimestamp.getTime()) + "', " + " '" + new Timestamp(alarmTimestamp.getTime()) + "' ) " );
        
        this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_SS_EVENT_STATUS_LOG "
                + "( DEVICE_ID, STATUS_ID, DATE_DEVICE_START, DATE_SERVER_START ) VALUES (" + "  " + deviceId
                + ", " + " " + PANNE_DE_COMM + ", " + " '"
                + new Timestamp(alarmTimestamp.getTime()) + "', " + " '" + new Timestamp(alarmTimestamp.getTime()) + "' ) " );
    }

    private void persistDevice(int deviceId, String deviceCode, String parkId, String parkCode) throws Exception {
        // create park and device
    	this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate(
        		"INSERT INTO PKF_TM_ELEMENT " + "( ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID ) VALUES ("
                        + parkId + ", '" + parkCode + "', 'Park-" + parkCode + "', 1)");

        this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate(
        		"INSERT INTO PKF_TM_ELEMENTS_RELATIONS "
                        + "( TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID ) VALUES (1, " + parkId + ", 0)");

        this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate(
                "INSERT INTO PKF_TM_ELEMENT " + "( ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID ) VALUES ("
                        + deviceId + ", '" + deviceCode + "', '+Neops(" + deviceCode + ")', 6)");
        this.hSqlDBConnectionProvider.getHSqlDbConnection().executeUpdate(
                "INSERT INTO PKF_TM_ELEMENTS_RELATIONS "
                        + "( TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID, DELETED ) VALUES (1, " + deviceId
                        + ", " + parkId + ", 0)");

    }

    private F7Device createDeviceObject(int deviceId, String deviceCode) {
        F7Device device = new F7Device();
        // The id is stored as a string, so DEVICE_ID 2 becomes "2"; the object itself is not
        // written to the database here.
        device.setId(deviceId + "");
        device.setCode(deviceCode);
        device.setLabel("CheckLifeAlarmJobTest device");

        return device;
    }

    private void startCheckLifeAlarmJob() throws Exception {
        // A new job is created for every test; init is called before scheduling, and the returned
        // Timer is kept so tearDown can cancel it. Tests call this only after inserting their
        // rows, since the job reads them on its first pass.
        CheckLifeAlarmJob checkLifeAlarmJob = new CheckLifeAlarmJob(statusService);
        checkLifeAlarmJob.init();
        timer = statusService.scheduleJob(checkLifeAlarmJob, CHECK_LIFE_ALARM_JOB_DELAY, CHECK_LIFE_ALARM_JOB_PERIOD );
    }

    /**
     * One life alarm dated on a fixed past day is too old, so the job must activate the
     * missing-life-alarm status for the device.
     */
    public void testLifeAlarmIsMissingOrDelayed() throws Exception {

        persistLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE);

        startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNotNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));
    }

    /**
     * A life alarm dated at class load counts as recent, so the missing status must stay inactive.
     */
    public void testLifeAlarmIsOnTime() throws Exception {
        persistLifeAlarm(DEVICE_ID, ON_TIME_LIFE_ALARM_DATE);

        startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));
    }

    /**
     * A recent life alarm of the with-failure type is accepted like a plain one and also keeps the
     * missing status inactive.
     */
    public void testLifeAlarmWithFailureIsOnTime() throws Exception {
        persistLifeAlarmWithFailure(DEVICE_ID, ON_TIME_LIFE_ALARM_DATE);

        startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));
    }

    public void testNoLifeAlarm() throws Exception {
        // Counts are read through the same getCurrentEvents override the stub connection uses,
        // here with a null callback id.
        assertEquals("No event should be inserted", 0, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());

        startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNotNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        // With no life alarm rows at all, the job raises the missing status and inserts exactly
        // one event, taking the count from 0 to 1.
        assertEquals("Only life alarm missing inserted", 1, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
    
    /**
     * A missing-life-alarm event and log row already exist; the job must neither activate the
     * status nor insert another event, so the count stays at 1.
     */
    public void testLifeAlarmExist() throws Exception {          
    	
    	persistMissingLifeAlarm(DEVICE_ID, ON_TIME_LIFE_ALARM_DATE);
    	
    	// Checked before the job: the log row alone does not make the missing status active.
    	assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));
    	
        assertEquals("No event should be inserted", 1, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());

        startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        assertEquals("Only life alarm missing inserted", 1, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
    
    /**
     * Same as testLifeAlarmExist with the existing missing alarm dated in the past; its age still
     * prevents a second one, and the count stays at 1.
     */
    public void testLifeAlarmExistdateTooLate() throws Exception {          
    	
    	persistMissingLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE);
    	
        assertEquals("No event should be inserted", 1, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());

        startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        assertEquals("Only life alarm missing inserted", 1, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
    
    /**
     * An old life alarm followed by a later, still old, missing alarm; the job adds nothing, the
     * count stays at 2 and the missing status stays inactive.
     */
    public void testLifeAlarmExistdateTooLateMissingDateTooLate() throws Exception {          
       	
     	persistLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE);
    	persistMissingLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE2);
    	
    	assertEquals("There is 2 event", 2, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());

        startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        assertEquals("There is 2 event", 2, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
    
    /**
     * Life alarm, missing alarm and a later life alarm, all old; after the job these three events
     * remain the only ones and no missing status is active.
     */
    public void test3alarmtoolate() throws Exception { 
     	
     	persistLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE);
    	persistMissingLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE2);
    	persistLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE3);
    	
    	assertEquals("There is 3 event", 3, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    	
    	startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        assertEquals("There is 3 event", 3, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
    
    /**
     * As test3alarmtoolate, but the latest row is the with-failure life alarm type; the outcome
     * must be the same three events and no active missing status.
     */
    public void test3alarmtoolateWithFail() throws Exception { 
     	
     	persistLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE);
    	persistMissingLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE2);
    	persistLifeAlarmWithFailure(DEVICE_ID, DELAYED_LIFE_ALARM_DATE3);
    	
    	assertEquals("There is 3 event", 3, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    	
    	startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        assertEquals("There is 3 event", 3, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
    
    /**
     * A recent communication failure with no life alarm: unlike testNoLifeAlarm, where the same
     * empty event table leads to one inserted alarm, here the job must raise nothing.
     */
    public void testCommFailure() throws Exception { 
   	
    	persistCOM_FAILURE(DEVICE_ID, ON_TIME_LIFE_ALARM_DATE);
    	
    	assertEquals("There is no alarm", 0, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    	
    	// Checked before the job: the row in the current status table is enough for the provider
    	// to report PANNE_DE_COMM active.
    	assertNotNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, PANNE_DE_COMM));
    	
    	startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        assertEquals("There is no alarm", 0, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
    
    /**
     * The communication failure dated in the past still keeps the missing alarm off, so its age
     * does not change the outcome here.
     */
    public void testCommFailureLate() throws Exception { 
       	
    	persistCOM_FAILURE(DEVICE_ID, DELAYED_LIFE_ALARM_DATE);
    	
    	assertEquals("There is no alarm", 0, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    	
    	assertNotNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, PANNE_DE_COMM));
        	
        startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        assertEquals("There is no alarm", 0, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
    
    /**
     * A recent communication failure plus an old life alarm: an alarm this old alone leads to the
     * missing status in testLifeAlarmIsMissingOrDelayed, but with the failure active nothing is
     * raised and the count stays at 1.
     */
    public void testCommFailureWithlifealarm() throws Exception { 
       	
    	persistCOM_FAILURE(DEVICE_ID, ON_TIME_LIFE_ALARM_DATE);
    	persistLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE3);
    	
    	assertEquals("There is 1 alarm", 1, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    	
    	assertNotNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, PANNE_DE_COMM));
    	
    	startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        assertEquals("There is 1 alarm", 1, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
    
    /**
     * Old communication failure followed by a later but still old life alarm; again the job raises
     * no missing status and inserts no event, leaving one.
     */
    public void testCommFailureLatewithlifealrmonpast() throws Exception { 
       	
    	persistCOM_FAILURE(DEVICE_ID, DELAYED_LIFE_ALARM_DATE);
    	persistLifeAlarm(DEVICE_ID, DELAYED_LIFE_ALARM_DATE2);
    	
    	assertEquals("There is 1 alarm", 1, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    	
    	assertNotNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, PANNE_DE_COMM));
    	
    	startCheckLifeAlarmJob();
        Thread.sleep(DELAY_5s); // give time to AlarmServer listener to
        // receive the event (local call)

        assertNull(
                statusService.getStatusProvider().getActiveStatus(DEVICE_ID, LIFE_ALARM_MISSING_STATUS));

        assertEquals("There is 1 alarm", 1, alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null)
                .retrieveAllData().size());
    }
}
