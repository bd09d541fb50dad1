/*
 * Unit tests for AttributeManager that run it against an in-memory HSQL database and jMock factory
 * mocks. setUp subclasses the manager so that tree lookups, event firing and logging stay local,
 * then writes a factory cache, a QueryBuilder and a RemoteEventDispatcher into its fields by
 * reflection. Each test puts mock factories into that cache under the attribute class's toString()
 * key and sets expected calls on getAttributes, the query builders and updateCache. Expected SQL
 * is produced by real factories, so the statements the manager runs are valid against the test
 * schema. tearDown closes the database, verifies the generic and mix mocks so missing or extra
 * calls fail the test, and then calls ParkFinder.exit().
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.MixParamAttrEvent;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttrFactory;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttrFactory;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttrFactory;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttrFactory;
import com.lordevik.tt.genSrv.Services.AttributeManager.ParkingDeviceRepository;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddressType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.CommonParkTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkTreeHandler;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.DeviceInfosObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFDicoVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.F6VersionObject;
import com.lordevik.tt.genSrv.ccf.devices.frame.NsquareDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;
import org.jmock.core.Constraint;

/**
 * JUnit 3 style case built on jMock's cglib MockObjectTestCase, so concrete factory classes, not
 * only interfaces, can be mocked.
 */
public class AttributeManagerTest extends MockObjectTestCase
{

	/**
	 * Numeric device id shared by every fixture, mock constraint and seeded database row; the F7
	 * ids use its string form, "1".
	 */
	private static final int DEVICE_ID = 1;

	private static final String INITIAL_FRIB_006V100A = "Frib 006v100a";

	/**
	 * Differs from the initial version only in the last character, so an update to it is a real
	 * change that must reach the database and cache.
	 */
	private static final String UPDATED_FRIB_006V100A = "Frib 006v100b";
	
	private static final String INITIAL_UID = "uidinitial";

	private static final String UPDATED_UID = "monuidamoi";
	
	/**
	 * Timestamps are fixed when the class loads: one day earlier (1000*60*60*24 = 86,400,000 ms),
	 * now, and one second later, so the updated date always sorts after the initial one.
	 */
	private static final Timestamp INITIAL_YESTERDAY_DATE_RECEIVE = new Timestamp(System.currentTimeMillis()-1000*60*60*24);

	private static final Timestamp INITIAL_DATE_RECEIVE = new Timestamp(System.currentTimeMillis());

	private static final Timestamp UPDATED_DATE_RECEIVE = new Timestamp(System.currentTimeMillis() + 1000);
	
	private static final String INITIAL_SIM_CARD_NUMBER = "0000";

	private static final String UPDATED_SIM_CARD_NUMBER = "1111";

	private static final String UPDATED_SIM_CARD_NUMBER_TOO_LONG = "1234567890123456789012345678901"; //31 chars
	
	/**
	 * Contains a '-' as well as digits; the bad-string test expects such a value to leave the
	 * current SIM number as "".
	 */
	private static final String UPDATED_SIM_CARD_NUMBER_BAD_STRING = "123456789-4";

	

	/**
	 * Anonymous subclass instance created fresh in each setUp.
	 */
	AttributeManager			m_attributeManager		= null;

	HSqlDBConnectionProvider	m_hSqlProvider			= null;

	/**
	 * Keyed by Class.toString() of the attribute type; tests add mock factories to it after setUp
	 * has written it into the manager's m_hmFactoryCache field, and each put replaces the previous
	 * factory for that key.
	 */
	private Map<String, IAttrFactory> m_hmFactoryCache;

	/**
	 * Stands in for the generic device attribute factory; tearDown verifies it, so a missing
	 * once() or atLeastOnce() call fails the test.
	 */
	private Mock				m_genericDeviceParamAttrFactoryMock;

	private Mock				m_genericMixParamAttrFactoryMock;
	
	private Mock				m_f6StatusDeviceParamAttrFactoryMock;

	/**
	 * Only GSM is mapped, to id 1, so the real MixParamAttrFactory can build address queries only
	 * for GSM addresses in these tests.
	 */
	private HashMap<Integer, String>	m_networkTypeIdToLabelMap;
	
	private HashMap<String, Integer>	m_networkTypeLabelToIdMap;

	/**
	 * Returned as the only element of getMemberList from the stubbed tree connection.
	 */
	private Member m_device = getMember4Test();

	/**
	 * Baseline generic attributes returned by the mocked getAttributes: id 1, the initial Frib
	 * version, the initial receive date and the initial UID.
	 */
	private GenericDeviceParamAttr m_genericDeviceParamAttr = new GenericDeviceParamAttr();

	private MixParamAttr m_mixParamAttr;
	private F6StatusDeviceParamAttr m_f6StatusDeviceParamAttr;
	private MixAddressParamAttr m_attAddressMix;

