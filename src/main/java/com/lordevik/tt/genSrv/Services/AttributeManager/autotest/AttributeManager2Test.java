/*
 * Runs AttributeManager.updateDeviceSIMCardNumber against an in-memory HSQLDB database and checks
 * the SIM card numbers read back afterwards. setUp builds an AttributeManager subclass with three
 * changes: its tree connection answers with a test F7Device, its database is the HSQLDB
 * connection, and logging an event fails the test. setUp then injects a factory cache, query
 * builder and dispatcher into the manager's private fields. Each test registers a jMock proxy for
 * the F6 status factory in that cache before calling the update, so every read returns the shared
 * m_f6StatusDeviceParamAttr object and the mock records the expected calls. tearDown closes the
 * database and verifies the generic factory mocks.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttrFactory;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttrFactory;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttrFactory;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttrFactory;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddressType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.CommonParkTreeHandler;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkTreeHandler;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

/**
 * This class contains tests for the AttributeManager class.
 */
public class AttributeManager2Test extends MockObjectTestCase {

  /** 
   * Attributes information.
   */
  private static final int DEVICE_ID = 1;
  
  private static final String INITIAL_FRIB_006V100A = "Frib 006v100a";
  private static final String INITIAL_UID = "uidinitial";
  /**
   * 86400 * 1000 ms is one day. The product, 86,400,000, fits in an int, so it does not overflow
   * before being widened to long.
   */
  private static final Timestamp INITIAL_YESTERDAY_DATE_RECEIVE = new Timestamp(
      System.currentTimeMillis() - 86400 * 1000);
  private static final Timestamp INITIAL_DATE_RECEIVE = new Timestamp(System.currentTimeMillis());

  private static final String UPDATED_SIM_CARD_NUMBER = "1111";
  /**
   * This is the initial current number given to the status attributes in the constructor. The
   * tests expect it never to show up as the previous number after an update.
   */
  private static final String INITIAL_SIM_CARD_NUMBER_bad = "k*p";
  /**
   * This value has 31 digits, and the too-long test expects it to be rejected.
   */
  private static final String UPDATED_SIM_CARD_NUMBER_TOO_LONG = "1234567890123456789012345678901";
  /**
   * This value contains a hyphen, so it is not all digits, and the bad-string test expects it to
   * be rejected.
   */
  private static final String UPDATED_SIM_CARD_NUMBER_BAD_STRING = "123456789-4";

  /** Attribute Manager to test */
  AttributeManager m_attributeManager = null;
  /** HSqlConnectionProvite */
  HSqlDBConnectionProvider m_hSqlProvider = null;
  /** Cached objects */
  private Map<String, IAttrFactory> m_hmFactoryCache;
  /** AttributeFactory mock */
  private Mock m_genericDeviceParamAttrFactoryMock;
  private Mock m_genericMixParamAttrFactoryMock;
  private Mock m_f6StatusDeviceParamAttrFactoryMock;
  private HashMap<Integer, String> m_networkTypeIdToLabelMap;
  private HashMap<String, Integer> m_networkTypeLabelToIdMap;
  /**
   * getMember4Test is static so it can run in a field initializer. This same instance is what the
   * stubbed getMemberList returns.
   */
  private Member m_device = getMember4Test();
  private GenericDeviceParamAttr m_genericDeviceParamAttr = new GenericDeviceParamAttr();
  private MixParamAttr m_mixParamAttr;
  private F6StatusDeviceParamAttr m_f6StatusDeviceParamAttr;
  private MixAddressParamAttr m_attAddressMix;

