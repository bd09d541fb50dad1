/*
 * Checks that an alarm whose event id lies at an end of a configured special alarm range reaches
 * neither the current nor the historic event tables. setUp builds an HSQLDB database from three
 * schema directories and inserts one device row. It then starts a MyAlarmServer that prints its
 * logging to standard output, uses that database and returns a fixed device. A temporary log file
 * and a stub park finder are injected into the server's private fields. Each test hands a
 * PropertyReader to buildListOfIgnoredAlarms, inserts one alarm and expects both event queries to
 * come back empty.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.AccessorSetId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.io.File;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Properties;

import junit.framework.TestCase;

public class InsertPS9xxAlarmTest extends TestCase {

	/**
	 * Event id given to the test alarm; it equals one end of the range in both ignored-alarm lists
	 * below.
	 */
	private static final int CODE_OF_PS900 = 4996; 
	private static final int AGENT_CODE = 12345; 

	private AlarmServer m_alarmServer;
	private HSqlDBConnectionProvider m_db;
	private String m_deviceId;
	private Timestamp m_dateTD;
	
	/**
	 * These files live in java.io.tmpdir; tearDown skips any field left null.
	 */
	private File m_iniFileWithNewEvents = null;
	private File m_signatureFile;
	private File m_logFile;
	private MyParkFinder m_parkFinder;
	
    /**
     * JUnit 3 uses the name to pick which test method this instance runs.
     */
    public		InsertPS9xxAlarmTest(String name) {
        super(name);
    }
    
    @Override
    protected void setUp() throws Exception {
		super.setUp();
		// Runs first because it creates m_db, which MyAlarmServer.getDb reads whenever the server
		// touches the database.
		initDbAndInsertDevice();
		this.m_alarmServer = new MyAlarmServer();
		// The connection can be null because getParkOfDevice is overridden and never uses it.
		this.m_parkFinder = new MyParkFinder(null);
		// A minimal context built from null and empty arguments, given to pkfServiceInit and then
		// to setServiceContext.
		ServiceContext serviceContext = new ServiceContext(null, new String[0], null, null, null);
		this.m_alarmServer.pkfServiceInit(serviceContext, null);
		this.m_alarmServer.setServiceContext(serviceContext);
		this.m_logFile = new File(System.getProperty("java.io.tmpdir"), "eventsUpdater.log");
		// Injected by field name, so the server writes its definitions log where tearDown can
		// delete it.
		AccessUtility.setField(this.m_alarmServer, m_logFile, new String[] { "m_eventsDefinitionsLogFile" });
		this.m_dateTD = new Timestamp(System.currentTimeMillis());
		// The stub finder is put into the private m_parkFinder field after pkfServiceInit has run.
		AccessUtility.setField(this.m_alarmServer, this.m_parkFinder, new String[] { "m_parkFinder" });
		// Clears files left by earlier runs before any test starts.
		deleteTempFiles();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		this.m_alarmServer.shutdown();
		this.m_db.closeConnection();
		if (this.m_iniFileWithNewEvents != null) {
			this.m_iniFileWithNewEvents.delete();
		}
		if (this.m_signatureFile != null) {
			this.m_signatureFile.delete();
		}
		if (this.m_logFile != null) {
			this.m_logFile.delete();
		}
		this.m_alarmServer = null;
		this.m_db = null;
	}
	
	public void testInsertOfPS9xxEventsAndCheckThatEventsArePutInHidtoDB() throws Exception {
		// The private method is called by name with a list whose range 4996-5095 includes
		// CODE_OF_PS900 (4996).
		AccessUtility.call(this.m_alarmServer, "buildListOfIgnoredAlarms", new Object[] { getIgnoredAlarmPropertyReader() });
		m_alarmServer.insertAlarm(Collections.singleton(createPS9xxAlarm()));
		// Queries with AcceptAllFdp and default QueryOptions; zero current rows and zero historic
		// rows mean the alarm was stored in neither table.
		assertEquals("No event should be inserted", 0, this.m_alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null).retrieveAllData().size());
		assertEquals("No event should be inserted", 0, this.m_alarmServer.getHistoricEvents(new AcceptAllFdp(), new QueryOptions(), null).retrieveAllData().size());
	}

	public void testInsertOfInvertedPS9xxEventsAndCheckThatEventsArePutInHidtoDB() throws Exception {
		// Same flow, but the range is written high to low as 5096-4996; 4996 is still one of its
		// ends, and the same empty result is expected.
		AccessUtility.call(this.m_alarmServer, "buildListOfIgnoredAlarms", new Object[] { getInvertedIgnoredAlarmPropertyReader() });
		m_alarmServer.insertAlarm(Collections.singleton(createPS9xxAlarm()));
		assertEquals("No event should be inserted", 0, this.m_alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null).retrieveAllData().size());
		assertEquals("No event should be inserted", 0, this.m_alarmServer.getHistoricEvents(new AcceptAllFdp(), new QueryOptions(), null).retrieveAllData().size());
	}
	
	private void deleteTempFiles() throws Exception {
		createSignatureFile();
		if (this.m_signatureFile.exists()) {
			this.m_signatureFile.delete();
		}
		// Nulling the fields means tearDown deletes the signature and ini files only if a test
		// sets them again, while m_logFile stays set and is always deleted.
		this.m_signatureFile = null;
		createFileOfEventList();
		if (this.m_iniFileWithNewEvents.exists()) {
			this.m_iniFileWithNewEvents.delete();
		}
		if (this.m_logFile.exists()) {
			this.m_logFile.delete();
		}
		this.m_iniFileWithNewEvents = null;
	}

	private void createFileOfEventList() throws Exception {
		this.m_iniFileWithNewEvents = new File(System.getProperty("java.io.tmpdir"), "newEventsList.ini");
	}

	private void createSignatureFile() throws Exception {
		this.m_signatureFile = new File(System.getProperty("java.io.tmpdir"), "newEventsList.sig");
	}

	private PropertyReader getIgnoredAlarmPropertyReader() {
		Properties properties = new Properties();
		// Entry 1 of specialAlarmList, with its settings read from keys ending in .date,
		// .percentage and .list.
		properties.put("specialAlarmList.1", "all");
		properties.put("specialAlarmList.1.date", "26/04/2008");
		properties.put("specialAlarmList.1.percentage", "100");
		properties.put("specialAlarmList.1.list", "4996-5095");
		return new PropertyReader(properties);
	}

	private PropertyReader getInvertedIgnoredAlarmPropertyReader() {
		Properties properties = new Properties();
		properties.put("specialAlarmList.1", "all");
		properties.put("specialAlarmList.1.date", "26/04/2008");
		properties.put("specialAlarmList.1.percentage", "100");
		properties.put("specialAlarmList.1.list", "5096-4996");
		return new PropertyReader(properties);
	}

	private IAlarmObject createPS9xxAlarm() {
		// Device id "2" matches the PKF_TM_ELEMENT row inserted in initDbAndInsertDevice and the
		// F7Device returned by getMember.
		AlarmObject alarm = new AlarmObject(new F7DeviceId(m_deviceId, 12, "1"));
		alarm.setAgentCode(AGENT_CODE);
		// Uses the timestamp taken in setUp, so the alarm date is the test's start time.
		alarm.setDateTD(m_dateTD);
		alarm.setEventId(CODE_OF_PS900);
		return alarm;
	}
	
	private void initDbAndInsertDevice() throws Exception {
		int devId = 2;
		// The same id is kept as an int for the database row and as the string "2" for the alarm
		// and getMember.
		m_deviceId = "" + devId;
		// Builds the test database under the name AlarmServiceTest from the three listed schema
		// directories.
		this.m_db = new HSqlDBConnectionProvider("AlarmServiceTest", new String[] { "source/com/lordevik/tt/genSrv/Services/AlarmServer/database", "source/com/lordevik/tt/genSrv/Services/TreeManager/parking/database", "source/com/lordevik/tt/genSrv/Modules/RemoteConfigurator/Editors/Tarif/autotest/tarifdb/database" });
		Transaction tr = this.m_db.getHSqlDbConnection().getTransaction();

		Object fields[] = { ParkRepository.PkfTMElement.ELEMENT_ID, ParkRepository.PkfTMElement.CLASS_ID, ParkRepository.PkfTMElement.DELETED, ParkRepository.PkfTMElement.ELEMENT_CODE, ParkRepository.PkfTMElement.ELEMENT_DESC };
		// Values pair with fields by position: element id and code both 2, class id 6, deleted 0,
		// and the description.
		Object values[] = { devId, 6, 0, devId, "Frib7Test" };
		QueryBuilder queryBuilder = new QueryBuilder(this.m_alarmServer);
		String strQuery = queryBuilder.createInsert("PKF_TM_ELEMENT", fields, values);
		tr.executeUpdate(strQuery);
		// Committed before the server is created, so the device row is already stored when the
		// tests run.
		tr.commit();
	}

    private class MyParkFinder extends ParkFinder {
		public MyParkFinder(TreeManagerConnection tmConn) {
			super(tmConn);
		}
		
		/**
		 * Every device id maps to a new Park with id "66".
		 */
		public Park getParkOfDevice(Integer deviceId) throws Exception {
			Park p = new Park();
			p.setId(Integer.toString(66));
			return p;
		}
		
	};

	private class MyAlarmServer extends AlarmServer {

		public MyAlarmServer() throws RemoteException {
			super();
		}

		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.ServiceManager.AbstractService#debug(String)
		*/
		@Override
		public void		debug(String message) {
		    // Debug output goes to standard output instead of the service log.
		    System.out.println(message);
		}


		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.ServiceManager.AbstractService#debug(long, String)
		*/
		public void	debug(long lLevel, String s) {
		    System.out.println(s);
		}

		public void debug(String message, LogLevel gravity, Object caller) {
		    System.out.println(message);
		}

		public void logEvent(Throwable t) {
		    // Only the message is printed, which may be null, and the stack trace is dropped.
		    System.out.println(t.getMessage());
		}
		
		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.ServiceManager.AbstractService#getDb()
		 */
		@Override
		public ObservableConnection getDb() {
			// Reads the outer test's m_db, so this works only after initDbAndInsertDevice has set
			// it.
			return InsertPS9xxAlarmTest.this.m_db.getHSqlDbConnection();
		}

		/**
		 * Events are dropped instead of dispatched.
		 */
		public void fireEvent(DispatchableEvent event) {
			
		}

		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.ServiceManager.AbstractService#getPropertyReader()
		 */
		public PropertyReader getPropertyReader() {
			// A new reader is built on every call, with sendEventsToFilterService set to false and
			// tree.id set to PARK.
			Properties prop = new Properties();
			prop.put("sendEventsToFilterService", "false");
			prop.put("tree.id", "PARK");
			return new PropertyReader(prop);
		}

		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.ServiceManager.AbstractService#getMember(com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference)
		 */
		public Member getMember(IExternalReference ref) {
			// Ignores ref and returns a fresh F7Device carrying the test device id.
			F7Device device = new F7Device();
			AccessorSetId.setId(device, InsertPS9xxAlarmTest.this.m_deviceId);
			return device;
		}
		
		
		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.ServiceManager.AbstractService#getDbForSelect()
		 */
		public ObservableConnection getDbForSelect() {
			// Reads and writes share the single test connection.
			return getDb();
		}
		
		/**
		 * No separate read-only db connection is created in this test
		 */
		protected void initDbConnectionForSelect() {
		}
		
	};

}
