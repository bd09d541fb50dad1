package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilitiesEx;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.StreamWbxmler;
import com.lordevik.tt.genSrv.Components.Utilities.wbxml.WbxmlRulesEnum;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServer;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.MiscService.LangueCode;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigRetry;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.OutOfOrderMessagePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SaoTransferPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenLanguePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketGraphPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.StandardPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.WelcomeMessagePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml.TariffPPMLPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigStatusProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamTypeProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.StatusManager;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.TimestampSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.VerificationStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenElementObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLineObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTextObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTypeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfigTransac;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.CRC32;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * Test of the class RemoteConfigService
 * 
 */
public class RemoteConfigServiceTest extends MockObjectTestCase {

   private static final String FILESTORE_INSTANCE_ID = "JUnitTests";

   /**
    * The filestore lives under the working directory and tearDown deletes this whole directory, so
    * the path must not point at anything worth keeping.
    */
   private static final String FILESTORE_PATH = System.getProperty("user.dir") + "/" + FILESTORE_INSTANCE_ID + ".filestore";

   private static final Integer PARK_ID = 12;

   private static final F7DeviceId DEVICE_ID = new F7DeviceId("1000", 1, "1");

   private static final Integer SUBSET_ID = 3;

   // Managed param ID
   private static final int ID_PARAM_PPML_TARIFF = 70;

   private static final int ID_PARAM_STANDARD_TICKET = 56;

   private static final int ID_PARAM_WELCOME_MESSAGE = 1;

   private static final int ID_PARAM_OUT_OF_ORDER_MESSAGE = 4;

   private static final int ID_PARAM_WORKING_DATE = 8;

   private static final int ID_PARAM_LIFE_ALARM = 6;

   private static final int ID_PARAM_SAO_TRANSFER = 16;

   /**
    * Array order fixes the property numbering in setUp (the first id becomes params.1, and so on).
    * Every id passed to getParamType, directly or through a config class, must appear here.
    */
   private static final int[] MANAGED_PARAM_IDS = { 70, 56, 65, 1, 4, 8, 6, 16, 50, 51, 52 };

   private static final String TARIFF_FILENAME_PND = "TariffPPML";

   private static final String TARIFF_FILENAME = "Chicago.xml";

   private static final byte[] TARIFF_CONTENT = { (byte) 1, (byte) 2, (byte) 3 };

   private static final String TICKET_US1_FILENAME_PND = "tpark_std_u1";

   private static final String TICKET_US1_FILENAME = "Ticket user1";

   private static final byte[] TICKET_US1_CONTENT = { (byte) 1, (byte) 2, (byte) 3, (byte) 4 };

   private static final String TICKET_US2_FILENAME_PND = "tpark_std_u2";

   private static final String TICKET_US2_FILENAME = "Ticket user2";

