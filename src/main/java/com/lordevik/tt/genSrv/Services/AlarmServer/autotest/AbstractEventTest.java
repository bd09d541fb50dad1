package com.lordevik.tt.genSrv.Services.AlarmServer.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventInfoProvider;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.Broadcaster.BroadcasterConnection;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import org.dbunit.DatabaseUnitException;
import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

/**
 * AbstractEvent test class.
 */

public class AbstractEventTest extends MockObjectTestCase {

  //////////  Member data: initialization parameters.  /////////  
  
  /** Initial id of the device. */
  private static final Integer    UNIQUE_DEVICE_ID       = 1;
  /** Event type id. */
  private static final int        EVENT_TYPE_ID          = 19456;
  /** TD date. */
  private static final Timestamp  DATE_TD                = new Timestamp(System.currentTimeMillis());
  /** PC date. */
  private static final Timestamp  DATE_PC                = new Timestamp(System.currentTimeMillis() + 3600);
  /** More data parameter. */
  private static final String     MORE_DATA              = new String("MoreData");
  /** Agent code. */
  private static final int        CODE_AGENT             = 12;
  /** Event state manually acknowledged. */
  private static final EventState EVENT_MANUALACKED      = new EventState(2);
  /** Event category id returned by the event info provider mock. */
  private static final int        EVENT_CATEGORY_ID      = 20;
  
  
  //////////  Member data: test member variables.  /////////
  
  /** Simulation of the Alarm Server. */
  private AlarmServer         m_alarmServer;
  /** Mock for the event info provider to not use the database. */
  private Mock                m_eventInfoProviderMock;
  /** HSqlDB to create a hybrid (fake and real database). */
  private HSqlDBConnectionProvider m_hSqlProvider;
  
  /** Tested object. */
  private AbstractEvent       m_event = null;

  
  //////////  Test themself.  /////////
  
  /**
   * Constructor: creation of Mock Object.
   * @param name Test name.
   * @throws Exception if the connection to HSqlDB cannot be opened.
   */
  public AbstractEventTest(String name) throws Exception {
    // The database is built per test name, so each test instance gets its own HSqlDB.
    super(name);
    
    // HSqldb with Broadcaster.
    initDatabaseAlarmServer(name);

    // Creation of the AlarmServer with broadcasters.
    m_alarmServer = new AlarmServer() {
        /** {@inheritDoc} */
        public void debug(String strMessage, LogLevel logGravity, Object objectCaller) {
          // Debug output goes to stderr with the log level mask, so test logs show severity.
          System.err.println("--> Debug [" + logGravity.getMask() + "] : " + strMessage);
        }
        /** {@inheritDoc} */
        public void logEvent(Throwable error) { System.err.println("--> LogEvent(Throwable) : " + error.getMessage()); }
        /** {@inheritDoc} */
        public void logEvent(SQLException sqlerror) { System.err.println("--> LogEvent(SQLException) : " + sqlerror.getMessage()); }
        /** {@inheritDoc} */
        public ObservableConnection getDb() { return m_hSqlProvider.getHSqlDbConnection(); }
      };
    // Creation of the EventInfoProvider Mock object. We need it to avoid to query the
    // database.
    m_eventInfoProviderMock = mock(EventInfoProvider.class, new Class [] { AlarmServer.class },
                                                            new Object [] { m_alarmServer });
  }

  /**
   * {@inheritDoc}
   */
  protected void setUp() throws Exception {
    // A fresh event per test keeps init state from leaking between tests.
    m_event = new AbstractEvent();
    
    // We have to replace the real event info provider by the mock one.
    AccessUtility.setField(m_alarmServer, m_eventInfoProviderMock.proxy(),
                           new String [] {"m_eventInfoProvider"});
  }

  /**
   * {@inheritDoc}
   */
  protected void tearDown() throws Exception {
    // The broadcaster cache is cleared after closing, so queued messages from one test do not
    // appear in the next.
    m_hSqlProvider.closeConnection();
    BroadcasterConnection conn = (BroadcasterConnection) AccessUtility.getField(m_hSqlProvider.getHSqlDbConnection(),
                                                                                                    new String [] {"m_broadcaster"});
    Vector v = (Vector) AccessUtility.getField(conn, new String [] {"m_cache"});
    // The cache is a shared Vector reached by reflection; the field names must match the
    // connection classes.
    v.removeAllElements();
    m_hSqlProvider = null;
    
    m_event = null;
    m_alarmServer = null;
    
    // reset drops the expectations set by initializeEvent; no verify is run, so an unused
    // expectation does not fail.
    m_eventInfoProviderMock.reset();
    m_eventInfoProviderMock = null;
    
    super.tearDown();
  }

  /**
   * Test the init method without related AlarmServer.
   */
  public void testInitFieldValuesWithoutAlarmServer() {
    // With no server, no category lookup happens and the category stays 0.
    initializeEvent(null);
    assertEvent(0);
  }

  /**
   * Test the init method with related AlarmServer providing the related category of
   * alarms.
   */
  public void testInitFieldValuesWithAlarmServer() {
    // The mock returns 20 for type 19456, which assertEvent then expects.
    initializeEvent(m_alarmServer);
    assertEvent(EVENT_CATEGORY_ID);
  }
  
  /**
   * Test the insertInCurrent method for an event not yet acknowledged.
   * @throws SQLException if something goes wrong during the call of the method.
   */
  public void testInsertInCurrentNotAcked() throws SQLException {
    initializeEvent(m_alarmServer);
    m_event.insertInCurrent(false);
  }
  