  /**
   * Default Constructor.
   */
  public AttributeManager2Test() {
    // JUnit 3 builds one test instance per test method, so this constructor runs again for each
    // test and every test starts from the same attribute values.
    m_genericDeviceParamAttr.setId(DEVICE_ID);
    m_genericDeviceParamAttr.setFribVersion(INITIAL_FRIB_006V100A);
    m_genericDeviceParamAttr.setReceivedParamDate(INITIAL_DATE_RECEIVE);
    m_genericDeviceParamAttr.setUid(INITIAL_UID);

    m_f6StatusDeviceParamAttr = new F6StatusDeviceParamAttr();
    m_f6StatusDeviceParamAttr.setId(DEVICE_ID);
    m_f6StatusDeviceParamAttr.setCurrentSimCardNumber(INITIAL_SIM_CARD_NUMBER_bad);

    // Two address entries go into the mix attributes, both with yesterday's reception date: first
    // a GSM entry kept only in the list, then an SMS entry also held in m_attAddressMix.
    MixAddressParamAttr attAddressMix = new MixAddressParamAttr();
    attAddressMix.setReceivedParamDate(INITIAL_YESTERDAY_DATE_RECEIVE);
    attAddressMix.setNetworkAddress("3333444555");
    attAddressMix.setNetworkType(CgsNetworkType.GSM.toString());
    attAddressMix.setAddressType(CgsAddressType.PHONE_NUMBER.toString());
    attAddressMix.setOrigin("A");

    m_attAddressMix = new MixAddressParamAttr();
    m_attAddressMix.setReceivedParamDate(INITIAL_YESTERDAY_DATE_RECEIVE);
    m_attAddressMix.setNetworkAddress("12345");
    m_attAddressMix.setNetworkType(CgsNetworkType.SMS.toString());
    m_attAddressMix.setAddressType(CgsAddressType.PHONE_NUMBER.toString());
    m_attAddressMix.setOrigin("A");

    m_mixParamAttr = new MixParamAttr();
    m_mixParamAttr.setId(DEVICE_ID);
    m_mixParamAttr.setConnectionState(true);
    m_mixParamAttr.getAddressFieldList().add(attAddressMix);
    m_mixParamAttr.getAddressFieldList().add(m_attAddressMix);

    m_networkTypeIdToLabelMap = new HashMap<Integer, String>();
    m_networkTypeLabelToIdMap = new HashMap<String, Integer>();

    m_networkTypeIdToLabelMap.put(1, "GSM");
    m_networkTypeLabelToIdMap.put("GSM", 1);
    
    
    // The mocks are created once per test instance. The F6 status mock gets its expectations only
    // in mockUpdateDeviceSIMCardNumberMock.
    m_genericDeviceParamAttrFactoryMock = mock(GenericDeviceParamAttrFactory.class);
    m_genericMixParamAttrFactoryMock = mock(MixParamAttrFactory.class);
    m_f6StatusDeviceParamAttrFactoryMock = mock(F6StatusDeviceParamAttrFactory.class);
  }

  @Override
  protected void setUp() throws Exception {
    // Creates the in-memory database named AttributeManagerTest from the two script directories.
    // The getDb override below returns its connection.
    m_hSqlProvider = new HSqlDBConnectionProvider("AttributeManagerTest",
        new String[] { //
            "source/com/lordevik/tt/genSrv/Services/AttributeManager/database", "database/Common/Create/MiscTables" });
    // The initializer block runs inside the anonymous subclass, so it can assign the inherited
    // m_treeManagerConnection before any test calls the manager.
    m_attributeManager = new AttributeManager() {
      {
        m_treeManagerConnection = new TreeManagerConnection() {
          protected void linkService(String a_strInstanceId) {
          }

          // Every member lookup returns a new F7Device with id "1", whatever path or reference is
          // passed.
          public Member getMember(String a_strPath, IExternalReference a_memberRef) {
            return getMember4Test();
          }

          public Member getMember(String typeName, Class<? extends Member> memberClass, String path) {
            return getMember4Test();
          }

          @SuppressWarnings("rawtypes")
          public List getMemberList(IFdp a_fdp, String a_type, Class<? extends Member> a_class) throws Exception {
            List<Member> members = new ArrayList<Member>();
            members.add(m_device);
            return members;
          }

        };
      }

      @Override
      public ObservableConnection getDb() {
        return m_hSqlProvider.getHSqlDbConnection();
      }

      public void fireEvent(DispatchableEvent a_event) {
        System.out.println("===> Fire event has been called");
      }

      public void debug(String a_strMsg) {
        System.out.println(a_strMsg);
      }

      public void debug(long a_lLevel, String a_strMsg) {
        debug(a_strMsg);
      }

      public void debug(String a_strMsg, LogLevel a_gravity, Object a_strCLass) {
        debug(a_strMsg);
      }

      // Any throwable the manager logs fails the test, even when the public method that logged it
      // returns normally.
      public void logEvent(Throwable a_thrw) {
        a_thrw.printStackTrace();
        Assert.fail();
      }

    };

    // Set the service context.
    ServiceContext serviceContext = new ServiceContext(null, new String[0], null, null, null);
    m_attributeManager.setServiceContext(serviceContext);
    
    MixParamAttrFactory mpaf = new MixParamAttrFactory();
    // This is a real MixParamAttrFactory bound to this manager. Other attribute types need their
    // own entry in the cache.
    mpaf.init(m_attributeManager);
    m_hmFactoryCache = new HashMap<String, IAttrFactory>();

    // Inject the factory cache and helpers into the private fields.
    ((Map) m_hmFactoryCache).put(MixParamAttr.class.toString(), mpaf);
    // AccessUtility writes these private fields by name, so renaming one of them in
    // AttributeManager breaks setup at run time, not at compile time.
    AccessUtility.setField(m_attributeManager, m_hmFactoryCache, new String[] { "m_hmFactoryCache" });
    AccessUtility.setField(m_attributeManager, new QueryBuilder(m_attributeManager), new String[] { "m_qb" });
    AccessUtility.setField(m_attributeManager, new RemoteEventDispatcher(), new String[] { "m_dispatcher" });
  }