	/**
	 * Builds all fixtures and mocks; JUnit 3 makes a new instance for each test method, so each
	 * test starts from these values.
	 */
	public AttributeManagerTest()
	{

		m_genericDeviceParamAttr.setId(DEVICE_ID);
		m_genericDeviceParamAttr.setFribVersion(INITIAL_FRIB_006V100A);
		m_genericDeviceParamAttr.setReceivedParamDate(INITIAL_DATE_RECEIVE);
		m_genericDeviceParamAttr.setUid(INITIAL_UID);

		// Baseline F6 status attributes with SIM number "0000"; the SIM tests expect it to end up
		// as the previous number.
		m_f6StatusDeviceParamAttr = new F6StatusDeviceParamAttr();
		m_f6StatusDeviceParamAttr.setId(DEVICE_ID);
		m_f6StatusDeviceParamAttr.setCurrentSimCardNumber(INITIAL_SIM_CARD_NUMBER);

		// A GSM address dated yesterday; it sits first in m_mixParamAttr, and the update test
		// expects the new GSM address to take its place.
		MixAddressParamAttr attAddressMix = new MixAddressParamAttr();
		attAddressMix.setReceivedParamDate(INITIAL_YESTERDAY_DATE_RECEIVE);
		attAddressMix.setNetworkAddress("3333444555");
		attAddressMix.setNetworkType(CgsNetworkType.GSM.toString());
		attAddressMix.setAddressType(CgsAddressType.PHONE_NUMBER.toString());
		attAddressMix.setOrigin("A");
		
		// An SMS address dated yesterday, kept in a field because the address tests rebuild the
		// expected lists around it.
		m_attAddressMix = new MixAddressParamAttr();
		m_attAddressMix.setReceivedParamDate(INITIAL_YESTERDAY_DATE_RECEIVE);
		m_attAddressMix.setNetworkAddress("12345");
		m_attAddressMix.setNetworkType(CgsNetworkType.SMS.toString());
		m_attAddressMix.setAddressType(CgsAddressType.PHONE_NUMBER.toString());
		m_attAddressMix.setOrigin("A");

		// Connected device whose address list holds [GSM, SMS] in that order; the address update
		// test expects this order to be kept.
		m_mixParamAttr = new MixParamAttr();
		m_mixParamAttr.setId(DEVICE_ID);
		m_mixParamAttr.setConnectionState(true);
		m_mixParamAttr.getAddressFieldList().add(attAddressMix);
		m_mixParamAttr.getAddressFieldList().add(m_attAddressMix);
		

		m_networkTypeIdToLabelMap = new HashMap<Integer, String>();
		m_networkTypeLabelToIdMap = new HashMap<String, Integer>();
		m_networkTypeIdToLabelMap.put(new Integer(1), "GSM");
		m_networkTypeLabelToIdMap.put("GSM", new Integer(1));
		
		// Mocks are made here, not in setUp, so they already exist when field initialisers and
		// fixtures are built.
		m_genericDeviceParamAttrFactoryMock = mock(GenericDeviceParamAttrFactory.class);
		m_genericMixParamAttrFactoryMock = mock(MixParamAttrFactory.class);
		m_f6StatusDeviceParamAttrFactoryMock = mock(F6StatusDeviceParamAttrFactory.class);
	}

	@Override
	protected void setUp() throws Exception
	{

		// Builds the in-memory database named "AttributeManagerTest" from the two script
		// directories, which hold the attribute tables and the common misc tables.
		m_hSqlProvider = new HSqlDBConnectionProvider("AttributeManagerTest", new String[] { "source/com/lordevik/tt/genSrv/Services/AttributeManager/database",
				"database/Common/Create/MiscTables"});

		m_attributeManager = new AttributeManager()
		{



			{
				// The instance initializer replaces the tree manager connection with a stub, so
				// member lookups never reach a real tree service.
				this.m_treeManagerConnection = new TreeManagerConnection()
				{

					// Empty, so building the stub links to no service instance.
					protected void linkService(String strInstanceId)
					{
						// do nothing
					}

					// Both getMember overloads return a new F7Device with id "1", whatever tree,
					// reference or device id is asked for.
					public Member getMember(String treeName, IExternalReference iExternalReference)
					{
						return getMember4Test();
					}

					public Member getMember(String treeName, Class<? extends Member> memberClassToGet, String deviceId)
					{
						return getMember4Test();
					}

					// Returns a one-element list holding m_device, ignoring the filter and member
					// class.
					public List getMemberList(IFdp filterFdp, String treeName, Class<? extends Member> memberClassToGet) throws Exception
					{
						List<Member> members = new ArrayList<Member>();
						members.add(m_device);
						return members;
					}					
				};

			}

			@Override
			public ObservableConnection getDb()
			{
				// Every query the manager runs goes through the HSQL connection, so the seeded
				// rows and the update statements share one database.
				return m_hSqlProvider.getHSqlDbConnection();
			}

			// Only prints, so dispatched events have no effect beyond the console.
			public void fireEvent(DispatchableEvent eventGot)
			{
				System.out.println("===> Fire event has been called");
			}
			
			public void debug(String a_msgToLog) 
			{
				System.out.println(a_msgToLog);
			}
			
            // All debug overloads route to the one-argument form, which prints the message and
            // ignores level, gravity and source.
            public void debug(long lLevel, String a_msgToLog)
            {
               debug(a_msgToLog);
            }
			
			public void debug(String a_msgToLog, LogLevel a_gravity, Object sourceObject)
			{
				debug(a_msgToLog);
			}
			
			// Prints the stack trace and fails the test, so any exception the manager passes to
			// logEvent turns into a test failure instead of being swallowed.
			public void logEvent(Throwable thr) 
			{
				thr.printStackTrace();
				Assert.fail();
			}

			// Connection state change hooks are empty, so online/offline notifications cause no
			// side effects.
			protected void fireDeviceConnectionGetOffline(Integer uniqueDeviceId) throws Exception {}

			protected void fireDeviceConnectionGetOnline(Integer uniqueDeviceId) throws Exception {}
		};

		// Minimal context: null arguments and an empty string array.
		ServiceContext serviceContext = new ServiceContext(null, new String[] {}, null, null, null);
		m_attributeManager.setServiceContext(serviceContext);
		
		// Default real factory for MixParamAttr, initialised with the manager; address and
		// blacklist tests overwrite this entry with a mock.
		MixParamAttrFactory mpaf = new MixParamAttrFactory();
		mpaf.init(m_attributeManager);
		
		m_hmFactoryCache = new HashMap<String, IAttrFactory>();
		((Map) m_hmFactoryCache).put(MixParamAttr.class.toString(), mpaf);

		// Fields are set by name through reflection; the QueryBuilder wraps the manager, and the
		// dispatcher is a new RemoteEventDispatcher.
		AccessUtility.setField(m_attributeManager, m_hmFactoryCache, new String[] { "m_hmFactoryCache" });
		AccessUtility.setField(m_attributeManager, new QueryBuilder(m_attributeManager), new String[] { "m_qb" });
		AccessUtility.setField(m_attributeManager, new RemoteEventDispatcher(), new String[] { "m_dispatcher" });
	}

