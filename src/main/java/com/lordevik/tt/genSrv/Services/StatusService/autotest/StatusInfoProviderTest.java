/*
 * Integration tests for the status info provider's green and red LED counts. Each test writes a
 * small tree (a park, optionally a zone and a circuit, and PND elements) plus current-status rows
 * into an HSQLDB database named after the test, then asks the provider to count over a MemberFDP
 * built from the same ids. setUp must keep its order: database first, then the status service
 * whose getDb reads that database, then the mock tree and attribute managers and the global cache,
 * and only then the provider built on that service. tearDown closes the database and empties
 * cached state by reflection, while element ids come from one static counter that every test draws
 * from.
 */
package com.lordevik.tt.genSrv.Services.StatusService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Modules.CachesModule.autotest.GlobalCacheTest;
import com.lordevik.tt.genSrv.ServiceManager.ThreadPoolExecutorAdapted;
import com.lordevik.tt.genSrv.Services.Broadcaster.BroadcasterConnection;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.StatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.dbunit.DatabaseUnitException;
import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.jmock.MockObjectTestCase;

public class StatusInfoProviderTest extends MockObjectTestCase {

	@SuppressWarnings("unchecked")
	@Override
	protected void tearDown()throws Exception {

		// Every field below is reached by its name string through AccessUtility, so renaming any
		// of these private fields in the broadcaster or the provider breaks this teardown at run
		// time, not at compile time.
		m_hSqlProvider.closeConnection();
		
		final BroadcasterConnection bc =  (BroadcasterConnection)AccessUtility.getField(m_hSqlProvider.getHSqlDbConnection(), new String[] { "m_broadcaster" });
		// The broadcaster's cache Vector is emptied in place, so the object the connection still
		// holds is the one cleared.
		Vector v = (Vector)AccessUtility.getField(bc, new String[] { "m_cache"});
		v.removeAllElements();
				
		Map map = (Map)AccessUtility.getField(m_statusInfoProvider, new String[] { "m_statusCategoryIdToStatusCategoryMap"});
		map.clear();
		
		map = (Map)AccessUtility.getField(m_statusInfoProvider, new String[] { "m_eventTypeIdToStatusTypeMap"});
		map.clear();			
		
		map = (Map)AccessUtility.getField(m_statusInfoProvider, new String[] { "m_statusTypeToCategoryMap"});
		map.clear();			
		
		map = (Map)AccessUtility.getField(m_statusInfoProvider, new String[] { "m_statusTypeTocategoryIdMap"});
		map.clear();			
		
		// The two MultiHashMap fields need their own cast, but they are cleared the same way as
		// the plain maps above.
		MultiHashMap map2 = (MultiHashMap)AccessUtility.getField(m_statusInfoProvider, new String[] { "m_statusCategoryToTypeMap"});
		map2.clear();
		
		map2 = (MultiHashMap)AccessUtility.getField(m_statusInfoProvider, new String[] { "m_elementId2IndicState"});
		map2.clear();
		
		m_hSqlProvider = null;

		m_statusService.shutdown();
		m_statusService = null;
		
		m_statusInfoProvider = null;
		

		// The mock managers used in setUp are reached through static calls on GlobalCacheTest, so
		// they outlive this test instance and are handled here as well.
		GlobalCacheTest.resetAllMocks();
		
		super.tearDown();

		// These only ask the JVM to finalize and collect the objects dropped above; the JVM may
		// ignore the request.
		System.runFinalization();
		System.gc();
	}

	@Override
	protected void setUp() throws Exception {
		
		// getName() returns the running test method's name, so each test opens a database under
		// its own name.
		initDatabaseStatusService(getName());
		
		
		initStatusService();

		
		// For the tree named PARK, the mock returns a root node holding one park whose code is
		// PARK_ONE_CODE, the same code every test writes with insertPark.
		GlobalCacheTest.getMockTreeManager().expects(atLeastOnce()).method("getTree").with(eq("PARK")).will(
				returnValue(GlobalCacheTest.addParkTo(PARK_ONE_CODE, "MonParc", GlobalCacheTest.createOneRootNode())));

		GlobalCacheTest.getMockAttributeManager().expects(atLeastOnce()).method("getParkAutoCreationModesMap").will(returnValue(new HashMap()));
		
		GlobalCacheTest.useGlobalcache4Test();
		// The provider is built last, after the global cache is switched to its test mode and the
		// mocks are primed, and it is handed the service configured in initStatusService.
		m_statusInfoProvider = new StatusInfoProvider(m_statusService);
	}

