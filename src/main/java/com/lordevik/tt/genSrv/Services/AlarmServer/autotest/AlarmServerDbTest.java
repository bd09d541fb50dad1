/*
 * Tests AlarmServer's alarm insertion and ignore-list check against an HSQL database, with jMock
 * mocks for the collaborators. The constructor builds the HSQL connection provider, and setUp
 * creates an AlarmServer subclass whose database calls go to that provider. setUp then mocks the
 * dispatcher and event info provider and injects them by reflection through registerMock. Each
 * test sets expectations on the tree manager, timer, event info provider and dispatcher mocks,
 * then calls insertAlarm or insertInternalAlarm. It then briefly joins the server's worker threads
 * so that asynchronous insertion can run before the expectations are checked. tearDown closes the
 * connection, empties the broadcaster cache and drops every mock.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.Triplet;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmAddEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmCancelEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventInfoProvider;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IntEventComparator;
import com.lordevik.tt.genSrv.Services.Broadcaster.BroadcasterConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.MemberNotFoundException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.Vector;

import org.dbunit.DatabaseUnitException;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.jmock.Mock;
import org.jmock.core.Constraint;

/**
 * AlarmServer tests running against an HSQL database.
 */
public class AlarmServerDbTest extends AlarmServerTestAbstract {

    /**
     * Captured once when the class loads, so every alarm mock and expected event in a run carries
     * this same instant as both its TD date and its PC date.
     */
    private static final Timestamp DATE_PC = new Timestamp(new Date().getTime());
    private static final String MORE_DATA = new String("More-Data");
    private static final long AGENT_CODE = 1000001;
    /**
     * The event info provider mock maps each type id to its category: 0x4C00 to 0x28 for alarms
     * and 0x4C80 to 0x29 for cancels.
     */
    private static final int ALARM_EVENT_TYPE_ID = 0x4C00;
    private static final int CANCEL_EVENT_TYPE_ID = 0x4C80;
    private static final int ALARM_CATEGORY_ID = 0x28;
    private static final int CANCEL_CATEGORY_ID = 0x29;

    /**
     * the collection use to test insert alarm
     */
    private Collection<IAlarmObject> m_alarms;

    /**
     * Its proxy replaces the server's m_eventInfoProvider in registerMock, so category, class name
     * and duration lookups come from these expectations.
     */
    private Mock m_eventInfoProviderMock;
    private HSqlDBConnectionProvider m_hsqlProvider;

    /**
     * The database is built here rather than in setUp, so m_hsqlProvider already exists when the
     * anonymous getDb below first reads it; JUnit 3 creates one instance per test method, so each
     * test gets its own provider named after the test.
     */
    public AlarmServerDbTest(String name) throws Exception {
        super(name);
        initDatabaseAlarmServer(name);
        m_alarms = new ArrayList<IAlarmObject>();
    }