	@Override
	protected void tearDown() throws Exception
	{
		// Closes the HSQL connection before the mock checks, so the database is closed even when
		// verification below throws.
		m_hSqlProvider.closeConnection();

		// verify fails when an expected count was not met, for example a once() buildUpdateQuery
		// that was never called; reset and null then drop all expectations.
		m_genericDeviceParamAttrFactoryMock.verify();
		m_genericDeviceParamAttrFactoryMock.reset();
		m_genericDeviceParamAttrFactoryMock = null;

		m_genericMixParamAttrFactoryMock.verify();
		m_genericMixParamAttrFactoryMock.reset();
		m_genericMixParamAttrFactoryMock = null;
		
		// Called after the mocks are verified, at the end of every test.
		ParkFinder.exit();
		
		super.tearDown();
	}

	/**
	 * Static so it can be used both from the field initializer and from the stub tree connection
	 * inside setUp.
	 */
	public static F7Device getMember4Test()
	{
		return new F7Device()
		{
			private static final long	serialVersionUID	= 1L;
			{
				// The instance initializer sets the protected id to "1", matching DEVICE_ID.
				m_id = Integer.toString(DEVICE_ID);
			}

			public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx, IExternalReference refDescribedObject, HostContext hc) throws Exception {}

			public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler treeHandler, IExTreeNode refParent) throws Exception {}

			public String getUserFormattedDesc() 
			{
				return null;
			}

