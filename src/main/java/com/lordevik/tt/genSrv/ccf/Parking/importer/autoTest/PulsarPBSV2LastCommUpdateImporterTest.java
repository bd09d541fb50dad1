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
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcServer;
import org.apache.xmlrpc.webserver.WebServer;
import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.builder.IdentityBuilder;
import org.jmock.core.Constraint;

public class PulsarPBSV2LastCommUpdateImporterTest extends MockObjectTestCase {
    /**
     * The server URLs in buildPropertyReader are built from these two ports, so a started server
     * answers the park list of the entry that names its port.
     */
    private final int portServer1 = 55551;
    private final int portServer2 = 55552;
    private final F7DeviceId deviceInPark1 = new F7DeviceId("1",1,"VERSION1");
    private final F7DeviceId deviceInPark1NotPBS = new F7DeviceId("2",1,"VERSION_not_PBS");
    private final F7DeviceId deviceInPark4 = new F7DeviceId("1",4,"VERSION2");
    private final F7DeviceId deviceInPark5 = new F7DeviceId("1",5,"VERSION2");
    private final F7DeviceId deviceInANoPBSPark = new F7DeviceId("1",8,"VERSION2");
    private final F7DeviceId deviceInPark987 = new F7DeviceId("123",987,"VERSION987");
    private final F7DeviceId deviceInPark988 = new F7DeviceId("456",988,"VERSION988");
    private PBSV2LastCommUpdateImporter myImporter;
    private Map<Integer, WebServer> m_webServer;
    private Mock m_mockDownloadManager;
    private Mock m_mockTreeManager;
    private Mock m_mockAttributeManager;
    private Mock m_mockHost;
    
    /**
     * Each payBySpaceServer.<name> entry gives a server URL, and <name>.applyForPark gives the
     * parks it serves; server "a" points at port 9998, where no test starts a server.
     * defaultKeepAliveInSec 40 is the value testImportObjectCheckMapReturn expects when the
     * service returns -1.
     */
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
    
    /**
     * When false, the overridden checkPayBySpaceMode answers without touching the tree or
     * attribute managers; runTestIsPBSMode sets it to true so the real check runs against those
     * mocks.
     */
    private boolean isPayBySpaceModeUseMock = false;
    
    protected void setUp() throws Exception {
        super.setUp();
   
        m_mockDownloadManager = mock(IDownloadManager.class);
        final IDownloadManager downloadManager = (IDownloadManager)m_mockDownloadManager.proxy();

        m_mockTreeManager = mock (ITreeManager.class);
        final ITreeManager treeManager = (ITreeManager)m_mockTreeManager.proxy();
        
        m_mockAttributeManager = mock (IAttributeManager.class);
        final IAttributeManager attributeManager = (IAttributeManager)m_mockAttributeManager.proxy();
        
        myImporter = new PBSV2LastCommUpdateImporter() {
            protected IDownloadManager buildDownloadManager() {return downloadManager;}
            protected ITreeManager buildTreeManager() { return treeManager; }
            protected IAttributeManager buildAttributeManager() {return attributeManager;}
            public boolean checkPayBySpaceMode(int parkCode, final PkgDeviceId device) {
                if (isPayBySpaceModeUseMock) 
                    return super.checkPayBySpaceMode(parkCode, device);
                else 
                    return !device.equals(deviceInPark1NotPBS);
            };
        };
        m_mockHost = mock(IImporterHost.class);
        // These expectations are set before init because init sends debug calls to the host and
        // registers the importer for LastCommStatusObject, and the mock rejects calls that were
        // not declared.
        m_mockHost.expects(atLeastOnce()).method("debug");
        m_mockHost.expects(once()).method("registerImporterForObject").with( eq(myImporter), eq(LastCommStatusObject.class));
        myImporter.init((IImporterHost)m_mockHost.proxy(), buildPropertyReader());    
        // Holds servers keyed by port; startServer adds to it and tearDown shuts down whatever it
        // holds.
        m_webServer = new HashMap<Integer, WebServer>();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
        // Static counters in MeterService and MeterService2 outlive a test, so resetting them here
        // lets the next test's numberCalls start from zero.
        Iterator it = m_webServer.values().iterator();
        while (it.hasNext()) {
            WebServer server = (WebServer)it.next();
            server.shutdown();
        }
        MeterService.resetData();
        MeterService2.resetData();
    }
        