  /**
   * @see org.jmock.cglib.MockObjectTestCase#tearDown()
   */
  @Override
  protected void tearDown() throws Exception {
    // The database is closed first. The verify calls below fail the test if a mock's expectations
    // were not met.
    m_hSqlProvider.closeConnection();

    m_genericDeviceParamAttrFactoryMock.verify();
    m_genericDeviceParamAttrFactoryMock.reset();
    m_genericDeviceParamAttrFactoryMock = null;

    m_genericMixParamAttrFactoryMock.verify();
    m_genericMixParamAttrFactoryMock.reset();
    m_genericMixParamAttrFactoryMock = null;

    ParkFinder.exit();
    super.tearDown();
  }

  /**
   * Builds an anonymous F7Device whose id is DEVICE_ID as a string. Its creation hooks do nothing,
   * its description is null and compareTo returns 0, so any two of these members compare as equal.
   */
  public static F7Device getMember4Test() {
    return new F7Device() {
      private static final long serialVersionUID = 1L;

      {
        m_id = Integer.toString(DEVICE_ID);
      }

      public void CreateInDefaultPlace(ParkTreeHandler treeHandler, AttributeManagerConnection attMgrCnx,
          IExternalReference memberRef, HostContext hc) throws Exception {

      }

      public void checkIfMemberCreationIsAllowed(CommonParkTreeHandler a_treeHandler, IExTreeNode a_parentNode)
          throws Exception {

      }

      public String getUserFormattedDesc() {
        return null;
      }

      public int compareTo(Object o) {
        return 0;
      }

    };

  }

  private void mockUpdateDeviceSIMCardNumberMock() {

    // getAttributes must be called with id 1 exactly twice per test, and one of those calls is the
    // read-back in getF6StatusDeviceParamAttr. Each call returns the same shared attribute object,
    // so changes made by the update are visible to the read-back.
    m_f6StatusDeviceParamAttrFactoryMock.expects(exactly(2)).method("getAttributes").with(eq(DEVICE_ID))
        .will(returnValue(m_f6StatusDeviceParamAttr));

    F6StatusDeviceParamAttrFactory f6StatusDeviceParamAttrFactory = new F6StatusDeviceParamAttrFactory();
    // The query is built here by a real factory from the attributes as they stand before the
    // update, with the current number still "k*p". It is returned when the manager asks for it.
    String updateQuery = f6StatusDeviceParamAttrFactory.buildUpdateQueryImpl(new QueryBuilder(
        m_attributeManager), DEVICE_ID, m_f6StatusDeviceParamAttr);
    // ANYTHING matches the QueryBuilder argument, so the builder instance the manager passes is
    // not checked.
    m_f6StatusDeviceParamAttrFactoryMock.expects(once()).method("buildUpdateQuery")
        .with(ANYTHING, eq(DEVICE_ID), eq(m_f6StatusDeviceParamAttr)).will(returnValue(updateQuery));

    m_f6StatusDeviceParamAttrFactoryMock.expects(once()).method("updateCache").with(eq(DEVICE_ID),
        eq(m_f6StatusDeviceParamAttr));

    // The proxy is registered under the same Class.toString() key that getF6StatusDeviceParamAttr
    // uses, in the map given to the manager in setUp.
    m_hmFactoryCache.put(F6StatusDeviceParamAttr.class.toString(), (IAttrFactory) m_f6StatusDeviceParamAttrFactoryMock
        .proxy());
  }

  /**
   * Sets the expected current number, then copies both timestamps from the updated attributes into
   * private fields by reflection. Those fields then match without the test predicting when the
   * update ran.
   */
  private void fillExpectedUpdateDeviceSIMCardNumberAttr(F6StatusDeviceParamAttr a_expectedAttr,
      F6StatusDeviceParamAttr a_updatedDeviceParamAttr) throws Exception {
    a_expectedAttr.setCurrentSimCardNumber(UPDATED_SIM_CARD_NUMBER);
    AccessUtility.setField(a_expectedAttr, a_updatedDeviceParamAttr.getSimCardNumberModificationDate(),
        new String[] { "m_simCardNumberModificationDate" });
    AccessUtility.setField(a_expectedAttr, a_updatedDeviceParamAttr.getReceivedStatusDate(), new String[] {
        "m_receivedStatusDate" });
  }

  private F6StatusDeviceParamAttr getF6StatusDeviceParamAttr(PkgDeviceId a_deviceId) {
    DefaultParkMember deviceMember = m_attributeManager.getMember(a_deviceId);
    // Goes through the manager's getMember and getAttributes, which makes the second getAttributes
    // call the mock expects. The last argument is passed as null.
    return (F6StatusDeviceParamAttr) m_attributeManager.getAttributes(deviceMember, F6StatusDeviceParamAttr.class
        .toString(), null);
  }