   private static final byte[] TICKET_US2_CONTENT = { (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5 };

   private static final String TICKET_US3_FILENAME_PND = "tpark_std_u3";

   private static final String LOGO_FILENAME = "logoTicket";

   private static final byte[] LOGO_CONTENT = { (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6 };

   private static final String WELCOME_MESSAGE = "Welcome message";

   private static final String OUT_OF_ORDER_MESSAGE = "Out of order message";

   private static final Integer LIFE_ALARM_FREQUENCY = 48;

   private RemoteConfigService m_remoteConfigService;

   private HSqlDBConnectionProvider m_hSqlProvider;

   private Mock m_treeManagerMock;

   private Mock m_configStatusProviderMock;

   private Mock m_configProviderMock;

   private Mock m_alarmServerMock;

   private Mock m_attributeManagerMock;

   private F7Device m_device;
   
   /**
    * Handles the set up
    * 
    * @throws Exception
    *            if an error occurs
    */
   protected void setUp() throws Exception {
      super.setUp();

      // Switched on before anything else is built so that every object created below already sees
      // the time-shift test mode.
      TimeShiftContext.setTestMode(true);

      m_hSqlProvider = new HSqlDBConnectionProvider("RemoteConfigServiceTest", new String[] { "source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database" });

      // Creates the service
      m_remoteConfigService = new RemoteConfigService() {

         /**
          * 
          * {@inheritDoc}
          */
         @Override
         public ObservableConnection getDb() {
            // Hands out the HSQL connection that setUp injects into m_dbConnection, so all service
            // SQL runs against the in-memory test database.
            return getDbConnection();
         }
         
         /* (non-Javadoc)
          * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService#getLangueCode(java.lang.Integer)
          */
         public LangueCode getLangueCode(Integer id) throws Exception{
            return new LangueCode(1, "fr");
         };

         /**
          * 
          * {@inheritDoc}
          */
         @Override
         public void debug(String message, LogLevel level, Object cursor) {
            System.out.println(message);
         }

         /**
          * 
          * {@inheritDoc}
          */
         @Override
         public void logEvent(LogEvent event) {
            System.out.println(event.getText());
         }

         /**
          * 
          * {@inheritDoc}
          */
         @Override
         public void logEvent(Throwable e) {
            e.printStackTrace();
         }

         /**
          * 
          * {@inheritDoc}
          */
         @Override
         public void logEvent(SQLException e) {
            e.printStackTrace();
         }
         
                  
         /**
          *
          * {@inheritDoc}
          */
         @Override
         public ServiceContext getServiceContext(){
            try {
               // A new ServiceHost mock proxy is built on every call, and empty property readers
               // are used. If construction throws, callers get null instead of an exception.
               return (new ServiceContext((ServiceHost) new Mock(ServiceHost.class).proxy(), new String[0], new PropertyReader(""), new PropertyReader("")));
            }catch (Exception e) {
               return null;
            }
         }

      };
      // Fields are set by reflection using their private names. Renaming any of these fields in
      // RemoteConfigService breaks setUp at run time, not at compile time.
      AccessUtility.setField(m_remoteConfigService, m_hSqlProvider.getHSqlDbConnection(), new String[] { "m_dbConnection" });
      AccessUtility.setField(m_remoteConfigService, new RemoteEventDispatcher() {

         /**
          *
          * {@inheritDoc}
          */
         @Override
         public boolean isOldObject(CallbackId callbackId, Object object) {
            // Always reporting false means no dispatched event is ever dropped as stale.
            return false;
         }

      }, new String[] { "m_dispatcher" });

      // Sets the FileStore path
      Properties fileStoreProperties = new Properties();
      // The key takes the form "filestore.<instance>.path", giving "filestore.JUnitTests.path". It
      // must match the instance id passed to FileStoreConnection below.
      fileStoreProperties.put("filestore." + FILESTORE_INSTANCE_ID + ".path", FILESTORE_PATH);
      // The default reader is set before the FileStoreConnection is created so that the connection
      // can resolve its path.
      ApplicationContext.setDefaultPropertyReader(new PropertyReader(fileStoreProperties));

      // Ensures the test directory of the filestore exists
      (new File(FILESTORE_PATH)).mkdirs();

      // Sets a File store connection on the service
      AccessUtility.setField(m_remoteConfigService, new FileStoreConnection(FILESTORE_INSTANCE_ID), new String[] { "m_fileStore" });

      // Sets a mock on the tree manager
      m_treeManagerMock = mock(ITreeManager.class);
      AccessUtility.setField(m_remoteConfigService, new TreeManagerConnection() {

         /**
          * 
          * {@inheritDoc}
          */
         @Override
         protected void linkService(String strInstanceId) {
            // Replaces the remote lookup with the jMock proxy. Every call the service makes to the
            // tree manager therefore needs a matching expectation or stub.
            m_link = (ITreeManager) m_treeManagerMock.proxy();
         }

         /**
          * 
          * {@inheritDoc}
          */
         @Override
         protected void checkConnection() {
         // Do nothing
         }

      }, new String[] { "m_treeManager" });

      // Sets a park finder with the one parking
      ParkFinder pFinder = new ParkFinder(null);
      Map<Integer, Member> mapParkToMember = new HashMap<Integer, Member>();
      Park parkMember = new Park();
      parkMember.setCode("" + PARK_ID);
      parkMember.setId("" + PARK_ID);
      parkMember.setLabel("" + PARK_ID);

      // The park is keyed by the device's PND code as an int, so the park finder resolves
      // DEVICE_ID to park 12. Code, id and label are all the string "12".
      mapParkToMember.put(DEVICE_ID.getPndCodeAsInt(), parkMember);
      // The map is held statically, which is why tearDown clears it.
      pFinder.setMemberId2ParkMap(mapParkToMember);
      AccessUtility.setField(m_remoteConfigService, pFinder, new String[] { "m_parkFinder" });

      // Sets a mock on the attribute manager
      m_attributeManagerMock = mock(IAttributeManager.class);
      AccessUtility.setField(m_remoteConfigService, new AttributeManagerConnection() {
         /**
          * 
          * {@inheritDoc}
          */
         @Override
         protected void linkService(String strInstanceId) {
            m_link = (IAttributeManager) m_attributeManagerMock.proxy();
         }

         /**
          * 
          * {@inheritDoc}
          */
         @Override
         protected void checkConnection() {
         // Do nothing
         }

      }, new String[] { "m_attributeManager" });

      // setting up the mock configStatusProvider
      m_configStatusProviderMock = mock(IConfigStatusProvider.class);
      m_configProviderMock = mock(IConfigsProvider.class);
      // The StatusManager wraps both mocks, so the expectations set on m_configStatusProviderMock
      // describe the calls this manager makes. The service itself is passed in as the third
      // argument.
      AccessUtility.setField(m_remoteConfigService, new StatusManager((IConfigStatusProvider) m_configStatusProviderMock.proxy(), (IConfigsProvider) m_configProviderMock.proxy(), m_remoteConfigService), new String[] { "m_statusManager" });

      // alarm server mock
      m_alarmServerMock = mock(IAlarmServer.class);
      AccessUtility.setField(m_remoteConfigService, new AlarmServerConnection() {
         /**
          * 
          * {@inheritDoc}
          */
         @Override
         protected void linkService(String strInstanceId) {
            m_link = (IAlarmServer) m_alarmServerMock.proxy();
         }

         /**
          * 
          * {@inheritDoc}
          */
         @Override
         protected void checkConnection() {
         // Do nothing
         }

      }, new String[] { "m_alarmServer" });

      /********** Params ************/
      // Prepares a given set of possible params
      Properties paramProperties = new Properties();
      // Numbering starts at 1. With eleven managed ids this produces keys params.1 to params.11,
      // each with a .dbId and an empty .parent.
      int i = 1;
      String prefix;
      for (int paramId : MANAGED_PARAM_IDS) {
         prefix = "params." + i;
         paramProperties.setProperty(prefix, "");
         paramProperties.setProperty(prefix + ".dbId", (Integer.valueOf(paramId)).toString());
         paramProperties.setProperty(prefix + ".parent", "");

         i++;
      }
      // Sets the provider of param types (NOTE : to build the param types, is
      // used
      // directly the remote config service because this one provides all params
      // needed by the param type provider)
      AccessUtility.setField(m_remoteConfigService, new ParamTypeProvider(m_remoteConfigService, new PropertyReader(paramProperties)), new String[] { "m_paramTypeProvider" });

      // Sets a config provider to be able to prepare simple config
      AccessUtility.setField(m_remoteConfigService, new ConfigsProvider(m_remoteConfigService), new String[] { "m_configsProvider" });

      /********* Device **************/
      // Prepares a unique device
      m_device = prepareDeviceMock(DEVICE_ID);

   }

   /**
    * Tears down the test
    * 
    * @throws Exception
    *            if an error occurs
    */
   protected void tearDown() throws Exception {
      // The park map is static and would otherwise carry over into later tests.
      AccessUtility.setStaticField(ParkFinder.class, null, "m_memberId2ParkMap");
      
      // The connection is closed before the directory is deleted, so nothing still holds on to the
      // database while cleanup runs.
      m_hSqlProvider.closeConnection();

      // Clears the FileStore test directory
      FileUtilitiesEx.deleteDir(new File(FILESTORE_PATH));

      super.tearDown();
   }

   /**
    * Tests handleRemoteFileNone
    * 
    * @throws Exception
    *            if an error occurs
    */
   public void testHandleRemoteFileNone() throws Exception {
      // An empty list must produce no change notification. The mock fails the test if
      // fireNotifieChange is called even once.
      m_configStatusProviderMock.expects(never()).method("fireNotifieChange");

      m_remoteConfigService.handleRemoteFile(Collections.EMPTY_LIST);
   }

   /**
    * creation of screen object for screen export part, built without the
    * classes ScreenElementPreparedConfig, ScreenLanguePreparedConfig and
    * ScreenPreparedConfig.
    */
   private ScreenObject createScreenObjectForNC20540() {

      // creation of the screenLangueCodeObject
      ArrayList<ScreenLangueCodeObject> languesCode = new ArrayList<ScreenLangueCodeObject>(1);
      languesCode.add((new ScreenLangueCodeObject("fr")));

      // screen type
      ScreenTypeObject screenType = new ScreenTypeObject();
      // screen langue
      ScreenLangueObject screenLangue = new ScreenLangueObject();
      // screen element
      ScreenElementObject screenElement = new ScreenElementObject();
      // Screen text
      Map<Integer, ScreenLineObject> lines = new TreeMap<Integer, ScreenLineObject>();
      lines.put(ScreenTextObject.LINE_1, new ScreenLineObject("abc", ScreenLineObject.NORMAL_MODE));
      lines.put(ScreenTextObject.LINE_2, new ScreenLineObject("def", ScreenLineObject.NORMAL_MODE));
      lines.put(ScreenTextObject.LINE_3, new ScreenLineObject("ghi", ScreenLineObject.NORMAL_MODE));
      lines.put(ScreenTextObject.LINE_4, new ScreenLineObject("jkl", ScreenLineObject.INVERSE_VIDEO_MODE));
      lines.put(ScreenTextObject.LINE_5, new ScreenLineObject("mno", ScreenLineObject.INVERSE_VIDEO_MODE));
      lines.put(ScreenTextObject.LINE_6, new ScreenLineObject("pqr", ScreenLineObject.NORMAL_MODE));
      // Screen Text : screen element
      ScreenTextObject screenText = new ScreenTextObject(Integer.valueOf(0), lines);

      screenElement.addScreen(1, screenText);
      // Screen element : screen langue
      screenLangue.addScreen(1, screenElement);
      // Screen langue: screen type
      screenType.addScreen(1, screenLangue);

      // Screen Object: all the above.
      ScreenObject screenObject = new ScreenObject(1, 5000, 500, languesCode, screenType, DEVICE_ID);
      // This pins toString output. Line keys print as 1 to 6, NORMAL_MODE prints as Mode = 0 and
      // INVERSE_VIDEO_MODE as Mode = 2. The TreeMap keeps the lines in ascending key order, so any
      // change to the format or ordering breaks the assertion.
      String screenObjectExpected = "Screen : ScreenCode = 1; DisplayTime = 5000; LatenceTime = 500; LanguesCode = [Code = 'fr']; ScreenType = Screen Type : Screen = {1=Screen Langue : Screen = {1=Screen Element : Screen = {1=Screen Text : ScreenId = 0; Lines = {1=Text = abc, Mode = 0, 2=Text = def, Mode = 0, 3=Text = ghi, Mode = 0, 4=Text = jkl, Mode = 2, 5=Text = mno, Mode = 2, 6=Text = pqr, Mode = 0}}}}";
      assertEquals(screenObjectExpected, screenObject.toString());

      return screenObject;

   }

   /**
    * creation of screenPrepareConfig to be saved.
    */
   @SuppressWarnings("unchecked")
   private SimpleConfig createNC20540ScreenPreparedConfig() throws Exception {

      // Preparing the screen prepared config
      ScreenPreparedConfig result = new ScreenPreparedConfig();

      // Preparing the screen langue config
      ScreenLanguePreparedConfig langue = new ScreenLanguePreparedConfig();

      // Preparing the screen element config
      /** Creating and saving new ScreenElementPreparedConfig in dataBase . */
      ScreenElementPreparedConfig elem = new ScreenElementPreparedConfig();

      // preparing config langue
      ArrayList<Integer> newLangueCodes = new ArrayList<Integer>();
      newLangueCodes.add(Integer.valueOf(1));
      langue.setLangueCodesId(newLangueCodes);
      langue.setLabel("#fr?#nomconfiglangue");
      // The language config is saved first so that its database id exists before the element
      // references it through setConfigLangueId.
      savePreparedConfig(langue);

      elem.setConfigLangueId(langue.getDbUniqueId());
      elem.setConfigLangueItem(langue);
      Map<Integer, ScreenElementPreparedConfig.ScreenElement> newScreenNumbertoElementMap = new TreeMap<Integer, ScreenElementPreparedConfig.ScreenElement>();
      // ScreenElement is an inner class, so it has to be created through an existing elem
      // instance.
      ScreenElementPreparedConfig.ScreenElement newScreenElement = elem.new ScreenElement(1);
      newScreenElement.addScreenType(1, 1);

      Map<Integer, ScreenElementPreparedConfig.Line> lines = new HashMap<Integer, ScreenElementPreparedConfig.Line>(1);
      // The mode values 0 and 2 match the NORMAL and INVERSE_VIDEO modes used in the screen object
      // above.
      lines.put(ScreenTextObject.LINE_1, elem.new Line("abc", 0));
      lines.put(ScreenTextObject.LINE_2, elem.new Line("def", 0));
      lines.put(ScreenTextObject.LINE_3, elem.new Line("ghi", 0));
      lines.put(ScreenTextObject.LINE_4, elem.new Line("jkl", 2));
      lines.put(ScreenTextObject.LINE_5, elem.new Line("mno", 2));
      lines.put(ScreenTextObject.LINE_6, elem.new Line("pqr", 0));

      // saving Line Array to Prepared Config Screen Element
      ((ScreenElementPreparedConfig.ScreenText) newScreenElement.getScreenLangueIdToScreenTypeMap().get(1)).setLineNbToLine(lines);

      newScreenNumbertoElementMap.put(1, newScreenElement);
      elem.setScreenNumbertoElementMap(newScreenNumbertoElementMap);
      elem.setLabel("#1#multi");

      // The element is saved before result so that elem.getDbUniqueId() is set when it is placed
      // in typeToConfigId.
      savePreparedConfig(elem);
      result.setConfigLangueId(1);
      result.setConfigLangueItem(langue);
      result.setDisplayTime(5000);
      result.setLatenceTime(500);
      Map<Integer, Integer> typeToConfigId = new TreeMap<Integer, Integer>();
      typeToConfigId.put(Integer.valueOf(1), elem.getDbUniqueId());
      result.setTypeToConfigId(typeToConfigId);
      Map<Integer, SimpleConfig> typeToConfigItem = new TreeMap<Integer, SimpleConfig>();
      typeToConfigItem.put(Integer.valueOf(1), elem);
      result.setTypeToConfigItem(typeToConfigItem);
      Map<Integer, SimpleConfig> userNbToScreenConfigItem = new TreeMap<Integer, SimpleConfig>();
      userNbToScreenConfigItem.put(Integer.valueOf(1), elem);
      result.setTypeToConfigItem(userNbToScreenConfigItem);
      result.setElementId(PARK_ID);

      return savePreparedConfig(result);

   }

   /**
    * 
    * Prepares the mock expecting an update of the config status with the
    * given verification status and received config
    * 
    * @param device
    *           the device
    * @param paramType
    *           the param type
    * @param subSetId
    *           the subset ID
    * @param verificationStatus
    *           the status
    * @param receivedConfig
    *           the received config
    */
   private void prepareUpdateVerificationStatusMock(F7Device device, ParamType paramType, Integer subSetId, VerificationStatus verificationStatus, SimpleConfig receivedConfig) {
      // The call matches only when the ConfigStatus equals the one built from device, param type
      // and subset, and the verificationStatus and receivedConfig properties both match. It must
      // happen exactly once.
      m_configStatusProviderMock.expects(once()).method("updateConfigStatus").with(and(eq(new ConfigStatus(device.getUniqueDeviceId(), paramType, subSetId)), and(hasProperty("verificationStatus", eq(verificationStatus)), hasProperty("receivedConfig", eq(receivedConfig)))));
   }

   /**
    * Prepares the mock for getting the applied confs
    * 
    * @param device
    *           the device
    * @param config
    *           the config
    * @param subsetId
    *           the subset ID
    */
   private void prepareGetAppliedConfigsMock(F7Device device, SimpleConfig config, Integer subsetId) {
      MultiHashMap<Integer, Integer> appliedConfigs = new MultiHashMap<Integer, Integer>();
      // Each entry maps a subset id to the database id of the applied config, for example 3 -> the
      // id assigned on save.
      appliedConfigs.put(subsetId, config.getDbUniqueId());

      prepareGetAppliedConfigsMock(device, config.getParamType(), appliedConfigs);
   }

   /**
    * Prepares the mock for getting the applied configs
    * 
    * @param device
    *           the device
    * @param paramType
    *           the param type
    * @param appliedConfigs
    *           the applied configurations
    */
   private void prepareGetAppliedConfigsMock(F7Device device, ParamType paramType, MultiHashMap<Integer, Integer> appliedConfigs) {
      // A null param type is matched as a null type id, which stands for a lookup without a type
      // filter. Exactly one call with status APPLIED is expected.
      m_configStatusProviderMock.expects(once()).method("getDownloadConfigs").with(eq(device.getUniqueDeviceId()), eq(paramType != null ? paramType.getParamTypeId() : null), eq(DownloadStatus.APPLIED)).will(returnValue(appliedConfigs));
   }

   /**
    * Prepares the mock for getting the configurations waiting for application
    * 
    * @param device
    *           the device
    * @param paramType
    *           the param type
    */
   private void prepareGetWaitingApplicationConfigsMock(F7Device device, ParamType paramType) {
      // Returns an empty map, so no config is reported as waiting for application.
      m_configStatusProviderMock.expects(once()).method("getDownloadConfigs").with(eq(device.getUniqueDeviceId()), eq(paramType != null ? paramType.getParamTypeId() : null), eq(DownloadStatus.WAITING_APPLICATION)).will(returnValue(new MultiHashMap<Integer, Integer>()));
   }

   /**
    * Prepares the mock for getting the downloading configurations
    * 
    * @param device
    *           the device
    * @param paramType
    *           the param type
    */
   private void prepareGetDownloadingConfigsMock(F7Device device, ParamType paramType) {
      // Returns an empty map, so no config is reported as downloading.
      m_configStatusProviderMock.expects(once()).method("getDownloadConfigs").with(eq(device.getUniqueDeviceId()), eq(paramType != null ? paramType.getParamTypeId() : null), eq(DownloadStatus.DOWNLOADING)).will(returnValue(new MultiHashMap<Integer, Integer>()));
   }

   /**
    * Prepares the mock for updating the configurations waiting for
    * application
    * 
    * @param device
    *           the device
    * @param config
    *           the configuration
    * @param subsetId
    *           the subset ID
    */
   private void prepareGetWaitingApplicationConfigsMock(F7Device device, SimpleConfig config, Integer subsetId) {
      MultiHashMap<Integer, Integer> waitingConfigs = new MultiHashMap<Integer, Integer>();
      waitingConfigs.put(subsetId, config.getDbUniqueId());

      prepareUpdateWaitingApplicationConfigsMock(device, config.getParamType(), waitingConfigs);
   }

   /**
    * Prepares the mock for updating the configurations after waiting for
    * application
    * 
    * @param device
    *           the device
    * @param paramType
    *           the param type
    * @param waitingConfigs
    *           the waiting configurations
    */
   private void prepareUpdateWaitingApplicationConfigsMock(F7Device device, ParamType paramType, MultiHashMap<Integer, Integer> waitingConfigs) {
      // Exactly one call is expected, and it answers FALSE.
      m_configStatusProviderMock.expects(once()).method("updateWaitingConfigStatus").with(eq(device.getUniqueDeviceId()), eq(paramType != null ? paramType : null)).will(returnValue(Boolean.FALSE));
   }

   /**
    * Prepares a device mock object to be returned from the tree manager when a
    * call to fetch it (getMember()) is performed.
    * 
    * @param deviceId
    *           the device ID
    * @return the prepared F7 device object
    */
   private F7Device prepareDeviceMock(F7DeviceId deviceId) {
      F7Device device = new F7Device();
      // Only the PD code is set on the device. Tests that need other device fields must set them
      // themselves.
      device.setId(deviceId.getPDCode());
      // Tell the tree manager to return this device when requested for the
      // built
      // container

      m_treeManagerMock.stubs().method("getMember").with(ANYTHING, eq(deviceId)).will(returnValue(device));

      return device;
   }

   /**
    * Creates and returns a OnTheFly config to be saved.
    * 
    * @param frequency
    *           the life alarm frequency
    * @param date
    *           the life alarm date
    * @return the prepared OnTheFlyConfig
    */
   private SimpleConfig createLifeAlarmOnTheFlyConfig(int frequency, Date date) throws Exception {
      OnTheFlyConfig config = new OnTheFlyConfig();

      OnTheFlySingleValue frequencyValue = new OnTheFlySingleValue();
      IntegerSingleValueType frequencyValueType = new IntegerSingleValueType();
      frequencyValueType.setValueId(MiscConfigObject.LIFE_ALARM_CYCLE);
      frequencyValue.setType(frequencyValueType);
      frequencyValue.setValue(frequency);
      config.addSingleValue(frequencyValue);

      OnTheFlySingleValue dateValue = new OnTheFlySingleValue();
      TimestampSingleValueType dateValueType = new TimestampSingleValueType();
      dateValueType.setValueId(MiscConfigObject.LIFE_ALARM_DATE);
      dateValue.setType(dateValueType);
      dateValue.setValue(new Timestamp(date.getTime()));
      config.addSingleValue(dateValue);

      // The param type must be set before insert, because it decides which managed param the row
      // belongs to.
      config.setParamType(getParamType(ID_PARAM_LIFE_ALARM));

      // On-the-fly configs are inserted directly rather than going through savePreparedConfig.
      return saveOnTheFlyConfig(config);
   }

   /**
    * Creates and returns a welcome message conf. to be saved.
    * 
    * @return the prepared config
    */
   private SimpleConfig createWelcomeMessagePreparedConfig(String message) throws Exception {
      WelcomeMessagePreparedConfig preparedConfig = new WelcomeMessagePreparedConfig();

      preparedConfig.setMessage(message);

      return savePreparedConfig(preparedConfig);
   }

   /**
    * Creates and returns an out of order message conf. to be saved.
    * 
    * @return the prepared config
    */
   private SimpleConfig createOutOfOrderMessagePreparedConfig(String message) throws Exception {
      OutOfOrderMessagePreparedConfig preparedConfig = new OutOfOrderMessagePreparedConfig();

      preparedConfig.setMessage(message);

      return savePreparedConfig(preparedConfig);
   }

   /**
    * Creates and returns an saoTransferPreparedConfig config to be saved.
    * 
    * @param saoConfig
    *           the SAO config
    * @param saoConfigTransac
    *           the SAO config transactions
    * @return the prepared config
    */
   private SimpleConfig createSaoTransferPreparedConfig(SaoConfig saoConfig, SaoConfigTransac saoConfigTransac) throws Exception {
      SaoTransferPreparedConfig preparedConfig = new SaoTransferPreparedConfig();

      preparedConfig.setSaoConfig(saoConfig);
      preparedConfig.setSaoConfigTransac(saoConfigTransac);

      return savePreparedConfig(preparedConfig);
   }

   /**
    * Creates and returns a tariff PPML config to be saved.
    * 
    * @param filename
    *           the config filename
    * @param content
    *           the file content
    * @return the prepared config
    */
   private SimpleConfig createTariffPPMLPreparedConfig(String filename, byte[] content) throws Exception {
      return savePreparedConfig(new TariffPPMLPreparedConfig(createFileCapsule(filename, content), filename));
   }

   /**
    * Creates and returns a standard ticket config to be saved.
    * 
    * @param indexname
    *           the suffix appended to the ticket file names
    * @return the prepared config
    */
   private SimpleConfig createStandardTicketPreparedConfig(String indexname) throws Exception {
      StandardPreparedConfig config = new StandardPreparedConfig();

      int userId = 0;

      // Ticket for user 1
      String nameFile1 = TICKET_US1_FILENAME + indexname;
      String nameFile2 = TICKET_US2_FILENAME + indexname;
      FileCapsule fc = createFileCapsule(nameFile1, TICKET_US1_CONTENT);
      fc.addFile(new ByteArrayInputStream(LOGO_CONTENT), LOGO_FILENAME);
      TicketPreparedConfig ticketGraph = new TicketGraphPreparedConfig();
      ticketGraph.setTicketFile(fc);
      ticketGraph.setTicketFileName(nameFile1);
      ticketGraph.setLastModificationDate(new Date());
      ticketGraph.setTicketDescription("");
      ticketGraph.setLabel(nameFile1);
      ticketGraph.setLogoFilesNames(new Vector<String>(Collections.singleton(LOGO_FILENAME)));
      // The pre-increment makes the user keys 101, 102 and then 103. Each ticket is saved first so
      // that its database id can be stored in the standard config.
      config.addConfig(++userId + 100, savePreparedConfig(ticketGraph).getDbUniqueId());

      // Ticket for user 2
      ticketGraph = new TicketGraphPreparedConfig();
      ticketGraph.setTicketFile(createFileCapsule(nameFile2, TICKET_US2_CONTENT));
      ticketGraph.setTicketFileName(nameFile2);
      ticketGraph.setLastModificationDate(new Date());
      ticketGraph.setTicketDescription("");
      ticketGraph.setLabel(nameFile2);
      config.addConfig(++userId + 100, savePreparedConfig(ticketGraph).getDbUniqueId());

      // Default (without file yet)
      config.addConfig(++userId + 100, -1);

      return savePreparedConfig(config);
   }

   /**
    * Save a prepared config in the DB
    * 
    * @param config
    *           the prepared config
    */
   private SimpleConfig savePreparedConfig(PreparedConfig config) throws Exception {
      // Every prepared config is saved with state 1 and attached to park 12.
      config.setState(1);
      config.setElementId(PARK_ID);
      // The param type is derived from the config's class. A config class whose id is not in
      // MANAGED_PARAM_IDS has no type available here.
      config.setParamType(getParamType((m_remoteConfigService.getParamTypeProvider().getParamTypeId(config.getClass()))));

      // The first argument is passed as null for every save in this test.
      return m_remoteConfigService.savePreparedConfig(null, config);
   }

   /**
    * Saves an on the fly config.
    * 
    * @param config
    *           the configuration on the fly
    */
   private SimpleConfig saveOnTheFlyConfig(OnTheFlyConfig config) throws SQLException {
      config.setElementId(PARK_ID);
      // The server must be set before insert so that the config can reach the service's database.
      config.setServer(m_remoteConfigService);

      config.insert();

      return config;
   }

   /**
    * Gets the corresponding param type for the provided param type ID
    * 
    * @param paramTypeId
    *           the param type ID
    * @return the param type
    */
   private ParamType getParamType(Integer paramTypeId) throws Exception {
      return m_remoteConfigService.getParamType(paramTypeId);
   }

   /**
    * Add a file to a file capsule and returns it
    * 
    * @param filename
    *           the file name
    * @param content
    *           the binary content of the file
    * @return the created capsule
    */
   private FileCapsule createFileCapsule(String filename, byte[] content) throws IOException {
      // The capsule is created with null and holds only the files added to it.
      BasicFileCapsule fc = new BasicFileCapsule(null);
      fc.addFile(new ByteArrayInputStream(content), filename);
      return fc;
   }

   /**
    * Converts a tariff byte array
    * 
    * @param tariffContent
    *           the tariff file content
    * @return the tariff file content as a WBXML file
    */
   private byte[] tariffToWbxml(byte[] tariffContent) throws IOException {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      // Uses the Ppml rule set, so the result can be compared with what the service produces for
      // tariff files.
      StreamWbxmler.toWbxml(WbxmlRulesEnum.Ppml, new ByteArrayInputStream(tariffContent), os);
      return os.toByteArray();
   }

   /**
    * Gets the CRC of the provided byte array using standard java methods.
    * 
    * @param bytes
    *           the array of bytes
    * @return the CRC as an integer
    */
   private int getCrc(byte[] bytes) {
      CRC32 crc = new CRC32();
      crc.update(bytes);
      // CRC32 returns an unsigned 32-bit value in a long, and the cast keeps the low 32 bits as a
      // signed int. For example, 0xFFFFFFFF becomes -1 and 0x80000000 becomes Integer.MIN_VALUE.
      return (int) crc.getValue();
   }

   /**
    * Prepares the expected retry count check for the given configuration and
    * the resulting internal alarm
    * 
    * @param config
    *           the configuration
    */
   private void prepareExpectedRetry(SimpleConfig config) {
      // The third argument is left null. The expectation compares ConfigRetry by equality, so the
      // device id and config id have to match the service's call.
      ConfigRetry configRetry = new ConfigRetry(m_device.getUniqueDeviceId(), config.getDbUniqueId(), null);

      m_configStatusProviderMock.expects(once()).method("getConfigNumberOfRetries").with(eq(configRetry));
      // Exactly one internal alarm must be raised along with the retry count check. The arguments
      // are not checked.
      m_alarmServerMock.expects(once()).method("insertInternalAlarm");
   }
}
