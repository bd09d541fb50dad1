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

import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.jmock.Expectations;
import org.jmock.Mockery;

/**
 * Test sur MaintenanceService impliquant deux devices.
 */
public class MaintenanceService2Test
	extends TestCase
{
	/**
	 * Device 1 is given as a code string here, while the device ids below are Integers that the
	 * expectations turn into strings with "" + id.
	 */
	private static final String DEVICE_CODE1 = "13";
	private static final Integer DEVICE_ID1 = 3;
	private static final Integer DEVICE_ID2 = 4;
	private MaintenanceService m_maintenanceService;
	private Mockery m_mock;
	private ITreeManager m_treeManager;
	private IAlarmServer m_alarmServer;
	private IDatabaseConnection m_dbConnection;
	private Transaction m_dbTransaction;
	private HSqlDBConnectionProvider m_hSqlProvider;

	/*
	 * @see TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		m_mock = new Mockery();
		m_treeManager = m_mock.mock(ITreeManager.class);
		m_alarmServer = m_mock.mock(IAlarmServer.class);
		// The provider is created for each test from the scripts in the listed directory, and the
		// overridden getDb returns its connection.
		m_hSqlProvider = new HSqlDBConnectionProvider("maintenance",
				new String[] {"source/com/lordevik/tt/genSrv/Services/maintenance/database"});
		m_dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
		// DbUnit works on the transaction's JDBC connection, using the schema PKFS.
		m_dbConnection = new DatabaseConnection(m_dbTransaction.getConnection(), "PKFS");
		// This DbUnit feature makes table names schema-qualified, so tables are looked up as
		// PKFS.<table>.
		m_dbConnection.getConfig().setFeature("http://www.dbunit.org/features/qualifiedTableNames", true);
		m_maintenanceService = new MaintenanceService()
		{
			private static final long serialVersionUID = 1L;

			/**
			 * On ne trace rien.
			 * @see com.lordevik.tt.genSrv.Components.Debug.DebugParent#debug(java.lang.String, com.lordevik.tt.genSrv.Components.Debug.LogLevel, java.lang.Object)
			 */
			@Override
			public void debug(@SuppressWarnings("unused") String s, @SuppressWarnings("unused") LogLevel l,
				@SuppressWarnings("unused") Object o)
			{
				// rien
			}

			/*
			 * (non-Javadoc)
			 * @see com.lordevik.tt.genSrv.Services.maintenance.MaintenanceService#getDb()
			 */
			@Override
			public ObservableConnection getDb()
			{
				// The service reads and writes the HSQL test database rather than its usual
				// connection source.
				return m_hSqlProvider.getHSqlDbConnection();
			}
		};
		// The mock is passed with the field name m_treeManager, so the service calls the mock
		// instead of a real tree manager.
		AccessUtility.setField(m_maintenanceService, m_treeManager, new String[] {"m_treeManager"});
		AccessUtility.setField(m_maintenanceService, m_alarmServer, new String[] {"m_alarmServer"});
	}

	/*
	 * @see TestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception
	{
		super.tearDown();
		// Each field is checked for null because setUp may have thrown before assigning it.
		if (m_dbTransaction != null)
		{
			m_dbTransaction.close();
		}
		if (m_dbConnection != null)
		{
			m_dbConnection.close();
		}
	}

	/**
	 * Test getAllProfiles(List)
	 * @throws Exception
	 */
	public void testGetAllProfiles() throws Exception
	{
		// On efface les profils du device 1
		m_hSqlProvider.getHSqlDbConnection()
				.executeUpdate("DELETE FROM PKF_MS_PROFILES WHERE " + MaintenanceRepository.PKF_MS_PROFILES.DEVICE_ID + "=" + DEVICE_ID1);
		// setProfile is expected to look up a Zone and then a Circuit in the PARK tree for each
		// device id, getting null both times. Each oneOf allows one call, so the pairs below cover
		// two calls for device 1 and one call for device 2. A lookup beyond these fails as
		// unexpected.
		m_mock.checking(new Expectations() {
			{
				oneOf(m_treeManager).getMember(with(equal("PARK")), with(equal(Zone.class)), with(equal("" + DEVICE_ID1)));
				will(returnValue(null));
			}
		});
		m_mock.checking(new Expectations() {
			{
				oneOf(m_treeManager).getMember(with(equal("PARK")), with(equal(Circuit.class)), with(equal("" + DEVICE_ID1)));
				will(returnValue(null));
			}
		});
		m_mock.checking(new Expectations() {
			{
				oneOf(m_treeManager).getMember(with(equal("PARK")), with(equal(Zone.class)), with(equal("" + DEVICE_ID1)));
				will(returnValue(null));
			}
		});
		m_mock.checking(new Expectations() {
			{
				oneOf(m_treeManager).getMember(with(equal("PARK")), with(equal(Circuit.class)), with(equal("" + DEVICE_ID1)));
				will(returnValue(null));
			}
		});
		m_mock.checking(new Expectations() {
			{
				oneOf(m_treeManager).getMember(with(equal("PARK")), with(equal(Zone.class)), with(equal("" + DEVICE_ID2)));
				will(returnValue(null));
			}
		});
		m_mock.checking(new Expectations() {
			{
				oneOf(m_treeManager).getMember(with(equal("PARK")), with(equal(Circuit.class)), with(equal("" + DEVICE_ID2)));
				will(returnValue(null));
			}
		});
		// Device 1 gets two card profiles, 789 with a comment and 333 without, and device 2 gets
		// one, 444.
		m_maintenanceService.setProfile(Collections.singletonList(DEVICE_ID1), 789,
				Profile.getProfile(9999), "toto");
		m_maintenanceService.setProfile(Collections.singletonList(DEVICE_ID1), 333,
				Profile.getProfile(1111), null);
		m_maintenanceService.setProfile(Collections.singletonList(DEVICE_ID2), 444,
				Profile.getProfile(1111), null);
		List<CardProfile> result = m_maintenanceService.getAllProfiles(Collections.singletonList(DEVICE_ID1));
		// Both of device 1's rows come back, 333 first and then 789, and each keeps its card
		// number, device id and comment.
		assertEquals(2, result.size());
		CardProfile cardProfile = result.get(0);
		CardProfile cardProfileExpected = new CardProfile(Profile.ACCEPTED, 333, DEVICE_ID1, null);
		assertEquals(cardProfileExpected, cardProfile);
		cardProfile = result.get(1);
		cardProfileExpected = new CardProfile(Profile.REFUSED, 789, DEVICE_ID1, "toto");
		assertEquals(cardProfileExpected, cardProfile);
		// Asking for device 2 returns only its own row, so the rows are filtered by the device id
		// passed in.
		result = m_maintenanceService.getAllProfiles(Collections.singletonList(DEVICE_ID2));
		assertEquals(1, result.size());
		cardProfile = result.get(0);
		cardProfileExpected = new CardProfile(Profile.ACCEPTED, 444, DEVICE_ID2.intValue(), "");
		// Id 33 has no stored profile, and the test expects an empty list, not null.
		result = m_maintenanceService.getAllProfiles(Collections.singletonList(33));
		assertEquals(0, result.size());
	}

	/**
	 * Get device n° 1
	 */
	private Device getDevice1()
	{
		// Builds an F7Device whose code is DEVICE_CODE1 and whose id is the string form of
		// DEVICE_ID1.
		Device device = new F7Device();
		device.setCode(DEVICE_CODE1);
		device.setId("" + DEVICE_ID1);
		return device;
	}

}