  /**
   * Tests for F6StatusDeviceParamAttr.
   */
  public void testUpdateDeviceSIMCardNumber() throws Exception {

    PkgDeviceId deviceId = new F6DeviceId(1, 1, 9, 0);
    Timestamp beforeOperationTime = new Timestamp((new Date()).getTime());

    // The clone is taken before the mock setup and the update, so it holds the constructor's
    // values.
    F6StatusDeviceParamAttr expectedAttr = (F6StatusDeviceParamAttr) m_f6StatusDeviceParamAttr.clone();

    // Set up the factory mock.
    mockUpdateDeviceSIMCardNumberMock();

    // Run updateDeviceSIMCardNumber.
    m_attributeManager.updateDeviceSIMCardNumber(deviceId, UPDATED_SIM_CARD_NUMBER);

    // Check the retrieved instance
    F6StatusDeviceParamAttr updatedDeviceParamAttr = getF6StatusDeviceParamAttr(deviceId);
    fillExpectedUpdateDeviceSIMCardNumberAttr(expectedAttr, updatedDeviceParamAttr);
    // After a valid update the previous number is empty, not the initial "k*p".
    assertEquals("", updatedDeviceParamAttr.getPreviousSimCardNumber());
    assertEquals(UPDATED_SIM_CARD_NUMBER, updatedDeviceParamAttr.getCurrentSimCardNumber());
    
  }
  
  ///////////////////////////////////////////////////
  /**
   * Tests for F6StatusDeviceParamAttr where the SIM CARD NUMBER IS TOO LONG
   */
  public void testUpdateDeviceSIMCardNumberTooLong() throws Exception {

    PkgDeviceId deviceId = new F6DeviceId(1, 1, 9, 0);
    
    // Set up the factory mock.
    mockUpdateDeviceSIMCardNumberMock();

    // Run updateDeviceSIMCardNumber.
    m_attributeManager.updateDeviceSIMCardNumber(deviceId, UPDATED_SIM_CARD_NUMBER_TOO_LONG);

    // The update should be ignored, the SIM CARD number remains empty.
    F6StatusDeviceParamAttr updatedDeviceParamAttr = getF6StatusDeviceParamAttr(deviceId);
    // A rejected number leaves both fields empty, and the initial "k*p" is not kept as the current
    // number either.
    assertEquals("", updatedDeviceParamAttr.getPreviousSimCardNumber());
    assertEquals("", updatedDeviceParamAttr.getCurrentSimCardNumber());
    
  }
  
  /**
   * Tests for F6StatusDeviceParamAttr where the SIM CARD NUMBER is a BAD STRING.
   */
  public void testUpdateDeviceSIMCardNumberBadString() throws Exception {

    PkgDeviceId deviceId = new F6DeviceId(1, 1, 9, 0);
    
    // Set up the factory mock.
    mockUpdateDeviceSIMCardNumberMock();

    // Run updateDeviceSIMCardNumber.
    m_attributeManager.updateDeviceSIMCardNumber(deviceId, UPDATED_SIM_CARD_NUMBER_BAD_STRING);

    // The update should be ignored, the SIM CARD number remains empty.
    F6StatusDeviceParamAttr updatedDeviceParamAttr = getF6StatusDeviceParamAttr(deviceId);
    // This case has the same outcome as the too-long case: both fields are empty.
    assertEquals("", updatedDeviceParamAttr.getPreviousSimCardNumber());
    assertEquals("", updatedDeviceParamAttr.getCurrentSimCardNumber());
    
  }

  /**
   * Tests for F6StatusDeviceParamAttr where the CURRENT SIM CARD NUMBER is a BAD one.
   */
  public void testUpdateDeviceSIMCardNumberBadCurrent() throws Exception {

    PkgDeviceId deviceId = new F6DeviceId(1, 1, 9, 0);
    
    // Set up the factory mock.
    mockUpdateDeviceSIMCardNumberMock();

    // Run updateDeviceSIMCardNumber.
    m_attributeManager.updateDeviceSIMCardNumber(deviceId, UPDATED_SIM_CARD_NUMBER);

    // The update should be valid, the PREVIOUS remains EMPTY.
    F6StatusDeviceParamAttr updatedDeviceParamAttr = getF6StatusDeviceParamAttr(deviceId);
    
    // This is the same call as in testUpdateDeviceSIMCardNumber. It asserts that the invalid
    // starting number "k*p" is not moved into the previous field.
    assertEquals("", updatedDeviceParamAttr.getPreviousSimCardNumber());
    assertEquals(UPDATED_SIM_CARD_NUMBER, updatedDeviceParamAttr.getCurrentSimCardNumber());
    
  }
  
}
