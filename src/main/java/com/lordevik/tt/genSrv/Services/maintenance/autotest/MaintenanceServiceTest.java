package com.lordevik.tt.genSrv.Services.maintenance.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;
import com.lordevik.tt.genSrv.Services.maintenance.CardProfile;
import com.lordevik.tt.genSrv.Services.maintenance.MaintenanceRepository;
import com.lordevik.tt.genSrv.Services.maintenance.MaintenanceService;
import com.lordevik.tt.genSrv.Services.maintenance.Profile;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.maintenance.CardAccessArg;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.jmock.Expectations;
import org.jmock.Mockery;

/**
 * JUnit 3 style: setUp and tearDown run around every test method, so each test gets a fresh
 * Mockery, fresh mocks and a new connection provider.
 */
public class MaintenanceServiceTest extends TestCase
{
  /**
   * Device code "13" goes into every F7DeviceId the tests build and onto the F7Device from
   * getDevice1, so the mocked lookup returns a device that matches the request.
   */
  private static final String DEVICE_CODE1 = "13";
  /**
   * Database device id; the tree manager is queried with its string form, so "" + DEVICE_ID1 gives
   * "3", the same id getDevice1 sets.
   */
  private static final Integer DEVICE_ID1 = 3;
  /**
   * Second device, used only in the multi-device setProfile and getProfiles cases; no Device
   * object is built for it because no card request targets it.
   */
  private static final Integer DEVICE_ID2 = 4;
  private static final int PARK_CODE = 1;

  private MaintenanceService m_maintenanceService;
  private Mockery m_mock;
  private ITreeManager m_treeManager;
  private IAlarmServer m_alarmServer;
  private IDatabaseConnection m_dbConnection;
  private Transaction m_dbTransaction;
  private HSqlDBConnectionProvider m_hSqlProvider;

  /**
   * Order matters: the mocks must exist before they are injected into the service, and the
   * provider must exist before the anonymous getDb override can use it.
   */
  protected void setUp() throws Exception
  {
    super.setUp();
    m_mock = new Mockery();
    m_treeManager = m_mock.mock(ITreeManager.class);
    m_alarmServer = m_mock.mock(IAlarmServer.class);

    //DB connection
    
    m_hSqlProvider = new HSqlDBConnectionProvider("maintenance", new String[]{"source/com/lordevik/tt/genSrv/Services/maintenance/database"});
    // The transaction's JDBC connection is the one DbUnit wraps below; tearDown closes the
    // transaction before the DbUnit connection.
    m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
    // Schema name PKFS makes DbUnit work on that schema's tables.
    m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
    DatabaseConfig config = m_dbConnection.getConfig();
    // With qualified names on, DbUnit refers to tables as schema.table, which matches the PKFS
    // schema given above.
    config.setFeature(DatabaseConfig.FEATURE_QUALIFIED_TABLE_NAMES, true);

    // Anonymous subclass overrides two members: debug does nothing, so logging needs no setup, and
    // getDb sends the service's queries to the provider's HSQLDB connection, the same provider the
    // tests call executeUpdate on.
    m_maintenanceService = new MaintenanceService()
    {
      private static final long serialVersionUID = 1L;

      public void debug(String message, LogLevel gravity, Object caller)
      {
      }

      public ObservableConnection getDb()
      {
        // Asked of the provider on every call rather than kept in a field.
        return m_hSqlProvider.getHSqlDbConnection();
      }
    };
    //Inject the tree manager
    AccessUtility.setField(m_maintenanceService, m_treeManager, new String[] {"m_treeManager"});
    //Inject the alarm server
    AccessUtility.setField(m_maintenanceService, m_alarmServer, new String[] {"m_alarmServer"});
  }
  
  /**
   * super.tearDown runs first; then the transaction and the DbUnit connection are closed, each
   * guarded against null in case setUp failed before assigning it.
   */
  @Override
  protected void tearDown() throws Exception
  {
    super.tearDown();
    if (m_dbTransaction != null)
      m_dbTransaction.close();
    if (m_dbConnection != null)
      m_dbConnection.close();
  }
  