    /**
     * The XML-RPC server is reached on all four imports whether the download manager throws or
     * accepts the call, so numberCalls ends at 4; a "Can not connect to downloadManager" log is
     * expected while the manager is down and again after it is restored.
     */
    public void testImportObjectWhenXMLRPCServerIsOK_And_NoDownloadManager() throws Exception {

        shutdownDownloadManager();
        startServer(portServer1);
        checkLogDownlodManager(m_mockHost);
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark1));
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark1));
        startDownloadManager();
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark1));
        checkLogDownlodManager(m_mockHost);
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark1));
        assertEquals(4, MeterService.numberCalls);
        shutdownServer(portServer1);
    }
    
    public void testImportObjectWhenXMLRPCServerIsOK_And_DownloadManagerOk() throws Exception {
        startServer(portServer1);
        // The expected arguments come from what MeterService returns: an enforce mode of 1 becomes
        // true, the returned max keep-alive is passed through, and the device's pnd code arrives
        // as a one-element int array.
        m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(eq(deviceInPark1.getParkCode()),
                                                        eq(MeterService.enforce_mode_returned.intValue() == 1),eq(MeterService.max_keep_alive_returned),
                                                        new EqIntArrayConstraint(new int[] {deviceInPark1.getPndCodeAsInt()}));
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark1));
        assertEquals(1, MeterService.numberCalls);
        shutdownServer(portServer1);
    }
  
    public void testImportObjectWith2XMLRPCServer() throws Exception {
        startServer(portServer1, MeterService.class);
        startServer(portServer2, MeterService2.class);
        // startServer only sets MeterService's expected park and pnd code, to deviceInPark1's, so
        // MeterService2's expectations and return values are set here after both servers are up.
        MeterService2.park_code_expected = deviceInPark4.getParkCode();
        MeterService2.pnd_code_expected = deviceInPark4.getPndCodeAsInt();
        MeterService2.enforce_mode_returned = 1;
        MeterService2.max_keep_alive_returned = 50;
        
        m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(eq(deviceInPark1.getParkCode()),
                                                        eq(MeterService.enforce_mode_returned.intValue() == 1),eq(MeterService.max_keep_alive_returned),
                                                        new EqIntArrayConstraint(new int[] {deviceInPark1.getPndCodeAsInt()}));
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark1));

        m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(eq(deviceInPark4.getParkCode()),
                eq(true),eq(50),new EqIntArrayConstraint(new int[] {deviceInPark4.getPndCodeAsInt()}));
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark4));
        // One call on each server shows that each device was routed only to the server whose park
        // list holds its park.
        assertEquals(1, MeterService.numberCalls);
        assertEquals(1, MeterService2.numberCalls);
        shutdownServer(portServer1);
        shutdownServer(portServer2);
    }

    /**
     * Traces the mapping of the returned values: enforce 1 with keep-alive 50 gives (true, 50); 0
     * with 100 gives (false, 100); 0 with -1 gives (false, 40), the 40 coming from
     * defaultKeepAliveInSec.
     */
    public void testImportObjectCheckMapReturn() throws Exception {        
        startServer(portServer2, MeterService2.class);
        MeterService2.park_code_expected = deviceInPark4.getParkCode();
        MeterService2.pnd_code_expected = deviceInPark4.getPndCodeAsInt();
        MeterService2.enforce_mode_returned = 1;
        MeterService2.max_keep_alive_returned = 50;
        m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(eq(deviceInPark4.getParkCode()),
                eq(true),eq(50),new EqIntArrayConstraint(new int[] {deviceInPark4.getPndCodeAsInt()}));
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark4));

        MeterService2.enforce_mode_returned = 0;
        MeterService2.max_keep_alive_returned = 100;
        m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(eq(deviceInPark4.getParkCode()),
                eq(false),eq(100),new EqIntArrayConstraint(new int[] {deviceInPark4.getPndCodeAsInt()}));
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark4));

        MeterService2.enforce_mode_returned = 0;
        MeterService2.max_keep_alive_returned = -1;
        m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement").with(eq(deviceInPark4.getParkCode()),
                eq(false),eq(40),new EqIntArrayConstraint(new int[] {deviceInPark4.getPndCodeAsInt()}));
        myImporter.importObject(null , new LastCommStatusObject(deviceInPark4));
        
        shutdownServer(portServer2);
    }


    public void testImportObject_WithAMeterNotInThePBSPark() throws Exception {
        runTestImportObjectForNotPBSMeter(deviceInANoPBSPark);
    }

    public void testImportObject_WithANonPBSMeter() throws Exception {
        runTestImportObjectForNotPBSMeter(deviceInPark1NotPBS);
    }

    /**
     * No sendPbsV2Enforcement expectation is set, so the mock also fails the test if the importer
     * tries one. deviceInPark1NotPBS is rejected by the overridden mode check, while
     * deviceInANoPBSPark passes that check and is kept off the server by park routing alone.
     */
    private void runTestImportObjectForNotPBSMeter(final PkgDeviceId device) throws Exception {
        startServer(portServer1);
        myImporter.importObject(null , new LastCommStatusObject(device));
        assertEquals(0, MeterService.numberCalls);
        shutdownServer(portServer1);
    }
    
    /**
     * For parks 987 and 988, served by "a" with applyForPayBySpaceMetersOnly false, no manager
     * expectations are set, so the check must return true without asking the tree or attribute
     * manager.
     */
    public void testIsPayBySpaceMode() {
        runTestIsPBSMode(deviceInPark1, ExploitationModeEnum.PulsarPayBySpace, true);
        runTestIsPBSMode(deviceInPark1, ExploitationModeEnum.PayAndDisplay, false);
        runTestIsPBSMode(deviceInPark4, ExploitationModeEnum.PulsarPayBySpace, true);
        runTestIsPBSMode(deviceInPark4, ExploitationModeEnum.PayAndDisplay, false);
        runTestIsPBSMode(deviceInPark5, ExploitationModeEnum.PulsarPayBySpace, true);
        runTestIsPBSMode(deviceInPark5, ExploitationModeEnum.PayAndDisplay, false);

        ExploitationModeEnum modeNotUsed = null;
        runTestIsPBSMode(deviceInPark987, modeNotUsed, true);
        runTestIsPBSMode(deviceInPark987, modeNotUsed, true);
        runTestIsPBSMode(deviceInPark988, modeNotUsed, true);
        runTestIsPBSMode(deviceInPark988, modeNotUsed, true);
    }
    
    /**
     * With a mode given, the real check is expected to look up the device's member once in the
     * tree manager, then read its F6StatusDeviceParamAttr once from the attribute manager. The
     * exploitation mode in those attributes decides the result: PulsarPayBySpace gives true and
     * PayAndDisplay gives false.
     */
    private void runTestIsPBSMode(final F7DeviceId device, final ExploitationModeEnum mode, boolean expected) {
        isPayBySpaceModeUseMock = true;       
        if (mode != null ) { 
            // A fixed fake device whose equals compares only getId, so eq(memberObj) in the
            // attribute expectation matches the object returned from getMember.
            Member memberObj = new F7Device(){
                private static final long serialVersionUID = 1009685454982596892L;
                public Integer getUniqueDeviceId() {
                    return Integer.parseInt(getId());
                }
                public String getId() {
                    return "1234"; 
                }
                public String getCode() {
                    return "4567";
                }
                public String getLabel() {
                    return "label";
                }
                @Override
                public boolean equals(Object object) {
                    return ((F7Device)object).getId().equals(getId());
                } 
            };
            // TrueConstraint accepts any first argument; only the device id is checked.
            m_mockTreeManager.expects(once()).method("getMember").with( new TrueConstraint(), eq(device)).will(returnValue(memberObj));
            F6StatusDeviceParamAttr attrs = new F6StatusDeviceParamAttr();
            attrs.setExploitationMode(mode);
            // Attributes are requested under the class's toString() as the key, with null as the
            // third argument.
            m_mockAttributeManager.expects(once()).method("getAttributes").with( eq(memberObj), eq(F6StatusDeviceParamAttr.class.toString()),NULL ).will(returnValue(attrs));            
        }        
        assertEquals(expected,myImporter.checkPayBySpaceMode(device.getParkCode(), device));
    }

    private void checkLogWebServer(Mock mockHost, int port, int nbTimes) {
        mockHost.expects(exactly(nbTimes)).method("logEvent").with(
                        isA(Exception.class));
    }
    
    /**
     * Matches a single logEvent whose argument is an Exception with exactly this message.
     */
    private void checkLogDownlodManager(Mock mockHost) {
        mockHost.expects(once()).method("logEvent").with(
                        new ExceptionConstraint(new Exception("Can not connect to downloadManager")));
    }
    
    /**
     * reset drops earlier expectations; afterwards every call on the download manager throws
     * RemoteException, which the importer sees as an unreachable manager.
     */
    private void shutdownDownloadManager() {
        m_mockDownloadManager.reset();   
        m_mockDownloadManager.expects(atLeastOnce()).will(throwException(new RemoteException()));  
    }

    /**
     * Accepts exactly one sendPbsV2Enforcement with any arguments; the builder is returned so a
     * caller could narrow the arguments.
     */
    private IdentityBuilder startDownloadManager() {
        m_mockDownloadManager.reset();   
        return m_mockDownloadManager.expects(once()).method("sendPbsV2Enforcement");  
    }

    private void startServer(int port) throws Exception {
        startServer(port, MeterService.class);
    }
    
    /**
     * The 500 ms sleep gives the web server time to start listening before the importer connects.
     * Every call also resets MeterService's expected park and pnd code to deviceInPark1's, even
     * when another handler class is served.
     */
    private void startServer(int port, Class classToLoad) throws Exception {
        WebServer webServer = new WebServer(port);

        XmlRpcServer xmlRpcServer = webServer.getXmlRpcServer();
        
        PropertyHandlerMapping phm = new PropertyHandlerMapping();
        phm.addHandler ("MeterService", classToLoad);
        xmlRpcServer.setHandlerMapping(phm);

        webServer.start();
        Thread.sleep(500);
        m_webServer.put(port, webServer);
        MeterService.park_code_expected = deviceInPark1.getParkCode();
        MeterService.pnd_code_expected = deviceInPark1.getPndCodeAsInt();
    }

    private void shutdownServer(int port) {
        m_webServer.get(port).shutdown();
    }
    
    /**
     * Accepts any value and prints it, so a test can pin other arguments while ignoring this one.
     */
    private class TrueConstraint implements Constraint {
        public StringBuffer describeTo(StringBuffer buffer) {
            return buffer.append("equal to ");
        }

        public boolean eval(Object value) {
            System.out.println(value);
            return true;
        }
    }

    /**
     * jMock's eq compares arrays by identity, so this compares int arrays element by element: {5}
     * matches {5}, {5, 6} fails on length, and a value that is not an int array always fails.
     */
    private class EqIntArrayConstraint implements Constraint {
        int [] expected;
        public EqIntArrayConstraint(int [] expect) {
            expected = expect;
        }
        
        public StringBuffer describeTo(StringBuffer buffer) {
            return buffer.append("equal to " + expected);
        }

        public boolean eval(Object value) {
            if (value instanceof int []) {
                int [] array = (int [])value;
                if (array.length != expected.length) return false;
                for (int i=0; i<array.length; i++) {
                    if (array[i] != expected[i]) return false;
                }
                return array.length == expected.length;
            }       
            return false;
        }
    }
    
    /**
     * Passes when the value is an instance of the expected exception's class and carries the same
     * message.
     */
    private class ExceptionConstraint implements Constraint {
        private Exception exc;

        public ExceptionConstraint(Exception expected) {
            exc = expected;
        }

        public boolean eval(Object value) {
            if (exc.getClass().isInstance(value)) {
                return ((Exception)value).getMessage().equals(exc.getMessage());
            }
            return false;
        }

        public StringBuffer describeTo(StringBuffer buffer) {
            return buffer.append("ExceptionConstraint");
        }
    }
}