			// Returns 0, so every instance compares as equal to any object.
			public int compareTo(Object o) 
			{
				return 0;
			}			
		};
	}

	// ------------------------------------------------
	// Test methods
	// ------------------------------------------------

	public void testUpdateFribVersion() throws Exception
	{
		// Expects one update query and one cache update carrying id 1, the new version and the
		// later date.
		prepareUpdateFribVersion(UPDATED_FRIB_006V100A, UPDATED_DATE_RECEIVE);
		// updateFribVersion is called by reflection with an Integer id, the new version and the
		// later timestamp.
		AccessUtility.call(m_attributeManager, "updateFribVersion", new Object[] { new Integer(DEVICE_ID), UPDATED_FRIB_006V100A, UPDATED_DATE_RECEIVE });
	}	
	
	public void testUpdateUid() throws Exception
	{
		// The second argument "1" is passed as-is to the NsquareDeviceId constructor.
		NsquareDeviceId deviceId = new NsquareDeviceId(DEVICE_ID, "1");
		prepareUpdateUid(UPDATED_UID);
		AccessUtility.call(m_attributeManager, "updateUid", new Object[] { deviceId, UPDATED_UID });
	}	

	/**
	 * Do not update the database nor the cache if the UID is the same
	 * @throws Exception
	 */
	public void testUpdateSameUid() throws Exception
	{
		// getAttributes returns the baseline, whose UID already equals INITIAL_UID.
		m_genericDeviceParamAttrFactoryMock.expects(atLeastOnce()).method("getAttributes").with(eq(DEVICE_ID)).will(returnValue(m_genericDeviceParamAttr));
		// never() makes any call to the UID query builder or to updateCache fail the test at once.
		m_genericDeviceParamAttrFactoryMock.expects(never()).method("buildUpdateQueryForuidImpl");
		m_genericDeviceParamAttrFactoryMock.expects(never()).method("updateCache");
		m_hmFactoryCache.put(GenericDeviceParamAttr.class.toString(), (IAttrFactory) m_genericDeviceParamAttrFactoryMock.proxy());
		
		AccessUtility.call(m_attributeManager, "updateUid", new Object[] { new NsquareDeviceId(DEVICE_ID, "1"), INITIAL_UID });
	}
	
	public void testUpdateFribVersionSameVersion() throws Exception
	{
		// sameVersion = true: even with a later date, an equal Frib version must not lead to a
		// query or a cache update.
		prepareUpdateFribVersion(INITIAL_FRIB_006V100A, UPDATED_DATE_RECEIVE, true);
		AccessUtility.call(m_attributeManager, "updateFribVersion", new Object[] { new Integer(DEVICE_ID), INITIAL_FRIB_006V100A, UPDATED_DATE_RECEIVE });
	}

	public void testUpdateF6Version() throws Exception
	{

		// The F6 id is built from DEVICE_ID and the fixed values 1, 9 and 0.
		PkgDeviceId deviceId = new F6DeviceId(DEVICE_ID, 1, 9, 0);
		F6VersionObject f6VersionObject = new F6VersionObject(deviceId, UPDATED_FRIB_006V100A);

		// The expected date is taken from the version object's getDatePC, so the expectation
		// matches whatever date the object carries.
		prepareUpdateFribVersion(f6VersionObject.getVersion(), f6VersionObject.getDatePC());

		m_attributeManager.updateF6Version(f6VersionObject);
	}

	public void testUpdateDeviceInfo() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId(Integer.toString(DEVICE_ID), 1, UPDATED_FRIB_006V100A);
		// The F7 id carries the updated Frib version, so updateDeviceInfo is expected to update
		// the version too.
		DeviceInfosObject deviceInfo = new DeviceInfosObject(deviceId, CgsNetworkType.GSM.toString(), "33675678", CgsAddressType.PHONE_NUMBER.toString());

		// m_datePc is overwritten by reflection so the receive date is the fixed
		// UPDATED_DATE_RECEIVE and equals the one in the expected attributes.
		AccessUtility.setField(deviceInfo, UPDATED_DATE_RECEIVE, new String[] { "m_datePc" });

		prepareUpdateFribVersion(UPDATED_FRIB_006V100A, UPDATED_DATE_RECEIVE);

		m_attributeManager.updateDeviceInfo(deviceInfo);

	}
	
	public void testAddToBlacklistWithOptionActivated() throws Exception
	{
		// Blacklist handling is switched on through the private flag before the database and mock
		// are seeded.
		AccessUtility.setField(m_attributeManager, true, new String[] { "m_isBlackListActivated" });
		
		// true seeds the row with BLACKLISTED=0, the state before adding.
		setUpDatabaseForTestBlacklist(true);
		
		F7Device device = new F7Device();
		device.setCode(Integer.toString(DEVICE_ID));
		device.setId(Integer.toString(DEVICE_ID));
		// Expects exactly one update to blacklisted=true, for example "UPDATE PKF_AM_MIX_PARAM SET
		// BLACKLISTED=1 WHERE DEVICE_ID=1".
		setUpMockForTestBlacklist(device, true, 1);

		m_attributeManager.addToBlacklist(device, "test");
	}

	public void testAddToBlacklistWithOptionDesactivated() throws Exception
	{
		// With the option off, the removal scenario of assertRemoveFromBlackList runs.
		AccessUtility.setField(m_attributeManager, false, new String[] { "m_isBlackListActivated" });
		
		assertRemoveFromBlackList();
	}
	
	public void testRemoveFromBlacklistWithOptionActivated() throws Exception
	{
		AccessUtility.setField(m_attributeManager, true, new String[] { "m_isBlackListActivated" });
		
		assertRemoveFromBlackList();
	}
	
	public void testRemoveFromBlacklistWithOptionDesactivated() throws Exception
	{
		// The blacklist flag is not set here, so it keeps the value the manager starts with; false
		// seeds the row with BLACKLISTED=1.
		setUpDatabaseForTestBlacklist(false);
		
		Device device = new F7Device();
		device.setCode(Integer.toString(DEVICE_ID));
		device.setId(Integer.toString(DEVICE_ID));
		setUpMockForTestBlacklist(device, false, 1);

		m_attributeManager.removeFromBlacklist(Collections.singletonList(device), "test");
	}

	public void testUpdateDeviceInfoWithNewAddress() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId(Integer.toString(DEVICE_ID), 1, INITIAL_FRIB_006V100A);
		// GSM address "31113675678", different from the GSM address in m_mixParamAttr, with the
		// unchanged Frib version.
		DeviceInfosObject deviceInfo = new DeviceInfosObject(deviceId, CgsNetworkType.GSM.toString(), "31113675678", CgsAddressType.PHONE_NUMBER.toString());

		AccessUtility.setField(deviceInfo, UPDATED_DATE_RECEIVE, new String[] { "m_datePc" });

		// Expected stored address, built from the device info fields with origin "A".
		MixAddressParamAttr attAddressMix = new MixAddressParamAttr();
		attAddressMix.setReceivedParamDate(deviceInfo.getDatePC());
		attAddressMix.setNetworkAddress(deviceInfo.getNetworkAddress());
		attAddressMix.setNetworkType(deviceInfo.getNetworkType());
		attAddressMix.setAddressType(deviceInfo.getAddressType());
		attAddressMix.setOrigin("A");
		
		// The device already has a GSM entry, so an address update and no insert is expected.
		prepareAddressUpdate(attAddressMix);

		m_attributeManager.updateDeviceInfo(deviceInfo);
	}

	public void testInsertDeviceInfoWithNewAddress() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId(Integer.toString(DEVICE_ID), 1, INITIAL_FRIB_006V100A);
		// Same input as the update test; the difference lies only in the starting attributes built
		// by prepareAddressInsert.
		DeviceInfosObject deviceInfo = new DeviceInfosObject(deviceId, CgsNetworkType.GSM.toString(), "31113675678", CgsAddressType.PHONE_NUMBER.toString());

		AccessUtility.setField(deviceInfo, UPDATED_DATE_RECEIVE, new String[] { "m_datePc" });

		MixAddressParamAttr attAddressMix = new MixAddressParamAttr();
		attAddressMix.setReceivedParamDate(deviceInfo.getDatePC());
		attAddressMix.setNetworkAddress(deviceInfo.getNetworkAddress());
		attAddressMix.setNetworkType(deviceInfo.getNetworkType());
		attAddressMix.setAddressType(deviceInfo.getAddressType());
		attAddressMix.setOrigin("A");

		// The starting attributes hold only the SMS address, so a GSM member row must be inserted
		// before the address is updated.
		prepareAddressInsert(attAddressMix);

		m_attributeManager.updateDeviceInfo(deviceInfo);
	}
	
	
	public void _testSaveORFVersion() throws Exception
	{

		F7DeviceId deviceId = new F7DeviceId(Integer.toString(DEVICE_ID), 1, INITIAL_FRIB_006V100A);
		ORFDicoVersion newOrfVersion = new ORFDicoVersion(deviceId);
		newOrfVersion.setVersion("2.0");

		m_genericDeviceParamAttr.setOrfVersion("1.0");
		m_genericDeviceParamAttrFactoryMock.expects(atLeastOnce()).method("getAttributes").with(eq(m_device)).will(returnValue(m_genericDeviceParamAttr));

		GenericDeviceParamAttr genericDeviceParamAttr = new GenericDeviceParamAttr();
		genericDeviceParamAttr.setId(DEVICE_ID);
		genericDeviceParamAttr.setFribVersion(INITIAL_FRIB_006V100A);
		genericDeviceParamAttr.setReceivedParamDate(INITIAL_DATE_RECEIVE);
		genericDeviceParamAttr.setOrfVersion("2.0");

		GenericDeviceParamAttrFactory gdpaf = new GenericDeviceParamAttrFactory();
		String updateQuery = gdpaf.buildUpdateQueryImpl(new QueryBuilder(m_attributeManager), DEVICE_ID, genericDeviceParamAttr);
		m_genericDeviceParamAttrFactoryMock.expects(exactly(2)).method("buildUpdateQuery").with(ANYTHING, eq(m_device), eq(genericDeviceParamAttr)).will(
				returnValue(updateQuery));
		m_genericDeviceParamAttrFactoryMock.expects(exactly(2)).method("updateCache").with(eq(m_device), eq(genericDeviceParamAttr));

		m_hmFactoryCache.put(GenericDeviceParamAttr.class.toString(), (IAttrFactory) m_genericDeviceParamAttrFactoryMock.proxy());

		Map<Integer, String> parkIdORFVersionMap = new HashMap<Integer, String>();
		parkIdORFVersionMap.put(DEVICE_ID, "1.0");

		AccessUtility.setField(m_attributeManager, parkIdORFVersionMap, new String[] { "m_parkIdORFVersionMap" });

		ParkFinder parkFinder = new ParkFinder(null);
		Map<Integer, Member> id2Park = new HashMap<Integer, Member>();

		Park park = new Park();
		park.setId("1");
		id2Park.put(DEVICE_ID, park);
		parkFinder.setMemberId2ParkMap(id2Park);
		AccessUtility.setField(m_attributeManager, parkFinder, new String[] { "m_parkFinder" });
		AccessUtility.setField(m_attributeManager, m_attributeManager.getDb(), new String[] { "m_observableConnection" });

	}

	

	public void testUpdateDeviceSIMCardNumber() throws Exception
	{
		
		PkgDeviceId deviceId = new F6DeviceId(DEVICE_ID, 1, 9, 0);
		// Timestamp of the current time at the start of the test.
		Timestamp now = new Timestamp((new Date()).getTime());

		// Clone of the baseline taken before the call, so later changes to
		// m_f6StatusDeviceParamAttr do not reach it.
		F6StatusDeviceParamAttr expectedAttr = (F6StatusDeviceParamAttr)m_f6StatusDeviceParamAttr.clone();
		
		mockUpdateDeviceSIMCardNumberMock();

		m_attributeManager.updateDeviceSIMCardNumber(deviceId, UPDATED_SIM_CARD_NUMBER);

		// Read back through the manager, which asks the mocked factory a second time; that second
		// lookup is why the mock allows exactly two getAttributes calls.
		F6StatusDeviceParamAttr updatedDeviceParamAttr = getF6StatusDeviceParamAttr(deviceId);

		fillExpectedUpdateDeviceSIMCardNumberAttr(expectedAttr, updatedDeviceParamAttr);

		// The old number "0000" moves to previous, and "1111" becomes current.
		assertEquals(INITIAL_SIM_CARD_NUMBER, updatedDeviceParamAttr.getPreviousSimCardNumber());
		assertEquals(UPDATED_SIM_CARD_NUMBER, updatedDeviceParamAttr.getCurrentSimCardNumber());
	}
	
	public void testUpdateDeviceSIMCardNumberTooLong() throws Exception
	{
		
		PkgDeviceId deviceId = new F6DeviceId(DEVICE_ID, 1, 9, 0);
		
		mockUpdateDeviceSIMCardNumberMock();

		// 31 characters; the test expects current to become "" while previous still holds "0000".
		m_attributeManager.updateDeviceSIMCardNumber(deviceId, UPDATED_SIM_CARD_NUMBER_TOO_LONG);

		F6StatusDeviceParamAttr updatedDeviceParamAttr = getF6StatusDeviceParamAttr(deviceId);

		assertEquals(INITIAL_SIM_CARD_NUMBER, updatedDeviceParamAttr.getPreviousSimCardNumber());
		assertEquals("", updatedDeviceParamAttr.getCurrentSimCardNumber());
	}
	
	public void testUpdateDeviceSIMCardNumberBadString() throws Exception
	{
		
		PkgDeviceId deviceId = new F6DeviceId(DEVICE_ID, 1, 9, 0);
		
		mockUpdateDeviceSIMCardNumberMock();

		m_attributeManager.updateDeviceSIMCardNumber(deviceId, UPDATED_SIM_CARD_NUMBER_BAD_STRING);

		F6StatusDeviceParamAttr updatedDeviceParamAttr = getF6StatusDeviceParamAttr(deviceId);

		assertEquals(INITIAL_SIM_CARD_NUMBER, updatedDeviceParamAttr.getPreviousSimCardNumber());
		assertEquals("", updatedDeviceParamAttr.getCurrentSimCardNumber());
	}
	
	
	

	// ------------------------------------------------
	// Tools/ Resources methods
	// ------------------------------------------------

	
	private void fillExpectedUpdateDeviceSIMCardNumberAttr(F6StatusDeviceParamAttr expectedAttr,
			F6StatusDeviceParamAttr updatedDeviceParamAttr) throws Exception
	{
		// Sets the expected current number and copies both dates from the actual result, so the
		// SIM number is the only field the test sets on its own.
		expectedAttr.setCurrentSimCardNumber(UPDATED_SIM_CARD_NUMBER);
		AccessUtility.setField(expectedAttr, updatedDeviceParamAttr.getSimCardNumberModificationDate(),
				new String[] { "m_simCardNumberModificationDate" });
		AccessUtility.setField(expectedAttr, updatedDeviceParamAttr.getReceivedStatusDate(), new String[] { "m_receivedStatusDate" });
	}

	/**
	 * Looks up the member for the id through the manager, then asks for the attributes under the
	 * F6 class key with a null third argument.
	 */
	private F6StatusDeviceParamAttr getF6StatusDeviceParamAttr(PkgDeviceId deviceId)
	{
		DefaultParkMember member = m_attributeManager.getMember(deviceId);
		F6StatusDeviceParamAttr updatedDeviceParamAttr = (F6StatusDeviceParamAttr) m_attributeManager.getAttributes(member,
				F6StatusDeviceParamAttr.class.toString(), null);
		return updatedDeviceParamAttr;
	}

	/**
	 * Sets SIM-number expectations: two lookups, one update query and one cache update, all for
	 * device 1 and the same attribute instance.
	 */
	private void mockUpdateDeviceSIMCardNumberMock()
	{
		m_f6StatusDeviceParamAttrFactoryMock.expects(exactly(2)).method("getAttributes").with(eq(DEVICE_ID)).will(
				returnValue(m_f6StatusDeviceParamAttr));

		F6StatusDeviceParamAttrFactory f6StatusDeviceParamAttrFactory = new F6StatusDeviceParamAttrFactory();
		// The query comes from a real factory built on the attribute's state at this point, and
		// the mock returns it so the manager runs real SQL.
		String updateQuery = f6StatusDeviceParamAttrFactory.buildUpdateQueryImpl(new QueryBuilder(m_attributeManager), DEVICE_ID,
				m_f6StatusDeviceParamAttr);

		// eq on the shared instance holds even after the manager changes it in place, since the
		// mock returns and is passed the same object.
		m_f6StatusDeviceParamAttrFactoryMock.expects(once()).method("buildUpdateQuery").with(ANYTHING, eq(DEVICE_ID), eq(m_f6StatusDeviceParamAttr)).will(
				returnValue(updateQuery));

		m_f6StatusDeviceParamAttrFactoryMock.expects(once()).method("updateCache").with(eq(DEVICE_ID), eq(m_f6StatusDeviceParamAttr));

		m_hmFactoryCache.put(F6StatusDeviceParamAttr.class.toString(), (IAttrFactory) m_f6StatusDeviceParamAttrFactoryMock.proxy());
	}

	private void prepareUpdateFribVersion(String version, Timestamp datePC) throws Exception
	{
		// Two-argument form for a real version change: delegates with sameVersion = false.
		prepareUpdateFribVersion(version, datePC, false);
	}

	private void prepareAddressUpdate(MixAddressParamAttr attAddressMix) throws Exception
	{
		// atLeastOnce because the manager may read the mix attributes more than once while
		// handling device info.
		m_genericMixParamAttrFactoryMock.expects(atLeastOnce()).method("getAttributes").with(eq(DEVICE_ID)).will(returnValue(m_mixParamAttr));

		MixParamAttrFactory mpaf = new MixParamAttrFactory();
		// The real factory gets the GSM-only label map by reflection, so it can turn the network
		// type label into its id when building the address query.
		AccessUtility.setField(mpaf, m_networkTypeLabelToIdMap, new String[]{"m_networkTypeLabelToIdMap"});
		String updateQuery = mpaf.buildUpdateAddressQueryImpl(new QueryBuilder(m_attributeManager), DEVICE_ID, attAddressMix);
		m_genericMixParamAttrFactoryMock.expects(once()).method("buildUpdateAddressQueryImpl").with(ANYTHING, eq(DEVICE_ID), eq(attAddressMix)).will(
				returnValue(updateQuery));

		// Expected cache content: the new GSM address in the first slot where the old GSM one was,
		// then the unchanged SMS address.
		MixParamAttr mixParamAttr = new MixParamAttr();
		mixParamAttr.setId(DEVICE_ID);
		mixParamAttr.setConnectionState(true);
		mixParamAttr.getAddressFieldList().add(attAddressMix);
		mixParamAttr.getAddressFieldList().add(m_attAddressMix);
		
		m_genericMixParamAttrFactoryMock.expects(once()).method("updateCache").with(eq(DEVICE_ID), eq(mixParamAttr));

		// The generic factory only answers lookups; with no other expectation, any update call on
		// it fails, which checks that an unchanged Frib version is left alone.
		m_genericDeviceParamAttrFactoryMock.expects(atLeastOnce()).method("getAttributes").with(eq(DEVICE_ID)).will(returnValue(m_genericDeviceParamAttr));
		
		m_hmFactoryCache.put(MixParamAttr.class.toString(), (IAttrFactory) m_genericMixParamAttrFactoryMock.proxy());
		m_hmFactoryCache.put(GenericDeviceParamAttr.class.toString(), (IAttrFactory) m_genericDeviceParamAttrFactoryMock.proxy());
	}

	/**
	 * Expects an insert of the GSM member row followed by an update of its address fields, then a
	 * cache update.
	 */
	private void prepareAddressInsert(MixAddressParamAttr attAddressMix) throws Exception
	{
		MixParamAttr mixParamAttr = new MixParamAttr();
		mixParamAttr.setId(DEVICE_ID);
		mixParamAttr.setConnectionState(true);
		mixParamAttr.getAddressFieldList().add(m_attAddressMix);

		m_genericMixParamAttrFactoryMock.expects(atLeastOnce()).method("getAttributes").with(eq(DEVICE_ID)).will(returnValue(mixParamAttr));
		
		MixParamAttrFactory mpaf = new MixParamAttrFactory();
		AccessUtility.setField(mpaf, m_networkTypeLabelToIdMap, new String[]{"m_networkTypeLabelToIdMap"});
		String insertQuery = mpaf.buildInsertAddressMemberQuery(new QueryBuilder(m_attributeManager), DEVICE_ID, attAddressMix.getNetworkType());
		// The insert is matched on the network type label "GSM", not on the whole address object.
		m_genericMixParamAttrFactoryMock.expects(once()).method("buildInsertAddressMemberQuery").with(ANYTHING, eq(DEVICE_ID), eq(CgsNetworkType.GSM.toString())).will(
				returnValue(insertQuery));

		String updateQuery = mpaf.buildUpdateAddressQueryImpl(new QueryBuilder(m_attributeManager), DEVICE_ID, attAddressMix);
		m_genericMixParamAttrFactoryMock.expects(once()).method("buildUpdateAddressQueryImpl").with(ANYTHING, eq(DEVICE_ID), eq(attAddressMix)).will(
				returnValue(updateQuery));

		// Expected cache content after the insert: the existing SMS address first, then the new
		// GSM address appended at the end.
		MixParamAttr mixParamAttrUpdated = new MixParamAttr();
		mixParamAttrUpdated.setId(DEVICE_ID);
		mixParamAttrUpdated.setConnectionState(true);
		mixParamAttrUpdated.getAddressFieldList().add(m_attAddressMix);
		mixParamAttrUpdated.getAddressFieldList().add(attAddressMix);

		m_genericMixParamAttrFactoryMock.expects(once()).method("updateCache").with(eq(DEVICE_ID), eq(mixParamAttrUpdated));

		m_genericDeviceParamAttrFactoryMock.expects(atLeastOnce()).method("getAttributes").with(eq(DEVICE_ID)).will(returnValue(m_genericDeviceParamAttr));
		
		m_hmFactoryCache.put(MixParamAttr.class.toString(), (IAttrFactory) m_genericMixParamAttrFactoryMock.proxy());
		m_hmFactoryCache.put(GenericDeviceParamAttr.class.toString(), (IAttrFactory) m_genericDeviceParamAttrFactoryMock.proxy());
	}

	/**
	 * Registers the generic factory mock under the GenericDeviceParamAttr key, with update
	 * expectations only when the version is meant to change.
	 */
	private void prepareUpdateFribVersion(String version, Timestamp datePC, boolean sameVersion) throws Exception
	{
		m_genericDeviceParamAttrFactoryMock.expects(atLeastOnce()).method("getAttributes").with(eq(DEVICE_ID)).will(returnValue(m_genericDeviceParamAttr));

		if (!sameVersion)
		{
			// Expected attributes hold only id, version and date, so the manager's update must
			// match these fields.
			GenericDeviceParamAttr genericDeviceParamAttr = new GenericDeviceParamAttr();
			genericDeviceParamAttr.setId(DEVICE_ID);
			genericDeviceParamAttr.setFribVersion(version);
			genericDeviceParamAttr.setReceivedParamDate(datePC);
			
			GenericDeviceParamAttrFactory gdpaf = new GenericDeviceParamAttrFactory();
			String updateQuery = gdpaf.buildUpdateQueryImpl(new QueryBuilder(m_attributeManager), DEVICE_ID, genericDeviceParamAttr);
			m_genericDeviceParamAttrFactoryMock.expects(once()).method("buildUpdateQuery").with(ANYTHING, eq(DEVICE_ID), eq(genericDeviceParamAttr)).will(
					returnValue(updateQuery));
			m_genericDeviceParamAttrFactoryMock.expects(once()).method("updateCache").with(eq(DEVICE_ID), eq(genericDeviceParamAttr));
		}
		else
		{
			// For an unchanged version, both the F6 version query builder and updateCache must
			// never be called.
			m_genericDeviceParamAttrFactoryMock.expects(never()).method("buildUpdateQueryForFrib6VersionImpl");
			m_genericDeviceParamAttrFactoryMock.expects(never()).method("updateCache");
		}

		m_hmFactoryCache.put(GenericDeviceParamAttr.class.toString(), (IAttrFactory) m_genericDeviceParamAttrFactoryMock.proxy());
	}
	
	
	private MixParamAttrEq mixParamAttrEq(MixParamAttr mixParamAttr) {
		return new MixParamAttrEq(mixParamAttr);
	}
	
	/**
	 * jMock constraint that matches a MixParamAttr by isAttributesEquals instead of equals; any
	 * other type, null included, fails to match.
	 */
	private class MixParamAttrEq implements Constraint{
		
		private MixParamAttr m_mixParamAttr;

		public MixParamAttrEq(MixParamAttr mixParamAttr) 
		{
			m_mixParamAttr = mixParamAttr;
		}

		public boolean eval(Object object) 
		{
			if ( object instanceof MixParamAttr) 
			{
				return m_mixParamAttr.isAttributesEquals((MixParamAttr)object);
			}
			return false;
		}

		public StringBuffer describeTo(StringBuffer buffer) 
		{
			// This text is what jMock prints for the constraint when an expectation does not
			// match.
			return buffer.append("MixParamAttr equality");
		}
		 

	}
	
	/**
	 * Seeds a mix factory mock for one blacklist change: the starting and old attributes have
	 * blacklisted = !addToBlacklist and the expected result has addToBlacklist; nbOtherCall is how
	 * many update, cache and event calls are expected, and every caller here passes 1.
	 */
	private void setUpMockForTestBlacklist(Device device, boolean addToBlacklist, int nbOtherCall) 
	{		
		MixParamAttr mixParamAttr  = new MixParamAttr() ;
		mixParamAttr.setConnectionState(true);
		mixParamAttr.setBlacklisted(!addToBlacklist);
		
		// Map keyed by the device's unique id, the form returned by the getAttributes expectation
		// that has no argument constraint.
		Map<Integer, IAttributes> mapMixParamAttr = new HashMap<Integer, IAttributes>();
		mapMixParamAttr.put(device.getUniqueDeviceId(), mixParamAttr);
		
		MixParamAttr oldMixParamAttr  = new MixParamAttr() ;
		oldMixParamAttr.setConnectionState(true);
		oldMixParamAttr.setBlacklisted(!addToBlacklist);
		
		Map<Integer, IAttributes> mapOldMixParamAttr = new HashMap<Integer, IAttributes>();
		mapOldMixParamAttr.put(device.getUniqueDeviceId(), oldMixParamAttr);
		
		MixParamAttr updatedParamAttr = new MixParamAttr() ;
		updatedParamAttr.setConnectionState(true);
		updatedParamAttr.setBlacklisted(addToBlacklist);
		
		
		Mock mixParamAttrFactoryMock = mock(MixParamAttrFactory.class);
		// Each getAttributes expectation allows exactly one call, so a second bulk or single
		// lookup would not match.
		mixParamAttrFactoryMock.expects(exactly(1)).method("getAttributes").will(onConsecutiveCalls(returnValue(mapMixParamAttr),returnValue(mapOldMixParamAttr)));

		mixParamAttrFactoryMock.expects(exactly(1)).method("getAttributes").with(eq(device.getUniqueDeviceId())).will(onConsecutiveCalls(returnValue(mixParamAttr),returnValue(oldMixParamAttr)));

		// The query is a literal: with addToBlacklist true and device id "1" it reads "UPDATE
		// PKF_AM_MIX_PARAM SET BLACKLISTED=1 WHERE DEVICE_ID=1".
		mixParamAttrFactoryMock.expects(exactly(nbOtherCall)).method("buildUpdateQuery").with(ANYTHING, eq(device.getUniqueDeviceId()), mixParamAttrEq(updatedParamAttr)). will( returnValue("UPDATE PKF_AM_MIX_PARAM SET BLACKLISTED=" + (addToBlacklist?1:0) +" WHERE DEVICE_ID=" + device.getId()));
		
		mixParamAttrFactoryMock.expects(exactly(nbOtherCall)).method("updateCache").with(eq(device.getUniqueDeviceId()), mixParamAttrEq(updatedParamAttr));
		
		// The event returned wraps the device and the expected attributes, so the manager's event
		// path runs on a real MixParamAttrEvent.
		mixParamAttrFactoryMock.expects(exactly(nbOtherCall)).method("getDeviceAttributeEvent").with(eq(device), mixParamAttrEq(updatedParamAttr)).will(returnValue(new MixParamAttrEvent(device,updatedParamAttr)));
		
		((Map) m_hmFactoryCache).put(MixParamAttr.class.toString(),(MixParamAttrFactory) mixParamAttrFactoryMock.proxy());
				
	}
	
	/**
	 * Inserts the starting rows in two committed transactions: a mix parameter row that is
	 * connected and blacklisted only when removal is being tested, and one address row.
	 */
	private void setUpDatabaseForTestBlacklist(boolean addToBlacklist) throws SQLException 
	{
		Transaction tr = m_attributeManager.getDb().getTransaction();
		Object[] fieldsAmMixParam = { ParkingDeviceRepository.AM_MIX_PARAM.DeviceId,ParkingDeviceRepository.AM_MIX_PARAM.Connected, ParkingDeviceRepository.AM_MIX_PARAM.Blacklisted };
		// addToBlacklist true stores BLACKLISTED=0 and false stores 1, so the tested operation
		// always flips the stored value.
		Object[] valuesAmMixParam = { DEVICE_ID, 1, addToBlacklist?0:1 };
		QueryBuilder queryBuilder = new QueryBuilder(m_attributeManager);
		String strQuery = queryBuilder.createInsert("PKF_AM_MIX_PARAM", fieldsAmMixParam, valuesAmMixParam);
		tr.executeUpdate(strQuery);
		tr.commit();
		
		tr = m_attributeManager.getDb().getTransaction();
		Object[] fieldsAmMixAddressParam = { ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.DeviceId,ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkType, ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.ReceivedParamDate,ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.NetworkAddress,ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.AddressType, ParkingDeviceRepository.PKF_AM_MIX_ADDRESS_PARAM.Origin};
		// Address row: network type id 1, a fixed date, address 0, address type "---" and origin
		// "A".
		Object[] valuesAmMixAddressParam = { DEVICE_ID, 1, new Date(123456789L), 0, "---","A" };
		queryBuilder = new QueryBuilder(m_attributeManager);
		strQuery = queryBuilder.createInsert("PKF_AM_MIX_ADDRESS_PARAM", fieldsAmMixAddressParam, valuesAmMixAddressParam);
		tr.executeUpdate(strQuery);
		tr.commit();
	}

	/**
	 * Removal scenario: seeds a blacklisted device 1, expects one update to BLACKLISTED=0, then
	 * removes a one-element device list.
	 */
	private void assertRemoveFromBlackList() throws SQLException {
		setUpDatabaseForTestBlacklist(false);
		
		Device device = new F7Device();
		device.setCode(Integer.toString(DEVICE_ID));
		device.setId(Integer.toString(DEVICE_ID));
		setUpMockForTestBlacklist(device, false, 1);
		
		m_attributeManager.removeFromBlacklist(Collections.singletonList(device), "test");
	}
	
	private void prepareUpdateUid(String uid) throws Exception
	{
		// Update path for a new UID: one lookup or more, one UID query built by a real factory,
		// and one cache update.
		m_genericDeviceParamAttrFactoryMock.expects(atLeastOnce()).method("getAttributes").with(eq(DEVICE_ID)).will(returnValue(m_genericDeviceParamAttr));

		GenericDeviceParamAttrFactory gdpaf = new GenericDeviceParamAttrFactory();
		String updateQuery = gdpaf.buildUpdateQueryForuidImpl(new QueryBuilder(m_attributeManager), DEVICE_ID, uid);
		m_genericDeviceParamAttrFactoryMock.expects(once()).method("buildUpdateQueryForuidImpl").with(ANYTHING, eq(DEVICE_ID), eq(uid)).will(returnValue(updateQuery));
		
		// The expected cache attributes hold only id and UID, with no version or date.
		GenericDeviceParamAttr genericDeviceParamAttr = new GenericDeviceParamAttr();
		genericDeviceParamAttr.setId(DEVICE_ID);
		genericDeviceParamAttr.setUid(uid);
		m_genericDeviceParamAttrFactoryMock.expects(once()).method("updateCache").with(eq(DEVICE_ID), eq(genericDeviceParamAttr));
		
		m_hmFactoryCache.put(GenericDeviceParamAttr.class.toString(), (IAttrFactory) m_genericDeviceParamAttrFactoryMock.proxy());
	}
}