  /////////////////////////////////////////////////////////////////////////////
  /** Unit test for the method MaintenanceService#getProfile(CardAccessArg arg)
   * Test the case of an accepted card.
   * @throws Exception
   */
  public void testGetProfileWithCardAccepted() throws Exception
  {
    // Two separate checking blocks each allow one matching call, so setProfile for a single device
    // may look up its Zone and its Circuit once each; returning null places the device in no zone
    // and no circuit.
    m_mock.checking(new Expectations()
    {{
      //The zones are no relevant.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Zone.class)), with(equal("" + DEVICE_ID1)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The circuits are no relevant.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Circuit.class)), with(equal("" + DEVICE_ID1)));
      will(returnValue(null));
    }});

    // Card 1234 gets profile code 1111 on device 3, which testGetProfiles and
    // testAddAndUpdateProfile show reads back as ACCEPTED; the technician name is null.
    m_maintenanceService.setProfile(Collections.singletonList(DEVICE_ID1), 1234,
                                    Profile.getProfile(1111), null);
    
    // Device code "13", value 1 and label "version" form the id carried by the card request; the
    // mock below matches it by equals.
    final PkgDeviceId pkgDeviceId = new F7DeviceId(DEVICE_CODE1, 1, "version");
    final CardAccessArg cardAccessArg = new CardAccessArg(1234, pkgDeviceId);

    // Registered after setProfile, so the device lookup is expected during getProfile; an accepted
    // card makes one lookup and raises no alarm.
    m_mock.checking(new Expectations()
    {{
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(pkgDeviceId)));
      will(returnValue(getDevice1()));
    }});

    // No assertIsSatisfied call here, so the test checks the returned profile and that no
    // unexpected mock call happened.
    assertEquals(Profile.ACCEPTED, m_maintenanceService.getProfile(cardAccessArg));
  }

  /////////////////////////////////////////////////////////////////////////////
  /** Unit test for the method MaintenanceService#getProfile(CardAccessArg arg)
   * Test the case of an refused card.
   * @throws Exception
   */
  public void testGetProfileWithCardRefused() throws Exception
  {
    m_mock.checking(new Expectations()
    {{
      //The zones are no relevant.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Zone.class)), with(equal("" + DEVICE_ID1)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The circuits are no relevant.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Circuit.class)), with(equal("" + DEVICE_ID1)));
      will(returnValue(null));
    }});

    // Code 9999 stores a refused profile for card 4567, as the REFUSED read-back in
    // testAddAndUpdateProfile shows.
    m_maintenanceService.setProfile(Collections.singletonList(DEVICE_ID1), 4567, Profile.getProfile(9999), null);

    final PkgDeviceId pkgDeviceId = new F7DeviceId(DEVICE_CODE1, 1, "version");
    final CardAccessArg cardAccessArg = new CardAccessArg(4567, pkgDeviceId);

    m_mock.checking(new Expectations()
    {{
      // A refused card makes exactly two device lookups, both answered with the same Device
      // instance.
      exactly(2).of(m_treeManager).getMember(with(equal("PARK")),
                                             with(equal(pkgDeviceId)));
      // Built inside the block so its unique device id can serve as the expected first alarm
      // argument; the alarm expects code 2350 and the card id as 4567L, with the third argument
      // and the timestamp matched by any.
      Device device = getDevice1();
      will(returnValue(device));
      //An internal alarm for refused card is generated.
      oneOf(m_alarmServer).insertInternalAlarm(
          with(equal(device.getUniqueDeviceId())), with(equal(2350)),
          with(any(Object.class)), with(equal(4567L)), with(any(Timestamp.class)));
    }});

    assertEquals(Profile.REFUSED, m_maintenanceService.getProfile(cardAccessArg));
    // Verifies that every expected call, including the single alarm, really took place; otherwise
    // a missing alarm would pass unnoticed.
    m_mock.assertIsSatisfied();
  }

  /////////////////////////////////////////////////////////////////////////////
  /**
   * Unit test for the method MaintenanceService#getProfile(CardAccessArg arg)
   * Test the case of an unknown card.
   * 
   * @throws Exception
   */
  public void testGetProfileWithCardUnknown() throws Exception
  {
    // Card 321 is never given a profile, so no setProfile runs and no zone or circuit lookups are
    // expected.
    final PkgDeviceId pkgDeviceId = new F7DeviceId(DEVICE_CODE1, 1, "version");
    final CardAccessArg cardAccessArg = new CardAccessArg(321, pkgDeviceId);

    m_mock.checking(new Expectations()
    {
      {
        // The unknown-card path makes the same two device lookups as a refused card but expects
        // alarm code 2349 instead of 2350, with 321L as the card argument.
        exactly(2).of(m_treeManager).getMember(
            with(equal("PARK")),
            with(equal(pkgDeviceId)));
        Device device = getDevice1();
        will(returnValue(device));
        
        // An internal alarm is generated.
        oneOf(m_alarmServer).insertInternalAlarm(
            with(equal(device.getUniqueDeviceId())),
            with(equal(2349)),
            with(any(Object.class)), with(equal(321L)),
            with(any(Timestamp.class)));
      }
    });

    // An unknown card is answered REFUSED, the same result as an explicitly refused one; only the
    // alarm code tells them apart.
    assertEquals(Profile.REFUSED, m_maintenanceService.getProfile(cardAccessArg));
  }
  
  /////////////////////////////////////////////////////////////////////////////
  /** Unit test for the method MaintenanceService#getProfile(CardAccessArg arg)
   * Test the case of an malformed card.
   * @throws Exception
   */
  public void testGetProfileWithCardKnwonWithBadProfile() throws Exception
  {
    // The row is inserted with raw SQL rather than through setProfile, so no zone or circuit
    // lookups are expected; column names come from the repository constants so the statement
    // follows the table definition.
    m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_MS_PROFILES ("
                   + MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID + ", "
                   + MaintenanceRepository.PKF_MS_PROFILES.CARD_ID + ", "
                   + MaintenanceRepository.PKF_MS_PROFILES.PROFILE + ", "
                   + MaintenanceRepository.PKF_MS_PROFILES.TECHNICIAN_NAME +  " ) VALUES  ( "
                   + DEVICE_ID1 + ", 789, 2222, '' )");

    final PkgDeviceId pkgDeviceId = new F7DeviceId(DEVICE_CODE1, 1, "version");
    final CardAccessArg cardAccessArg = new CardAccessArg(789, pkgDeviceId);

    m_mock.checking(new Expectations()
    {{
      // Same two lookups and alarm code 2350 as a refused card, with card 789 passed as 789L.
      exactly(2).of(m_treeManager).getMember(with(equal("PARK")),
                                    with(equal(pkgDeviceId)));
      Device device = getDevice1();
      will(returnValue(device));
      //An internal alarm for refused card is generated.
      oneOf(m_alarmServer).insertInternalAlarm(
          with(equal(device.getUniqueDeviceId())), with(equal(2350)),
          with(any(Object.class)), with(equal(789L)), with(any(Timestamp.class)));
    }});

    // A stored profile code of 2222 yields REFUSED.
    assertEquals(Profile.REFUSED, m_maintenanceService.getProfile(cardAccessArg));
  }

  /////////////////////////////////////////////////////////////////////////////
  /** Unit test for the method MaintenanceService#getProfiles(List, Profile)
   * @throws Exception
   */
  public void testGetProfiles() throws Exception
  {
    // Clearing both devices first makes the counts below exact, whatever rows earlier tests or the
    // loaded scripts may have left.
    m_hSqlProvider.getHSqlDbConnection().executeUpdate("DELETE FROM PKF_MS_PROFILES WHERE "
                                          + MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID
                                          + "=" + DEVICE_ID1);
    m_hSqlProvider.getHSqlDbConnection().executeUpdate("DELETE FROM PKF_MS_PROFILES WHERE "
                                          + MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID
                                          + "=" + DEVICE_ID2);
    // Six blocks cover two setProfile calls: the first touches device 3, the second devices 3 and
    // 4, giving two Zone and two Circuit lookups for device 3 and one of each for device 4.
    m_mock.checking(new Expectations()
    {{
      //The controller is out of a zone.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Zone.class)), with(equal("" + DEVICE_ID1)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of circuits.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Circuit.class)), with(equal("" + DEVICE_ID1)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of a zone.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Zone.class)), with(equal("" + DEVICE_ID1)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of circuits.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Circuit.class)), with(equal("" + DEVICE_ID1)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of a zone.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Zone.class)), with(equal("" + DEVICE_ID2)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of circuits.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Circuit.class)), with(equal("" + DEVICE_ID2)));
      will(returnValue(null));
    }});

    // Resulting rows: device 3 card 789 refused with technician toto, device 3 card 333 accepted,
    // device 4 card 333 accepted.
    m_maintenanceService.setProfile(Collections.singletonList(DEVICE_ID1), 789,
                                    Profile.getProfile(9999), "toto");
    m_maintenanceService.setProfile(Arrays.asList(new Integer [] {DEVICE_ID1, DEVICE_ID2}), 333,
                                    Profile.getProfile(1111), null);

    // Filtering device 3 on ACCEPTED leaves only card 333, whose technician is null because the
    // second setProfile passed null.
    List<CardProfile> result = m_maintenanceService.getProfiles(Collections.singletonList(DEVICE_ID1),
                                                                Profile.ACCEPTED);
    assertEquals(1, result.size());
    CardProfile cardProfile = result.get(0);
    CardProfile cardProfileExpected = new CardProfile(Profile.ACCEPTED, 333, DEVICE_ID1, null);
    assertEquals(cardProfileExpected, cardProfile);

    // Device 4 holds only an accepted row, so the REFUSED filter finds nothing.
    result = m_maintenanceService.getProfiles(Collections.singletonList(DEVICE_ID2), Profile.REFUSED);
    assertEquals(0, result.size());

    // A null profile filter returns every row for the listed devices: 2 for device 3 plus 1 for
    // device 4 gives 3.
    result = m_maintenanceService.getProfiles(Arrays.asList(new Integer[] {DEVICE_ID1, DEVICE_ID2}), null);
    assertEquals(3, result.size());
  }

  /////////////////////////////////////////////////////////////////////////////
  /**
   * Unit test for the methods 
   * MaintenanceService#setProfile and MaintenanceService#getAllProfiles
   * @throws Exception
   */
  public void testAddAndUpdateProfile() throws Exception
  {
    //Checks there is no profile.
    m_hSqlProvider.getHSqlDbConnection().executeUpdate("DELETE FROM PKF_MS_PROFILES WHERE "
                                          + MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID
                                          + "=" + DEVICE_ID2);
    // After the delete, device 4 has no rows; getAllProfiles takes no profile filter.
    List<CardProfile> result = m_maintenanceService.getAllProfiles(Collections.singletonList(DEVICE_ID2));
    assertEquals(0, result.size());

    // Three setProfile calls on device 4 follow, so three Zone and three Circuit lookups are
    // allowed, each answered with null.
    m_mock.checking(new Expectations()
    {{
      //The controller is out of a zone.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Zone.class)), with(equal("" + DEVICE_ID2)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of circuits.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Circuit.class)), with(equal("" + DEVICE_ID2)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of a zone.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Zone.class)), with(equal("" + DEVICE_ID2)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of circuits.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Circuit.class)), with(equal("" + DEVICE_ID2)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of a zone.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Zone.class)), with(equal("" + DEVICE_ID2)));
      will(returnValue(null));
    }});
    m_mock.checking(new Expectations()
    {{
      //The controller is out of circuits.
      oneOf(m_treeManager).getMember(with(equal("PARK")),
                                     with(equal(Circuit.class)), with(equal("" + DEVICE_ID2)));
      will(returnValue(null));
    }});
    
    //First Add
    m_maintenanceService.setProfile(Collections.singletonList(DEVICE_ID2), 13579,
        Profile.getProfile(1111), "agent1");

    // Card 13579 with code 1111 on device 4 reads back as one ACCEPTED row naming agent1.
    result = m_maintenanceService.getAllProfiles(Collections.singletonList(DEVICE_ID2));
    //There is one line for the profile.
    assertEquals(1, result.size());
    CardProfile cardProfile = result.get(0);
    CardProfile cardProfileExpected = new CardProfile(Profile.ACCEPTED, 13579, DEVICE_ID2, "agent1");
    assertEquals(cardProfileExpected, cardProfile);

    // Update the profile
    m_maintenanceService.setProfile(Collections.singletonList(DEVICE_ID2), 13579,
        Profile.getProfile(1111), "agent2");

    // Setting the same device and card again replaces the row instead of adding one: still one
    // row, with technician agent2.
    result = m_maintenanceService.getAllProfiles(Collections.singletonList(DEVICE_ID2));
    //There is only one line for the profile.
    assertEquals(1, result.size());
    cardProfile = result.get(0);
    cardProfileExpected = new CardProfile(Profile.ACCEPTED, 13579, DEVICE_ID2, "agent2");
    assertEquals(cardProfileExpected, cardProfile);

    // Disable the profile.
    m_maintenanceService.setProfile(Collections.singletonList(DEVICE_ID2), 13579,
        Profile.getProfile(9999), "agent2");

    // Code 9999 on the same card turns the existing row to REFUSED in place, still leaving one
    // row.
    result = m_maintenanceService.getAllProfiles(Collections.singletonList(DEVICE_ID2));
    //There is still only one line for the profile.
    assertEquals(1, result.size());
    cardProfile = result.get(0);
    cardProfileExpected = new CardProfile(Profile.REFUSED, 13579, DEVICE_ID2, "agent2");
    assertEquals(cardProfileExpected, cardProfile);
  }

  //Private Methods
  /////////////////////////////////////////////////////////////////////////////
  private Device getDevice1()
  {
    // Builds an F7Device whose code and id match DEVICE_CODE1 and the string form of DEVICE_ID1,
    // so the card request's device resolves to database device 3; each call returns a new
    // instance.
    Device device = new F7Device();
    device.setCode(DEVICE_CODE1);
    device.setId("" + DEVICE_ID1);
    return device;
  }
}