	/**
	 * No PND in alarm
	 */
	public void testGetNbPnDsOnGreenLedEmptyPark() throws Exception {
	
		/*parc 1*/
		insertPark(PARK_ONE_CODE);
			
		/*
		 * CASE 3 : no pnd
		 */
		assertEquals(0, m_statusInfoProvider.getNbPnDsOnGreenLed(buildMemberFdp(new Vector<String>())).intValue());
	}
	
	/**
	 * Only 1 PND on green alarm
	 */
	public void testGetNbPnDsOnGreenLed() throws Exception {
	
		/*parc 1*/
		final String PARK_ONE_ID = insertPark(PARK_ONE_CODE);
		
		/*pnd 1*/
		final String PND_1001_ID = insertPnd(PARK_ONE_ID, PND_1001_CODE, false);
				
		/*
		 * CASE 1 : one PND
		 */		
		insertAlarm(Arrays.asList(PND_1001_ID), GREEN_LED_STATUS_ID);
		
		// buildMemberFdp uses each id as both device id and code, so the FDP members match the
		// DEVICE_ID values that insertAlarm wrote.
		assertEquals(1, m_statusInfoProvider.getNbPnDsOnGreenLed(buildMemberFdp(Arrays.asList(PND_1001_ID))).intValue());
	}

	/**
	 * 2 PNDs : one actif and another one deleted
	 */
	public void testGetNbPnDsOnGreenLedWithPndDeleted() throws Exception {
	
		/*parc 1*/
		final String PARK_ONE_ID = insertPark(PARK_ONE_CODE);
		
		/*pnd 1, 2*/
		final String[] PNDS_ID = { insertPnd(PARK_ONE_ID, PND_1001_CODE, false), 
								   insertPnd(PARK_ONE_ID, PND_1002_CODE, true)};
				
		// Both PNDs get a green row, yet the expected count is 1, because the PND whose relation
		// row has DELETED = 1 is not counted.
		insertAlarm(Arrays.asList(PNDS_ID), GREEN_LED_STATUS_ID);
		
		assertEquals(1, m_statusInfoProvider.getNbPnDsOnGreenLed(buildMemberFdp(Arrays.asList(PNDS_ID))).intValue());
	}

	/**
	 * 2 PNDs : one is in a circuit
	 */
	public void testGetNbPnDsOnGreenLedWithPndInCircuit() throws Exception {
	
		/*parc 1*/
		final String PARK_ONE_ID = insertPark(PARK_ONE_CODE);
		
		/*zone 1*/
		final String ZONE_ONE_ID = insertZone(PARK_ONE_ID, ZONE_CODE);

		/*circuit 1*/
		final String CIRCUIT_ONE_ID = insertCircuit(ZONE_ONE_ID, CIRCUIT_CODE);
		
		/*pnd 1, 2*/
		final String[] PNDS_ID = { insertPnd(PARK_ONE_ID, PND_1001_CODE, false), 
								   insertPnd(CIRCUIT_ONE_ID, PND_1002_CODE, false)};
				
		insertAlarm(Arrays.asList(PNDS_ID), GREEN_LED_STATUS_ID);
		
		// The expected count is 2, so a PND placed under park, zone and circuit is counted just
		// like one attached directly to the park.
		assertEquals(2, m_statusInfoProvider.getNbPnDsOnGreenLed(buildMemberFdp(Arrays.asList(PNDS_ID))).intValue());
	}
	