    /** @see junit.framework.TestCase#setUp() */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // Both getDb and getDbForSelect return the HSQL connection, and the select-connection
        // initialisation is skipped, so no real database connection is opened.
        m_alarmServer = new AlarmServer() {

            public void debug(String message, LogLevel gravity, Object caller) {
                System.err.println("--> Debug [" + gravity.getMask() + "] : " + message);
            }

            public void logEvent(Throwable t) {
                System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
            }

            public void logEvent(SQLException e) {
                System.err.println("--> LogEvent(SQLException) : " + e.getMessage());
            }

            @Override
            public ObservableConnection getDb() {
                return m_hsqlProvider.getHSqlDbConnection();
            }

            public ObservableConnection getDbForSelect() {
                return getDb();
            }

            protected void initDbConnectionForSelect() {
                // do nothing : hide database connexion initialization
            }
        };
        // This replaces the dispatcher mock built by the superclass constructor, which was created
        // while m_alarmServer was still null; this one is built with the server and 10L.
        m_dispatcherMock = mock(RemoteEventDispatcher.class, new Class[] {HostContext.class, long.class},
            new Object[] {m_alarmServer, 10L});
        m_eventInfoProviderMock = mock(EventInfoProvider.class, new Class[] {AlarmServer.class},
            new Object[] {m_alarmServer});
        // This must come after both mocks are created, because registerMock injects their proxies
        // into the server.
        registerMock();
    }

    /** @see junit.framework.TestCase#tearDown() */
    @Override
    @SuppressWarnings("unchecked")
    protected void tearDown() throws Exception {
        // The connection is closed first; the broadcaster found inside it still holds cached
        // entries in m_cache, which is emptied so they do not carry over into the next test.
        m_hsqlProvider.closeConnection();
        BroadcasterConnection conn = (BroadcasterConnection) AccessUtility.getField(
            m_hsqlProvider.getHSqlDbConnection(), new String[] {"m_broadcaster"});
        Vector v = (Vector) AccessUtility.getField(conn, new String[] {"m_cache"});
        v.removeAllElements();
        m_hsqlProvider = null;
        m_eventInfoProviderMock.reset();
        m_eventInfoProviderMock = null;
        m_alarms.clear();
        m_alarms = null;
        super.tearDown();
    }

    @Override
    protected void registerMock() throws Exception {
        super.registerMock();
        // super runs first to inject the timer, dispatcher, plugin manager and tree manager and to
        // start the task event manager; the event info provider is injected after that.
        AccessUtility.setField(m_alarmServer, m_eventInfoProviderMock.proxy(), new String[] {"m_eventInfoProvider"});
    }

    public void testInsertAlarmWithOneAlarm() throws Exception {
        prepareInsertAlarm();

        // test insertAlarm
        m_alarmServer.insertAlarm(m_alarms);
        waitForTaskEventInsertion();
    }

    public void testInsertAlarmWithOneAlarmAndHisCancelAtSameTime() throws Exception {
        // prepareParkFinder also expects getMember for m_deviceId, which both alarm objects
        // report.
        AccessUtility.setField(m_alarmServer, prepareParkFinder(), new String[] {"m_parkFinder"});
        // prepare alarms to insert
        IAlarmObject alarmObject = generateAddAlarmMock(ALARM_EVENT_TYPE_ID, ALARM_CATEGORY_ID, AlarmEvent.class);
        IAlarmObject alarmCancelObject = generateAddAlarmMock(CANCEL_EVENT_TYPE_ID, CANCEL_CATEGORY_ID,
            AlarmCancelEvent.class);
        m_alarms.add(alarmObject);
        m_alarms.add(alarmCancelObject);

        // prepare InsertAlarms result test
        IIntEvent alarmEvent = generateAddedAlarmEvent(alarmObject);
        IIntEvent cancelAlarmEvent = generateAddedAlarmEvent(alarmCancelObject);
        // Ordered by IntEventComparator rather than by natural order.
        Collection<IIntEvent> eventsToInsert = new TreeSet<IIntEvent>(new IntEventComparator());
        eventsToInsert.add(alarmEvent);
        eventsToInsert.add(cancelAlarmEvent);
        Collection<IIntEvent> eventsInserted = new ArrayList<IIntEvent>();
        eventsInserted.add(alarmEvent);
        eventsInserted.add(cancelAlarmEvent);
        // Only a single dispatchEvent call carrying an AlarmAddEvent is expected, whatever
        // collection is passed in.
        prepareDispatcherMock(eventsInserted);

        // test insertAlarm
        m_alarmServer.insertAlarm(m_alarms);
        waitForTaskEventInsertion();
        clearParkFinder();
    }

    public void testInsertAlarmWithAutoAckFalse() throws Exception {
        // set automatic acknowledgment to false
        AccessUtility.setField(m_alarmServer, false, new String[] {"m_bAutoAck"});
        // With auto-acknowledgment off, the server must never schedule the timer.
        m_timerMock.expects(never()).method("schedule");

        prepareInsertAlarm();

        m_alarmServer.insertAlarm(m_alarms);
        waitForTaskEventInsertion();
    }

    /**
     * Sets up a single-alarm insertion: getMember resolves m_deviceId to m_member (id 2010), one
     * AlarmEvent-class alarm mock is added to m_alarms, and one dispatch is expected.
     */
    private void prepareInsertAlarm() throws MemberNotFoundException {
        m_treeManagerConnectionMock.expects(atLeastOnce()).method("getMember")
            .with(eq(null), eq(m_deviceId)).will(returnValue(m_member));
        // prepare alarms to insert
        IAlarmObject alarmObject = generateAddAlarmMock(ALARM_EVENT_TYPE_ID, ALARM_CATEGORY_ID,
            AlarmEvent.class);

        m_alarms.add(alarmObject);

        // prepare InsertAlarms result test
        IIntEvent alarmEvent = generateAddedAlarmEvent(alarmObject);
        Collection<IIntEvent> eventsToInsert = new TreeSet<IIntEvent>();
        eventsToInsert.add(alarmEvent);
        Collection<IIntEvent> eventsInserted = new ArrayList<IIntEvent>();
        eventsInserted.add(alarmEvent);
        prepareDispatcherMock(eventsInserted);
    }

    public void testInsertAlarmWithAutoAckTrueDelayEquals0() throws Exception {
        // set automatic acknowledgment to true
        AccessUtility.setField(m_alarmServer, true, new String[] {"m_bAutoAck"});

        // Auto-acknowledgment is on but the delay is zero, and the test expects no timer
        // scheduling in that case.
        m_timerMock.expects(never()).method("schedule");
        prepareInsertAlarm();

        m_alarmServer.insertAlarm(m_alarms);
        waitForTaskEventInsertion();
    }

    public void testInsertAlarmWithAutoAckTrueWithInfiniteStoreDelay() throws Exception {
        // set automatic acknowledgment to true
        AccessUtility.setField(m_alarmServer, true, new String[] {"m_bAutoAck"});
        // set automatic acknowledgment delay to store value
        AccessUtility.setField(m_alarmServer, true, new String[] {"m_bUseStoredDelay"});

        m_timerMock.expects(never()).method("schedule");
        // With the stored delay in use, getDuration for type 0x4C00 on member 2010 returns -1, and
        // the test expects that no acknowledgment is scheduled for it.
        m_eventInfoProviderMock.expects(once()).method("getDuration")
            .with(eq(ALARM_EVENT_TYPE_ID), eq(PND_MEMBER_ID)).will(returnValue(-1));
        prepareInsertAlarm();

        m_alarmServer.insertAlarm(m_alarms);
        waitForTaskEventInsertion();
    }

    /**
     * The member id is passed directly, with no IAlarmObject, so only the event info provider
     * expectations (category and class name) and one dispatch are needed.
     */
    public void testInsertInternalAlarm() throws Exception {
        preparedEventInfoProviderMock(ALARM_EVENT_TYPE_ID, ALARM_CATEGORY_ID, AlarmEvent.class);
        IIntEvent event = generateAddedAlarmEvent();
        Collection<IIntEvent> events = Collections.singleton(event);
        prepareDispatcherMock(events);
        m_alarmServer.insertInternalAlarm(PND_MEMBER_ID, ALARM_EVENT_TYPE_ID, MORE_DATA, AGENT_CODE, DATE_PC);
        waitForTaskEventInsertion();
    }

    /** Wait task of alarm insertion */
    private void waitForTaskEventInsertion() throws Exception {
        // Each join waits at most 40 ms and returns even if the thread is still running, so the
        // whole wait is bounded to about 120 ms; interruptions are swallowed.
        try {
            ((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_taskInsertEvents"})).join(40);
        } catch (InterruptedException e) {}
        try {
            ((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_taskInsertEvents"})).join(40);
        } catch (InterruptedException e) {}
        try {
            ((Thread) AccessUtility.getField(m_alarmServer, new String[] {"m_pluginMngr"})).join(40);
        } catch (InterruptedException e) {}
    }

    public void testIsAlarmInTheIgnoreListFalse() throws Exception {
        prepareEventInfoProviderMockGetEventCategoryId(ALARM_EVENT_TYPE_ID, ALARM_CATEGORY_ID);
        // The method is private, so it is invoked reflectively with an event for member 2010 of
        // type 0x4C00.
        boolean result = (Boolean) AccessUtility.call(m_alarmServer, "isAlarmInTheIgnoreList",
            new Object[] {generateAddedAlarmEvent()});
        // The ignore list is not filled in this test, so the event is not ignored.
        assertFalse(result);
    }

    public void testIsAlarmInTheIgnoreListTrue() throws Exception {
        prepareEventInfoProviderMockGetEventCategoryId(ALARM_EVENT_TYPE_ID, ALARM_CATEGORY_ID);
        AccessUtility.setField(m_alarmServer, initParkFinder(), new String[] {"m_parkFinder"});
        // Keys are park member ids as strings; each value holds an application date, the number
        // 100 and the set of event type ids to ignore for that park.
        HashMap<String, Triplet<Date, Integer, HashSet<Integer>>> m_alarmIgnoredList = new HashMap<String, Triplet<Date, Integer, HashSet<Integer>>>();
        Date applicationDate = new Date(123456);
        HashSet<Integer> eventsTypesIdToIgnore = new HashSet<Integer>();
        eventsTypesIdToIgnore.add(ALARM_EVENT_TYPE_ID);
        eventsTypesIdToIgnore.add(0x100A);
        // initParkFinder maps member 2010 to park 2005, so the event for member 2010 resolves to
        // this entry, whose set contains 0x4C00; the check therefore returns true.
        m_alarmIgnoredList.put(Integer.toString(PARK_MEMBER_ID), new Triplet<Date, Integer, HashSet<Integer>>(
            applicationDate, 100, eventsTypesIdToIgnore));
        AccessUtility.setField(m_alarmServer, m_alarmIgnoredList, new String[] {"m_alarmIgnoredList"});
        boolean result = (Boolean) AccessUtility.call(m_alarmServer, "isAlarmInTheIgnoreList",
            new Object[] {generateAddedAlarmEvent()});
        assertTrue(result);
        clearParkFinder();
    }

    private void initDatabaseAlarmServer(String name) throws SQLException, DatabaseUnitException {
        // The provider is built from the AlarmServer database scripts and the common core-table
        // scripts.
        m_hsqlProvider = new HSqlDBConnectionProvider(name, new String[] {
            "source/com/lordevik/tt/genSrv/Services/AlarmServer/database", "database/Common/Create/CoreTables"});
        // initialize database
        Transaction dbTransaction = m_hsqlProvider.getHSqlDbConnection().getTransaction();
        // A DbUnit connection is opened on schema "PKFS" over the transaction's JDBC connection,
        // with qualified table names turned on.
        IDatabaseConnection dbConnection = new DatabaseConnection(dbTransaction.getConnection(), "PKFS");
        dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
    }

    /**
     * Builds a nested and() of collectionContaining constraints, taking one element per level and
     * removing it from the given collection, so the argument is emptied down to its last element.
     * For example, [a, b, c] becomes and(contains a, and(contains b, contains c)), and an empty
     * collection matches anything.
     */
    private Constraint addConstraints(Collection<IIntEvent> events) {
        if (events.isEmpty()) {
            return ANYTHING;
        } else if (events.size() == 1) {
            return collectionContaining(events.iterator().next());
        } else {
            IIntEvent firstEvent = events.iterator().next();
            events.remove(firstEvent);
            return (and(collectionContaining(firstEvent), this.addConstraints(events)));
        }
    }

    private void prepareDispatcherMock(Collection<IIntEvent> eventsInserted) {
        m_dispatcherMock.expects(once()).method("dispatchEvent").with(isA(AlarmAddEvent.class));
    }

    private IAlarmObject generateAddAlarmMock(final int eventTypeId, final int categoryId,
        final Class<? extends AbstractEvent> eventClass) {
        // Every getter is expected at least once, so the test fails unless the server or the
        // expected-event construction reads each of them.
        Mock alarmMock = mock(IAlarmObject.class);
        alarmMock.expects(atLeastOnce()).method("getEventId").will(returnValue(eventTypeId));
        alarmMock.expects(atLeastOnce()).method("getDeviceId").will(returnValue(m_deviceId));
        alarmMock.expects(atLeastOnce()).method("getDateTD").will(returnValue(DATE_PC));
        alarmMock.expects(atLeastOnce()).method("getDatePC").will(returnValue(DATE_PC));
        alarmMock.expects(atLeastOnce()).method("getMoreData").will(returnValue(MORE_DATA));
        alarmMock.expects(atLeastOnce()).method("getAgentCode").will(returnValue(AGENT_CODE));
        // The event info provider expectations for this type are registered as well, so each alarm
        // mock carries its own category and class lookups.
        preparedEventInfoProviderMock(eventTypeId, categoryId, eventClass);
        return (IAlarmObject) alarmMock.proxy();
    }

    private void preparedEventInfoProviderMock(final int eventTypeId, final int categoryId,
        final Class<? extends AbstractEvent> eventClass) {
        prepareEventInfoProviderMockGetEventCategoryId(eventTypeId, categoryId);
        // getClassName is expected exactly once for each preparation, so preparing the same type
        // twice requires two lookups.
        m_eventInfoProviderMock.expects(once()).method("getClassName").with(eq(eventTypeId))
            .will(returnValue(eventClass));
    }

    private void prepareEventInfoProviderMockGetEventCategoryId(final int eventTypeId, final int categoryId) {
        m_eventInfoProviderMock.expects(atLeastOnce()).method("getEventCategoryId").with(eq(eventTypeId))
            .will(returnValue(categoryId));
    }

    /**
     * The expected event is built from the same alarm object the server receives, so its fields
     * match those the server reads.
     */
    private IIntEvent generateAddedAlarmEvent(IAlarmObject alarmObject) throws MemberNotFoundException {
        IIntEvent alarmEvent = new AlarmEvent();
        alarmEvent.setServer(m_alarmServer);
        alarmEvent.init(alarmObject, m_alarmServer);
        return alarmEvent;
    }

    /**
     * The event is built from explicit values instead of a mock: member 2010, type 0x4C00, both
     * dates DATE_PC and state 0.
     */
    private IIntEvent generateAddedAlarmEvent() {
        IIntEvent alarmEvent = new AlarmEvent();
        alarmEvent.setServer(m_alarmServer);
        alarmEvent.init(PND_MEMBER_ID, ALARM_EVENT_TYPE_ID, DATE_PC, DATE_PC, MORE_DATA, AGENT_CODE, new EventState(
            0), m_alarmServer);
        return alarmEvent;
    }

    @SuppressWarnings("unused")
    private IIntEvent generateAddedAlarmCancelEvent() {
        // This is the cancel counterpart of the event above, using type 0x4C80.
        IIntEvent alarmCancelEvent = new AlarmCancelEvent();
        alarmCancelEvent.setServer(m_alarmServer);
        alarmCancelEvent.init(PND_MEMBER_ID, CANCEL_EVENT_TYPE_ID, DATE_PC, DATE_PC, MORE_DATA, AGENT_CODE,
            new EventState(0), m_alarmServer);
        return alarmCancelEvent;
    }

}
