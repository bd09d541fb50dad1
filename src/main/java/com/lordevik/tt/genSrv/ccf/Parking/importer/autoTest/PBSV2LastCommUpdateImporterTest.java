package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.PBSV2LastCommUpdateImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LastCommStatusObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterHost;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcServer;
import org.apache.xmlrpc.webserver.WebServer;
import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.builder.IdentityBuilder;
import org.jmock.core.Constraint;

/**
 * @see PBSV2LastCommUpdateImporter
 */
public class PBSV2LastCommUpdateImporterTest extends MockObjectTestCase {
  /**
   * Ports the local XML-RPC servers listen on; they must match the payBySpaceServer URLs in
   * buildPropertyReader.
   */
  private final int portServer1 = 55551;
  private final int portServer2 = 55552;
  /** A device (in a park with pbs). */
  private final F7DeviceId deviceInPark1 = new F7DeviceId("1", 1, "VERSION1");
  /** A device in the same park as defined in setUp but with is_pbs false. */
  private final F7DeviceId deviceInPark1NotPBS = new F7DeviceId("2", 1, "VERSION_not_PBS");
  /** A device from another park from deviceInPark1. */
  private final F7DeviceId deviceInPark4 = new F7DeviceId("1", 4, "VERSION2");
  /** A device from another park from deviceInPark1, 4. */
  private final F7DeviceId deviceInPark5 = new F7DeviceId("1", 5, "VERSION2");
  /** A device in a not payBySpace park. */
  private final F7DeviceId deviceInANoPBSPark = new F7DeviceId("1", 8, "VERSION2");
  /**
   * A device inside a park configured for a server applying to all meters (987)
   */
  private final F7DeviceId deviceInPark987 = new F7DeviceId("123", 987, "VERSION987");
  /** A device inside a park configured for a server applying to all meters (988) */
  private final F7DeviceId deviceInPark988 = new F7DeviceId("456", 988, "VERSION988");
  /** The importer to test. */
  private PBSV2LastCommUpdateImporter myImporter;
  private Map<Integer, WebServer> m_webServer;
  private Mock m_mockDownloadManager;
  private Mock m_mockTreeManager;
  private Mock m_mockAttributeManager;
  private Mock m_mockHost;

  //@formatter:off
  /**
   * Creates a valid Configuration :
   * <br><code>payBySpaceServer.1 = http://localhost:55551</code>
   * <br><code>payBySpaceServer.1.ignore = false</code>
   * <br><code>payBySpaceServer.1.applyForPark = 1</code>
   * <br>
   * <br><code>payBySpaceServer.anOtherServer = http://localhost:55552</code>
   * <br><code>payBySpaceServer.anOtherServer.applyForPark = 4, 5</code>
   * <br><code>payBySpaceServer.anOtherServer.connectionRetry = 1</code>
   * <br>
   * <br><code>payBySpaceServer.a = http://localhost:9998</code>
   * <br><code>payBySpaceServer.a.applyForPark = 987, 988</code>
   * <br><code>payBySpaceServer.a.applyForPayBySpaceMetersOnly = false</code>
   * <br>
   * <br> <code>defaultKeepAliveInSec = 40</code>
   * <br> <code>connectionRetry = 1</code>
   * <br> <code>connectionTimeout = 500</code>
   * <br> <code>replyTimeout = 500</code>
   * <br>
   * <br> <code>callbackMethodName = MeterService.callback</code>
   * <br> <code>logFile = logs/xmlrpc.log</code>
   * <br> <code>keystore = path to key store</code>
   * <br> <code>keystorePassword = pwd</code>
   * 
   * @see PropertyReader
   * @return a valid PropertyReader
   */
  //@formatter:on
  private PropertyReader buildPropertyReader() {
    Properties props = new Properties();
    props.put("callbackMethodName", "MeterService.callback");
    props.put("defaultKeepAliveInSec", "40");
    props.put("connectionRetry", "1");
    props.put("connectionTimeout", "500");
    props.put("replyTimeout", "500");
    props.put("logFile", "logs/xmlrpc.log");
    props.put("keystore", "path to key store");
    props.put("keystorePassword", "pwd");
    props.put("payBySpaceServer.1.ignore", "false");
    props.put("payBySpaceServer.1", "http://localhost:" + portServer1);
    props.put("payBySpaceServer.1.applyForPark", "1");
    props.put("payBySpaceServer.anOtherServer", "http://localhost:" + portServer2);
    props.put("payBySpaceServer.anOtherServer.applyForPark", "4, 5");
    props.put("payBySpaceServer.anOtherServer.connectionRetry", "1");
    props.put("payBySpaceServer.a", "http://localhost:9998");
    props.put("payBySpaceServer.a.applyForPark", "987, 988");
    props.put("payBySpaceServer.a.applyForPayBySpaceMetersOnly", "false");
    return new PropertyReader(props);
  }