	/**
	 * No PND in alarm
	 */
	public void testGetNbPnDsOnRedLedEmptyPark() throws Exception {
	
		/*parc 1*/
		insertPark(PARK_ONE_CODE);
			
		/*
		 * CASE 3 : no pnd
		 */
		assertEquals(0, m_statusInfoProvider.getNbPnDsOnRedLed(buildMemberFdp(new Vector<String>())).intValue());
	}

	
	/**
	 * Only 1 PND on red alarm
	 */
	public void testGetNbPnDsOnRedLed() throws Exception {
	
		/*parc 1*/
		final String PARK_ONE_ID = insertPark(PARK_ONE_CODE);
		
		/*pnd 1*/
		final String PND_1001_ID = insertPnd(PARK_ONE_ID, PND_1001_CODE, false);
				
		/*
		 * CASE 1 : one PND
		 */		
		insertAlarm(Arrays.asList(PND_1001_ID), RED_LED_STATUS_ID);
		
		assertEquals(1, m_statusInfoProvider.getNbPnDsOnRedLed(buildMemberFdp(Arrays.asList(PND_1001_ID))).intValue());
	}
	
	/**
	 * 2 PNDs : one actif and another one deleted
	 */
	public void testGetNbPnDsOnRedLedWithPndDeleted() throws Exception {
	
		/*parc 1*/
		final String PARK_ONE_ID = insertPark(PARK_ONE_CODE);
		
		/*pnd 1, 2*/
		final String[] PNDS_ID = { insertPnd(PARK_ONE_ID, PND_1001_CODE, false), 
								   insertPnd(PARK_ONE_ID, PND_1002_CODE, true)};
				
		insertAlarm(Arrays.asList(PNDS_ID), RED_LED_STATUS_ID);
		
		// Same case as the green test: of two red rows, only the PND that is not deleted counts.
		assertEquals(1, m_statusInfoProvider.getNbPnDsOnRedLed(buildMemberFdp(Arrays.asList(PNDS_ID))).intValue());
	}

	/**
	 * 2 PNDs : one is in a circuit
	 */
	public void testGetNbPnDsOnRedLedWithPndInCircuit() throws Exception {
		/*parc 1*/
		final String PARK_ONE_ID = insertPark(PARK_ONE_CODE);
		
		/*zone 1*/
		final String ZONE_ONE_ID = insertZone(PARK_ONE_ID, ZONE_CODE);

		/*circuit 1*/
		final String CIRCUIT_ONE_ID = insertCircuit(ZONE_ONE_ID, CIRCUIT_CODE);
		
		/*pnd 1, 2*/
		final String[] PNDS_ID = { insertPnd(PARK_ONE_ID, PND_1001_CODE, false), 
								   insertPnd(CIRCUIT_ONE_ID, PND_1002_CODE, false)};
				
		insertAlarm(Arrays.asList(PNDS_ID), RED_LED_STATUS_ID);
		
		// Here too, a PND under a circuit counts the same as one under the park.
		assertEquals(2, m_statusInfoProvider.getNbPnDsOnRedLed(buildMemberFdp(Arrays.asList(PNDS_ID))).intValue());
	}

	
	/**
	 * Green and red alarm for the same PND
	 */
	public void testGetNbPnDsOnMixtLed() throws Exception {
	
		/*parc 1*/
		final String PARK_ONE_ID = insertPark(PARK_ONE_CODE);
		
		/*pnd 1, 2*/
		final String PND_1001_ID = insertPnd(PARK_ONE_ID, PND_1001_CODE, false);
		final String PND_1002_ID = insertPnd(PARK_ONE_ID, PND_1002_CODE, false);		
				
		// PND 1002 gets both a green and a red row, while PND 1001 gets only green.
		insertAlarm(Arrays.asList(PND_1001_ID, PND_1002_ID), GREEN_LED_STATUS_ID);
		insertAlarm(Arrays.asList(PND_1002_ID), RED_LED_STATUS_ID);
		
		// The counts of 1 and 1 mean PND 1002 is counted as red only, so only PND 1001 counts as
		// green despite the two green rows.
		assertEquals(1, m_statusInfoProvider.getNbPnDsOnGreenLed(buildMemberFdp(Arrays.asList(PND_1001_ID, PND_1002_ID))).intValue());
		assertEquals(1, m_statusInfoProvider.getNbPnDsOnRedLed(buildMemberFdp(Arrays.asList(PND_1001_ID, PND_1002_ID))).intValue());
	}
	