  /**
   * Test the insertInCurrent method for an event allready acknowledged.
   * @throws SQLException if something goes wrong during the call of the method.
   */
  public void testInsertInCurrentAlreadyAcked() throws SQLException {
    initializeEvent(m_alarmServer);
    m_event.insertInCurrent(true);
  }

  /**
   * Test the insertInLog method.
   * @throws SQLException if something goes wrong during the call of the method.
   */
  public void testInsertInLog() throws SQLException {
    initializeEvent(m_alarmServer);
    m_event.insertInLog();
  }
  
  /**
   * Test the acknowledge method.
   * @throws SQLException if something goes wrong during the call of the method.
   */
  public void testAcknowledge() throws SQLException {
    initializeEvent(m_alarmServer);
    // Acknowledges with state 0, unlike the manually acknowledged state 2 used at init.
    m_event.acknowledge(new EventState(0));
  }
  
  /**
   * Test the purge method.
   * @throws SQLException if something goes wrong during the call of the method.
   */
  public void testPurge() throws SQLException {
    initializeEvent(m_alarmServer);
    m_event.purge();
  }

  /**
   * Test the equals method.
   */
  public void testEquals() {
    AbstractEvent event = new AbstractEvent();

    // Null server keeps the mock unused, so equals is tested on init values only.
    initializeEvent(null);
    assertFalse(m_event.equals(null));
    assertFalse(m_event.equals(Integer.valueOf(0)));
    assertFalse(m_event.equals(new AbstractEvent()));
    assertTrue(m_event.equals(m_event));
    
    // Equality holds with null more data, agent 0, null state and null server, so equals compares
    // only device id, type and the two dates.
    event.init(UNIQUE_DEVICE_ID, EVENT_TYPE_ID, DATE_TD, DATE_PC, null, 0L, null, null);
    assertTrue(m_event.equals(event));
  }
  
  /**
   * Test the compareTo method.
   * @throws Exception if an exception occurs (in ".equal" of External Assert or in
   * AccessUtility methods).
   */
  public void testCompareTo() throws Exception {
    // Only m_gravity is set; m_event comes from setUp without init.
    AbstractEvent event = new AbstractEvent();

    // Comparison with 0 value for gravity.
    AccessUtility.setField(event, 0, new String[] {"m_gravity"});
    AccessUtility.setField(m_event, 0, new String[] {"m_gravity"});
    // Equal gravity gives 0.
    assertEquals(0, m_event.compareTo(event));
    
    // Comparison with 0 compatible values for gravity: m_event > event.
    AccessUtility.setField(m_event, 1, new String[] {"m_gravity"});
    // Gravity 1 against 0 must give a positive result.
    assertTrue(0 < m_event.compareTo(event));

    // Comparison with 0 compatible values for gravity: m_event < event.
    AccessUtility.setField(event, 2, new String[] {"m_gravity"});
    // Gravity 1 against 2 must give a negative result.
    assertTrue(0 > m_event.compareTo(event));
  }
  
  //////////  methods private (internal).  /////////

  /**
   * Test if all fields are initialized with right values.
   * 
   * @param categoryId Value of category to test.
   */
  private void assertEvent(int categoryId) {
    assertEquals(UNIQUE_DEVICE_ID, m_event.getUniqueDeviceId());
    assertEquals(EVENT_TYPE_ID, m_event.getEventTypeId());
    assertEquals(DATE_TD, m_event.getDateTD());
    assertEquals(DATE_PC, m_event.getDatePC());
    // The TD date must be truncated to whole seconds by init, so nanos are 0.
    assertEquals(0, m_event.getDateTD().getNanos());
    // The PC date keeps milliseconds but no finer part; for example 123456789 nanos would leave
    // 456789 and fail.
    assertEquals(0, m_event.getDatePC().getNanos() - (m_event.getDatePC().getNanos() / 1000000) * 1000000);
    assertEquals((Object) MORE_DATA, m_event.getMoreData());
    assertEquals(CODE_AGENT, m_event.getAgentCode());
    assertEquals(EVENT_MANUALACKED, m_event.getEventState());
    assertEquals(categoryId, m_event.getEventCategoryId());
  }
  
  /**
   * Initialise test event object with specific values.
   * 
   * @param alarmServer AlarmServer link or null. Null avoid the call to mockup object
   *          method.
   */
  private void initializeEvent(AlarmServer alarmServer) {
    // The expectation is set only when a server is given, since only then does init query the
    // category.
    if (null != alarmServer) {
      m_eventInfoProviderMock.expects(once()).method("getEventCategoryId").with(eq(EVENT_TYPE_ID)).will(returnValue(EVENT_CATEGORY_ID));
    }
    // DATE_TD and DATE_PC are created with full millisecond precision, so the nanos checks depend
    // on init truncating them.
    m_event.init(UNIQUE_DEVICE_ID, EVENT_TYPE_ID, DATE_TD, DATE_PC, MORE_DATA, CODE_AGENT, EVENT_MANUALACKED, alarmServer);
  }

  /**
   * Initialising the database used for the test.
   * 
   * @param name Name of the test.
   * @throws SQLException If the creation of the database objects fails.
   */
  private void initDatabaseAlarmServer(String name) throws SQLException, DatabaseUnitException {
    // The script paths are relative, so tests must run from the project root.
    m_hSqlProvider = new HSqlDBConnectionProvider(name, new String[] { "source/com/lordevik/tt/genSrv/Services/AlarmServer/database",
                                             "database/Common/Create/CoreTables"});

    Transaction dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
    // Tables are qualified by the "PKFS" schema.
    IDatabaseConnection dbConnection = new DatabaseConnection(dbTransaction.getConnection(), "PKFS");
    DatabaseConfig config = dbConnection.getConfig();
    // Qualified table names make the schema part of each table reference.
    config.setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
  }

}