  // true to use the real checkPayBySpaceMode instead of the stubbed one
  private boolean isPayBySpaceModeUseMock = false;

  /**
   * Setup of all control and test components, lot of hack here, to disable all service provided by
   * CCF. Automatically used before running each <code>testXXX()</code> method.
   */
  @Override
  protected void setUp() throws Exception {
    super.setUp();
    // we need to define the IDownloadManager object first for it
    // can be used in PBSV2LastCommUpdateImporter.buildDownloadManager()
    m_mockDownloadManager = mock(IDownloadManager.class);
    final IDownloadManager downloadManager = (IDownloadManager) m_mockDownloadManager.proxy();

    m_mockTreeManager = mock(ITreeManager.class);
    final ITreeManager treeManager = (ITreeManager) m_mockTreeManager.proxy();

    m_mockAttributeManager = mock(IAttributeManager.class);
    final IAttributeManager attributeManager = (IAttributeManager) m_mockAttributeManager.proxy();

    // Anonymous subclass that swaps the CCF services for mocks and, unless told otherwise,
    // bypasses the real pay-by-space lookup.
    myImporter = new PBSV2LastCommUpdateImporter() {

      @Override
      protected IDownloadManager buildDownloadManager() {
        return downloadManager;
      }

      @Override
      protected ITreeManager buildTreeManager() {
        return treeManager;
      }

      @Override
      protected IAttributeManager buildAttributeManager() {
        return attributeManager;
      }

      @Override
      public boolean checkPayBySpaceMode(int parkCode, PkgDeviceId device) {
        // Set by runTestIsPBSMode so that test reaches the real check through the mocked tree and
        // attribute managers; it is never reset here, but setUp builds a new importer and field
        // for each test.
        if (isPayBySpaceModeUseMock) {
          return super.checkPayBySpaceMode(parkCode, device);
        }
        // Stubbed rule: every device counts as pay by space except deviceInPark1NotPBS, so park
        // membership is decided by the configuration alone.
        return !device.equals(deviceInPark1NotPBS);
      }
    };
    m_mockHost = mock(IImporterHost.class);
    // debug may be called any number of times from init and imports; registration for
    // LastCommStatusObject must happen exactly once during init.
    m_mockHost.expects(atLeastOnce()).method("debug");
    m_mockHost.expects(once()).method("registerImporterForObject").with(eq(myImporter),
        eq(LastCommStatusObject.class));
    IImporterHost host = (IImporterHost) m_mockHost.proxy();
    // init must come after the mocks are built, because the importer obtains its managers through
    // the overridden build methods.
    myImporter.init(host, buildPropertyReader());

    m_webServer = new HashMap<Integer, WebServer>();
  }