	private void initDatabaseStatusService(String databaseName) throws SQLException, DatabaseUnitException {
		
		// This loads the database scripts of four modules: status events, indic, the parking tree
		// and the alarm server. The tests' raw INSERTs rely on the tables those scripts create.
		m_hSqlProvider = new HSqlDBConnectionProvider(databaseName, 
				new String[] { "source/com/lordevik/tt/genSrv/Services/StatusService/database/eventStat", 	/*StatusService*/
							   "source/com/lordevik/tt/genSrv/Services/StatusService/database/indic", 	/*Indic*/
							   "source/com/lordevik/tt/genSrv/Services/TreeManager/parking/database", 	/*TreeManager*/
							   "source/com/lordevik/tt/genSrv/Services/AlarmServer/database" 			/*AlarmServer*/
							   });

		final Transaction dbTransaction = m_hSqlProvider.getHSqlDbConnection().getTransaction();
		
		// The DbUnit connection wraps the same JDBC connection as the test's transaction, under
		// schema PKFS, with qualified table names turned on so tables are addressed as
		// schema.table.
		final IDatabaseConnection dbConnection = new DatabaseConnection(dbTransaction.getConnection(), "PKFS");
		dbConnection.getConfig().setFeature(
				DatabaseConfig.FEATURE_QUALIFIED_TABLE_NAMES, true);
	}

	private void initStatusService() throws Exception {
		// The anonymous subclass sends debug and log output to standard error. getDb reads
		// m_hSqlProvider on every call, so it follows whichever provider the field holds and fails
		// once tearDown has nulled it.
		m_statusService = new StatusService() {
			
			public void debug(String message, LogLevel logLevel, Object caller) {
				System.err.println("--> Debug [" + logLevel.getMask() + "] : " + message);
			}

			public void logEvent(Throwable t) {
				System.err.println("--> LogEvent(Throwable) : " + t.getMessage());
			}
			
			public void logEvent(SQLException e) {
				System.err.println("--> LogEvent(SQLException) : " + e.getMessage());
			}
			
			@Override
			public ObservableConnection getDb() {
				return m_hSqlProvider.getHSqlDbConnection();
			}
		};
		
		// The thread pool field is private to StatusService, so it is set by name through
		// reflection.
		AccessUtility.setField(m_statusService, new ThreadPoolExecutorAdapted(10,10), new String[] { "m_threadsPool" });
	}
	
	/**
	 * Build a MemberFDP object from a list of device ids
	 * 
	 * @param devicesId
	 */
	private MemberFDP buildMemberFdp(Collection<String> devicesId) {

		List<Member> members = new ArrayList<Member>();
		
		// An empty collection gives an FDP with an empty member list, which is what the empty-park
		// tests pass in.
		for(String deviceId : devicesId) {
			
			Device device = new F7Device();
			device.setCode(deviceId);
			device.setId(deviceId);
			// The label is only "device-" followed by the id; the id also serves as the code.
			device.setLabel("device-" + deviceId);
			
			members.add(device);
		}
		
		MemberFDP memberFdp = new MemberFDP();
		memberFdp.setMemberList(members);
		
		return memberFdp;
	}
	
	private String insertPark(String parkCode) throws Exception {
		// This writes an element row with class id 1, plus a relation row in tree 1 with parent id
		// 0, and returns the new id as text.
		final String parkId = generateNextElementId();
		// Ids go into the SQL unquoted as numeric literals, while codes and descriptions go in
		// quoted.
		m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_TM_ELEMENT ( ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID ) VALUES (" +
				   parkId + ", '" + parkCode + "', 'Park-"+parkCode+"', 1)");
		   m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_TM_ELEMENTS_RELATIONS ( TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID ) VALUES (1, " +
				   parkId + ", 0)");
		return parkId;
	}
	
