/*
 * Exercises PBSV2LastCommUpdateImporter when the pay-by-space XML-RPC servers and the download
 * manager are unreachable, or come up and go down during a test. setUp creates mocks for the
 * download, tree and attribute managers and returns them from an anonymous importer subclass. It
 * expects init to register the importer once for LastCommStatusObject, then initialises it with
 * in-memory properties that route park 1 to port 55551 and parks 4 and 5 to port 55552. Tests
 * start real WebServer instances that serve MeterService and count callbacks through its static
 * fields; tearDown shuts those servers down and resets both fake services.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadManager;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.importer.PBSV2LastCommUpdateImporter;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LastCommStatusObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterHost;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.net.Socket;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcServer;
import org.apache.xmlrpc.webserver.WebServer;
import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.Constraint;

public class PBSV2LastCommUpdateImporter3Test extends MockObjectTestCase {

    /**
     * Both ports must match the localhost URLs given for "payBySpaceServer.1" and
     * "payBySpaceServer.anOtherServer" in buildPropertyReader.
     */
    private final int portServer1 = 55551;
    private final int portServer2 = 55552;

    private final F7DeviceId deviceInPark1 = new F7DeviceId("1", 1, "VERSION1");
    /**
     * With the mock flag off, the overridden checkPayBySpaceMode returns false only for this
     * device.
     */
    private final F7DeviceId deviceInPark1NotPBS = new F7DeviceId("2", 1, "VERSION_not_PBS");
    private final F7DeviceId deviceInPark4 = new F7DeviceId("1", 4, "VERSION2");
    private final F7DeviceId deviceInPark5 = new F7DeviceId("1", 5, "VERSION2");

    private PBSV2LastCommUpdateImporter myImporter;
    private Map<Integer, WebServer> m_webServer;

    private Mock m_mockDownloadManager;
    private Mock m_mockTreeManager;
    private Mock m_mockAttributeManager;

    private Mock m_mockHost;

    // build a mock of propertyFile
    private PropertyReader buildPropertyReader() {

        Properties props = new Properties();
        // The method name must match the handler name "MeterService" that startServer registers,
        // followed by the method callback.
        props.put("callbackMethodName", "MeterService.callback");

        props.put("defaultKeepAliveInSec", "40");

        props.put("connectionRetry", "1");
        props.put("connectionTimeout", "500");
        props.put("replyTimeout", "500");
        
        props.put("logFile", "logs/xmlrpc.log");
        props.put("keystore", "path to key store");
        props.put("keystorePassword", "pwd");

        // -----------------
        // server default
        props.put("payBySpaceServer.1.ignore", "false");
        props.put("payBySpaceServer.1", "http://localhost:55551");
        props.put("payBySpaceServer.1.applyForPark", "1");

        // Parks 4 and 5 both map to this second server, so devices deviceInPark4 and deviceInPark5
        // share the port 55552 endpoint.
        props.put("payBySpaceServer.anOtherServer", "http://localhost:55552");
        props.put("payBySpaceServer.anOtherServer.applyForPark", "4, 5");
        props.put("payBySpaceServer.anOtherServer.connectionRetry", "1");
        
        // -----------------
        props.put("payBySpaceServer.a", "http://localhost:9998");
        // Parks 987 and 988 are used by none of the devices here.
        props.put("payBySpaceServer.a.applyForPark", "987, 988");
        props.put("payBySpaceServer.a.applyForPayBySpaceMetersOnly", "false");

        return new PropertyReader(props);
    }

    private boolean isPayBySpaceModeUseMock = false;
    
    protected void setUp() throws Exception {
        super.setUp();
        
        // mock DownloadManager and TreeManager
        m_mockDownloadManager = mock(IDownloadManager.class);
        final IDownloadManager downloadManager = (IDownloadManager) m_mockDownloadManager.proxy();
        m_mockTreeManager = mock(ITreeManager.class);
        final ITreeManager treeManager = (ITreeManager) m_mockTreeManager.proxy();
        m_mockAttributeManager = mock(IAttributeManager.class);
        final IAttributeManager attributeManager = (IAttributeManager) m_mockAttributeManager.proxy();

        // to avoid 'real' call to DownloadManager
        this.myImporter = new PBSV2LastCommUpdateImporter() {
            protected IDownloadManager buildDownloadManager() {
                return downloadManager;
            }
            
            protected ITreeManager buildTreeManager() {
                return treeManager;
            }

            protected IAttributeManager buildAttributeManager() {
                return attributeManager;
            }

            // When isPayBySpaceModeUseMock is false, the parent check is skipped and every device
            // except deviceInPark1NotPBS counts as pay-by-space.
            public boolean checkPayBySpaceMode(int parkCode, PkgDeviceId device) {
                if(isPayBySpaceModeUseMock) {
                    return super.checkPayBySpaceMode(parkCode, device);
                } else {
                    return !device.equals(deviceInPark1NotPBS);
                }
            }
        };

        // build a mock with default init expection
        m_mockHost = mock(IImporterHost.class);
        // These expectations must be set before init, because init itself calls debug and
        // registerImporterForObject on the host.
        m_mockHost.expects(atLeastOnce()).method("debug");
        m_mockHost.expects(once()).method("registerImporterForObject").with(eq(myImporter), eq(LastCommStatusObject.class));

        final IImporterHost host = (IImporterHost) m_mockHost.proxy();
        myImporter.init(host, buildPropertyReader());

        // Each started server is stored by port, so that tearDown and shutdownServer can reach it.
        m_webServer = new HashMap<Integer, WebServer>();
    }

    protected void tearDown() throws Exception {
        super.tearDown();

        for (WebServer server : m_webServer.values()) {
            server.shutdown();
        }

        // The fake services keep static state across test instances in the same JVM, so it is
        // zeroed after every test.
        MeterService.resetData();
        MeterService2.resetData();
    }

    public void testImportObjectWhenNoXMLRPCServer_And_NoDownloadManager() throws Exception {

        // stop downloadManager
        shutdownDownloadManager();

        // The download manager now throws, and no server listens, so each of the next two park-1
        // imports must log one Exception.
        checkLogWebServer(m_mockHost, 2);
        // no webServer and no DownloadManager
        this.myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));
        this.myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));

        // Three more imports for parks 4 and 5, port 55552, with nothing listening: three more
        // logged exceptions.
        checkLogWebServer(m_mockHost, 3);
        this.myImporter.importObject(null, new LastCommStatusObject(deviceInPark4));
        this.myImporter.importObject(null, new LastCommStatusObject(deviceInPark4));
        this.myImporter.importObject(null, new LastCommStatusObject(deviceInPark5));

        assertEquals(0, MeterService.numberCalls);

        // start server on localhost1
        startServer(portServer1);

        // With the park-1 server up, the next import must reach it. Only the download manager
        // failure is logged, matched by its exact message.
        checkLogDownlodManager(m_mockHost);
        assertEquals(0, MeterService.numberCalls);

        this.myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));

        shutdownServer(portServer1);
        assertEquals(1, MeterService.numberCalls);

        // After shutdown, the two imports each log an exception again, and the callback count
        // stays at 1.
        checkLogWebServer(m_mockHost, 2);
        this.myImporter.importObject(null, new LastCommStatusObject(deviceInPark1));
        this.myImporter.importObject(null, new LastCommStatusObject(deviceInPark4));

        assertEquals(1, MeterService.numberCalls);
    }


    private void checkLogWebServer(Mock mockHost, int nbTimes) {
        // server unreachable without DownloadManager
        mockHost.expects(exactly(nbTimes)).method("logEvent").with(isA(Exception.class));
    }

    private void checkLogDownlodManager(Mock mockHost) {
        mockHost.expects(once()).method("logEvent").with(new ExceptionConstraint(new Exception("Can not connect to downloadManager")));
    }

    private void shutdownDownloadManager() {
        // reset drops earlier expectations; from here on, every call to the download manager
        // throws RemoteException.
        m_mockDownloadManager.reset();
        m_mockDownloadManager.expects(atLeastOnce()).will(throwException(new RemoteException()));
    }

    private void startServer(int port) throws Exception {
        startServer(port, MeterService.class);
    }
    
    private void startServer(int port, Class classToLoad) throws Exception {

        WebServer webServer = new WebServer(port);
        XmlRpcServer xmlRpcServer = webServer.getXmlRpcServer();

        PropertyHandlerMapping phm = new PropertyHandlerMapping();
        // The class is registered under the name "MeterService", so the configured
        // "MeterService.callback" resolves to that class's callback method; MeterService2 can be
        // passed here instead.
        phm.addHandler("MeterService", classToLoad);
        xmlRpcServer.setHandlerMapping(phm);

        webServer.start();
        // WARNING - how to be sure that the server is started ?!
        Thread.sleep(500);
        m_webServer.put(port, webServer);

        // The expectations always name the park-1 device, whichever port is started, so only
        // park-1 callbacks pass MeterService's assertions.
        MeterService.park_code_expected = deviceInPark1.getParkCode();
        MeterService.pnd_code_expected  = deviceInPark1.getPndCodeAsInt();
    }

    private void shutdownServer(int port) {
        m_webServer.get(port).shutdown();
        waitShutdownCompleted(port);
    }

    private void waitShutdownCompleted(int port) {
        // Polls every 100 ms until a connection to the port fails; there is no upper bound on the
        // wait.
        while (serverListening("localhost", port)) {
            try {
                System.out.println("Waiting for server shutdown for 100 ms");
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only if a TCP connection opens. Any exception, such as a refused connection or
     * an unknown host, means not listening, and errors from close are ignored.
     */
    public static boolean serverListening(String host, int port) {
        Socket s = null;
        try {
            s = new Socket(host, port);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (s != null)
                try {
                    s.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Check type and message of an exception
     *
     */
    private class ExceptionConstraint implements Constraint  {

        private Exception exc;

        /**
         * Creates a new instance of ExceptionConstraint.
         *
         * @param expected
         */
        public ExceptionConstraint(Exception expected) {
            super();
            this.exc = expected;
        }

        public boolean eval(Object arg) {

            // isInstance also accepts subclasses of the expected exception's class; the messages
            // must then be equal as strings.
            if (exc.getClass().isInstance(arg)) {
                return (((Exception)arg).getMessage().equals(exc.getMessage()));
            } else
                return false;
        }


        /**
         * Shown by jMock when this constraint fails to match.
         */
        public StringBuffer describeTo(StringBuffer buffer) {
            return buffer.append("ExceptionConstraint");
        }
    }

}