  /**
   * Release all references used by a test. Automatically called after each <code>testXXX()</code>
   * method call.
   */
  @Override
  protected void tearDown() throws Exception {
    super.tearDown();
    // Stops every server started by the test, including those left running when a test fails
    // before its own shutdownServer.
    for (WebServer server : m_webServer.values()) {
      server.shutdown();
    }
    // reset the static parameter knowing the server
    // and some data to use in the server
    MeterService.resetData();
    MeterService2.resetData();
  }

  /**
   * Pre condition the both clients exist and device are in the park, the MeterService (Main server
   * which handle callback) is up and running but no DownloadManager
   * 
   * @throws Exception
   */
  public void testImportObjectWhenXMLRPCServerIsOK_And_NoDownloadManager() throws Exception {
    // pre condition no download manager
    shutdownDownloadManager();
    startServer(portServer1);

    // ask download manger would throw exception
    checkLogDownlodManager(m_mockHost);

    // we import object twice and the download manager is not reached
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));
    // From here the mock expects exactly one sendPbsV2Enforcement; the next import consumes it,
    // and the import after that fails against the reset mock, which the expected log entry below
    // accounts for.
    startDownloadManager();
    // we import object twice but download manger called only once
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));
    checkLogDownlodManager(m_mockHost);
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));

    // check the webServer had been correctly called
    assertEquals(4, MeterService.numberCalls);
    shutdownServer(portServer1);
  }

  /**
   * Pre condition the both clients exist and device are in the park, the MeterService (Main server
   * which handle callback) is up and running and DownloadManager up
   * 
   * @throws Exception
   */
  public void testImportObjectWhenXMLRPCServerIsOK_And_DownloadManagerOk() throws Exception {
    startServer(portServer1);
    /** @remark URGENT Add return code to DownloadManagerServer and check it in mock. */
    m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(
        eq(deviceInPark1.getParkCode()), // 1st param park code
        // -- 2nd on demand mode
        eq(MeterService.enforce_mode_returned.intValue() == 1),
        // -- 3rd max_keep_alive
        eq(MeterService.max_keep_alive_returned),
        // -- 4th -- list of PND codes in the park
        new EqIntArrayConstraint(new int[] { deviceInPark1.getPndCodeAsInt() }));
    // with only one public method for download Manager, we can't distinguish KeepAliveResponse or
    // MeterCallbackResponse
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));
    assertEquals(1, MeterService.numberCalls);
    shutdownServer(portServer1);
  }

  /**
   * Pre condition the both clients exist and device are in the park, two MeterService servers
   * (one per group of parks) are up and running and DownloadManager up
   * 
   * @throws Exception
   */
  public void testImportObjectWith2XMLRPCServer() throws Exception {
    startServer(portServer1, MeterService.class);
    startServer(portServer2, MeterService2.class);
    // call returned by portServer2

    MeterService2.park_code_expected = deviceInPark4.getParkCode();
    MeterService2.pnd_code_expected = deviceInPark4.getPndCodeAsInt();
    // An enforce mode of 1 maps to true for the on-demand flag passed to sendPbsV2Enforcement.
    MeterService2.enforce_mode_returned = 1;
    MeterService2.max_keep_alive_returned = 50;

    m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(
        eq(deviceInPark1.getParkCode()), // 1st param park code
        // -- 2nd on demand mode
        eq(MeterService.enforce_mode_returned.intValue() == 1),
        // -- 3rd max_keep_alive
        eq(MeterService.max_keep_alive_returned),
        // -- 4th -- list of PND codes in the park
        new EqIntArrayConstraint(new int[] { deviceInPark1.getPndCodeAsInt() }));
    // we import object for portServer1
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));

    m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(
        eq(deviceInPark4.getParkCode()), // 1st param park code
        // -- 2nd on demand mode
        eq(true), // corresponds to MeterService2.enforce_mode_returned == 1
        // -- 3rd max_keep_alive
        eq(50), // corresponds to MeterService2.max_keep_alive_returned
        // -- 4th -- list of PND codes in the park
        new EqIntArrayConstraint(new int[] { deviceInPark4.getPndCodeAsInt() }));
    // Routed to portServer2 by applyForPark "4, 5", leaving MeterService's count at 1.
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark4));

    // check the webServer had been correctly called
    assertEquals(1, MeterService.numberCalls);
    assertEquals(1, MeterService2.numberCalls);

    shutdownServer(portServer1);
    shutdownServer(portServer2);
  }

  /** Test if the mode and the maxKeepAlive are set correctly in the callback process */
  public void testImportObjectCheckMapReturn() throws Exception {
    startServer(portServer2, MeterService2.class);

    // Parks 4 and 5 map to the anOtherServer entry on portServer2, so MeterService2 serves these
    // calls.
    MeterService2.park_code_expected = deviceInPark4.getParkCode();
    MeterService2.pnd_code_expected = deviceInPark4.getPndCodeAsInt();
    // case mode 1, maxKeepAlive 50
    MeterService2.enforce_mode_returned = 1;
    MeterService2.max_keep_alive_returned = 50;
    m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(
        eq(deviceInPark4.getParkCode()), // 1st param park code
        // -- 2nd on demand mode
        eq(true), // corresponds to MeterService2.enforce_mode_returned == 1
        // -- 3rd max_keep_alive
        eq(50), // corresponds to MeterService2.max_keep_alive_returned
        // -- 4th -- list of PND codes in the park
        new EqIntArrayConstraint(new int[] { deviceInPark4.getPndCodeAsInt() }));
    // we import object for portServer2
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark4));

    // case mode 0, maxKeepAlive 100
    MeterService2.enforce_mode_returned = 0;
    MeterService2.max_keep_alive_returned = 100;
    m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(
        eq(deviceInPark4.getParkCode()), // 1st param park code
        // -- 2nd on demand mode
        eq(false), // corresponds to MeterService2.enforce_mode_returned == 1
        // -- 3rd max_keep_alive
        eq(100), // corresponds to MeterService2.max_keep_alive_returned
        // -- 4th -- list of PND codes in the park
        new EqIntArrayConstraint(new int[] { deviceInPark4.getPndCodeAsInt() }));
    // we import object for portServer2
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark4));

    // case mode 0, maxKeepAlive DEFAULTKEEPALIVE == 40
    MeterService2.enforce_mode_returned = 0;
    // A keep-alive of -1 makes the importer fall back to defaultKeepAliveInSec, which is 40 in
    // buildPropertyReader.
    MeterService2.max_keep_alive_returned = -1;
    m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(
        eq(deviceInPark4.getParkCode()), // 1st param park code
        // -- 2nd on demand mode
        eq(false), // corresponds to MeterService2.enforce_mode_returned == 1
        // -- 3rd max_keep_alive
        eq(40), // corresponds to DEFAULTKEEPALIVE
        // -- 4th -- list of PND codes in the park
        new EqIntArrayConstraint(new int[] { deviceInPark4.getPndCodeAsInt() }));
    // we import object for portServer2
    myImporter.importObject(null, new LastCommStatusObject(deviceInPark4));

    shutdownServer(portServer2);
  }

  public void testImportObject_WithAMeterNotInThePBSPark() throws Exception {
    runTestImportObjectForNotPBSMeter(deviceInANoPBSPark);
  }

  public void testImportObject_WithANonPBSMeter() throws Exception {
    runTestImportObjectForNotPBSMeter(deviceInPark1NotPBS);
  }

  /**
   * Check if importObject does not perform any call on the payBySpace Service if the import is done
   * for a meter not in the PBS park.
   * 
   * @param device a non valid pbs Id.
   * @throws Exception if test fail.
   */
  private void runTestImportObjectForNotPBSMeter(PkgDeviceId device) throws Exception {
    startServer(portServer1);

    // portServer1 must not be called
    myImporter.importObject(null, new LastCommStatusObject(device));
    assertEquals(0, MeterService.numberCalls);
    shutdownServer(portServer1);
  }

  public void testIsPayBySpaceMode() {
    runTestIsPBSMode(deviceInPark1, ExploitationModeEnum.PayBySpace, true);

    // not the right mode.
    runTestIsPBSMode(deviceInPark1, ExploitationModeEnum.PayAndDisplay, false);

    runTestIsPBSMode(deviceInPark4, ExploitationModeEnum.PayBySpace, true);
    runTestIsPBSMode(deviceInPark4, ExploitationModeEnum.PayAndDisplay, false);

    runTestIsPBSMode(deviceInPark5, ExploitationModeEnum.PayBySpace, true);
    runTestIsPBSMode(deviceInPark5, ExploitationModeEnum.PayAndDisplay, false);

    // server applies to all meters: the mode is not looked up
    ExploitationModeEnum modeNotUsed = null;
    // Parks 987 and 988 belong to server "a" with applyForPayBySpaceMetersOnly false, so no tree
    // or attribute lookup is mocked and the result must still be true; each device is called twice
    // to show that holds on repeated calls.
    runTestIsPBSMode(deviceInPark987, modeNotUsed, true);
    runTestIsPBSMode(deviceInPark987, modeNotUsed, true);
    runTestIsPBSMode(deviceInPark988, modeNotUsed, true);
    runTestIsPBSMode(deviceInPark988, modeNotUsed, true);
  }

  /**
   * Check the PBS Method by mocking treemanager to return the the right mode for a test.
   * 
   * @param device a device in a "PBS Park"
   * @param mode the mode to verify is PBS or not
   * @param expected true if the mode = {@see ExploitationModeEnum#PayBySpace}
   */
  private void runTestIsPBSMode(F7DeviceId device, ExploitationModeEnum mode, boolean expected) {
    isPayBySpaceModeUseMock = true;

    if (mode != null) {
      // mock the treemanager.
      Member memberObj = new F7Device() {
        private static final long serialVersionUID = 1009685454982596892L;

        @Override
        public Integer getUniqueDeviceId() {
          // Parses the fixed id "1234", so this id must stay numeric.
          return Integer.parseInt(getId());
        }

        @Override
        public String getId() {
          return "1234";
        }

        @Override
        public String getCode() {
          return "4567";
        }

        @Override
        public String getLabel() {
          return "label";
        }

        @Override
        public boolean equals(Object object) {
          // to check the realvalues.
          return ((F7Device) object).getId().equals(this.getId());
        }

      };
      // The first argument is accepted whatever its value; only the device is checked.
      m_mockTreeManager.expects(once()).method("getMember").with(new TrueConstraint(), eq(device))
          .will(returnValue(memberObj));
      // mock the attributes
      F6StatusDeviceParamAttr attrs = new F6StatusDeviceParamAttr();
      attrs.setExploitationMode(mode);
      // the member object must be the result of the call to ITreeManager.getMember.
      m_mockAttributeManager.expects(once())
          .method("getAttributes")
          .with(eq(memberObj), eq(F6StatusDeviceParamAttr.class.toString()), NULL)
          .will(returnValue(attrs));
    }
    assertEquals(expected, myImporter.checkPayBySpaceMode(device.getParkCode(), device));
  }

  /**
   * Check the number of calls to Server where callback can not be done (Timeout or Reply
   * refuser...)
   * 
   * @param mockHost the mock importer Host
   * @param port the port of the Server which is not available (initial port of error)
   * @param nbTimes the number of times a server may be call.
   */
  private void checkLogWebServer(Mock mockHost, int port, int nbTimes) {
    // no boolean Constraint !
    mockHost.expects(exactly(nbTimes)).method("logEvent").with(isA(Exception.class));
  }

  /**
   * Ask the host to log the exception <code>new Exception("Can not connect to
   * downloadManager")</code>
   * 
   * @param mockHost mock of method
   */
  private void checkLogDownlodManager(Mock mockHost) {
    /** @remark URGENT Change the constraint. */
    mockHost.expects(once()).method("logEvent").with(
        new ExceptionConstraint(new Exception("Can not connect to downloadManager")));
  }

  /** Makes every call to the download manager throw a RemoteException. */
  private void shutdownDownloadManager() {
    // no download manager
    m_mockDownloadManager.reset();
    // we set that any call would throw server exception
    m_mockDownloadManager.expects(atLeastOnce()).will(throwException(new RemoteException()));
  }

  /** Resets the download manager mock to expect one enforcement call. */
  private IdentityBuilder startDownloadManager() {
    // Clears the throwing expectation left by shutdownDownloadManager before expecting a single
    // call.
    m_mockDownloadManager.reset();
    return m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement");
  }

  /**
   * Use to start a new WebServer.
   * 
   * @param port the port on which use the server
   * @throws Exception when server fails to start
   */
  private void startServer(int port) throws Exception {
    startServer(port, MeterService.class);
  }

  /**
   * Use to start a new WebServer.
   * 
   * @param port the port on which use the server
   * @param classToLoad the handler class serving the requests
   * @throws Exception when server fails to start
   */
  private void startServer(int port, Class classToLoad) throws Exception {
    WebServer webServer = new WebServer(port);
    XmlRpcServer xmlRpcServer = webServer.getXmlRpcServer();
    PropertyHandlerMapping phm = new PropertyHandlerMapping();
    // handler name used by the callback method
    phm.addHandler("MeterService", classToLoad);
    xmlRpcServer.setHandlerMapping(phm);
    webServer.start();
    // few ms to start
    Thread.sleep(500);
    m_webServer.put(port, webServer);
    // set the default values for tests
    MeterService.park_code_expected = deviceInPark1.getParkCode();
    MeterService.pnd_code_expected = deviceInPark1.getPndCodeAsInt();
  }

  /** Use to shutdown server start by @see startServer(). (both methods) */
  private void shutdownServer(int port) {
    // Only stops the server; the map entry stays, so tearDown shuts it down a second time.
    m_webServer.get(port).shutdown();
  }

  /** true with any value used to test call with 2param */
  private class TrueConstraint implements Constraint {

    public StringBuffer describeTo(StringBuffer buffer) {
      return buffer.append("equal to ");
    }

    public boolean eval(Object value) {
      // Prints each value it is checked against, which shows in test output.
      System.out.println(value);
      return true;
    }

  }

  /** verification of int[] values */
  private class EqIntArrayConstraint implements Constraint {
    int[] expected;

    public EqIntArrayConstraint(int[] expect) {
      expected = expect;
    }

    public StringBuffer describeTo(StringBuffer buffer) {
      // Appends the array reference, not its contents, so failure messages do not list the
      // expected values.
      return buffer.append("equal to " + expected);
    }

    /** true if the parameter is an int array equal to the expected one */
    public boolean eval(Object value) {
      if (value instanceof int[]) {
        final int[] array = (int[]) value;
        if (array.length != expected.length) {
          return false;
        }
        for (int i = 0; i < array.length; i++) {
          if (array[i] != expected[i]) {
            return false;
          }
        }
        // Always true at this point: unequal lengths already returned false above, so any array
        // reaching here matched element by element.
        return array.length == expected.length;
      }
      return false;
    }
  }

  private class ExceptionConstraint implements Constraint {
    private Exception exc;

    public ExceptionConstraint(Exception exc) {
      this.exc = exc;
    }

    public boolean eval(Object o) {
      if (exc.getClass().isInstance(o)) {
        // Matches on the exact message text, so only exceptions with an equal message pass; a null
        // message on the logged exception would throw here rather than return false.
        return ((Exception) o).getMessage().equals(exc.getMessage());
      } else {
        return false;
      }
    }

    public StringBuffer describeTo(StringBuffer buffer) {
      return buffer.append("ExceptionConstraint");
    }
  }
}