	private String insertZone(final String parentId, final String zoneCode) throws Exception {
		// This follows the insertPark pattern with class id 2, linked to the given parent, which
		// here is the park id.
		final String zoneId = generateNextElementId();
		m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_TM_ELEMENT ( ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID ) VALUES (" +
				   zoneId + ", '" + zoneCode + "', 'Zone-"+zoneCode+"', 2)");
		   m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_TM_ELEMENTS_RELATIONS ( TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID ) VALUES (1, " +
				   zoneId + ", " + parentId + ")");
		return zoneId;
	}	

	private String insertCircuit(final String parentId, final String circuitCode) throws Exception {
		// This follows the same pattern with class id 3, and its parent is the zone id.
		final String circuitId = generateNextElementId();
		m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_TM_ELEMENT ( ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID ) VALUES (" +
							circuitId + ", '" + circuitCode + "', 'Circuit-"+circuitCode+"', 3)");
		   m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_TM_ELEMENTS_RELATIONS ( TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID ) VALUES (1, " +
				   circuitId + ", " + parentId + ")");
		return circuitId;
	}
	
	private String insertPnd(final String parentId, final String pndCode, final boolean deleted) throws Exception {
		final String pndId = generateNextElementId();
		// The flag lands in the relation row's DELETED column, not in the element row. For
		// example, insertPnd(parkId, "1002", true) writes DELETED = 1, and false writes 0.
		final String valueDeleted = deleted?"1":"0";
		m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_TM_ELEMENT ( ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID ) VALUES (" +
							pndId + ", '" + pndCode + "', '+Neops("+pndCode+")', 6)");
		   m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_TM_ELEMENTS_RELATIONS ( TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID, DELETED ) VALUES (1, " +
				   pndId + ", " + parentId + ", "+valueDeleted+")");
		return pndId;
	}
	
	private void insertAlarm(final Collection<String> pndIds, String statusId) throws Exception {
		// This writes one row per id, all with the same status id and both start dates set to now
		// in Timestamp.toString text. An empty collection inserts nothing, and calling it again
		// for an id that already has a row adds a second row with the other status.
		for(String pndId : pndIds) {
			m_hSqlProvider.getHSqlDbConnection().executeUpdate("INSERT INTO PKF_SS_EVENT_STATUS_CURRENT ( DEVICE_ID, STATUS_ID, DATE_DEVICE_START, DATE_SERVER_START ) VALUES (" +
					   pndId + ", " + statusId + ", '"+new Timestamp(new Date().getTime()).toString()+"', '"+new Timestamp(new Date().getTime()).toString()+"')");
		}
	}
	
	/**
	 * Generate genSrv elementId for park/zone/circuit/pnd
	 */
	private static String generateNextElementId() {
		// This post-increment returns the current value and then advances it, so the first call
		// returns "1" and leaves 2. The counter is static and never reset, so ids keep rising
		// across tests in the same JVM.
		return String.valueOf(m_elementId++);
	}
	
    public StatusInfoProviderTest (final String name) throws Exception {
        super(name);
    }
 
    private static final String PARK_ONE_CODE = "1";
    private static final String ZONE_CODE = "1";
    
    private static final String CIRCUIT_CODE = "1";
    
    private static final String PND_1001_CODE = "1001";
    private static final String PND_1002_CODE = "1002";

	/**
	 * Both status ids are spliced by insertAlarm into the SQL as numeric literals.
	 */
	private static final String RED_LED_STATUS_ID = "18688";
	private static final String GREEN_LED_STATUS_ID = "18958";
	
	private HSqlDBConnectionProvider m_hSqlProvider;
	private StatusService            m_statusService;
	private IStatusInfoProvider      m_statusInfoProvider;
	
    /**
     * This counter starts at 1 once per class load and is shared by all instances.
     */
    private static int m_elementId = 1;
}
