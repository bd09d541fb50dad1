package com.lordevik.tt.genSrv.management.dataFlowAnalyser;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server with a StackManager whose chain has the dataFlowAnalyser layer above its UDP layer, as
 * data/sm.ini's service.28, sends it a datagram and reads its bytes in the layer's MBean, under the name that
 * gui.layer.DataFlowAnalyserLayerClient reads.
 */
public class DataFlowAnalyserLayerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void aDatagramOfTheUdpLayerIsCountedInTheLayersMBean() throws Exception {
        int port = freePort();
        int udpPort;
        try (DatagramSocket s = new DatagramSocket(0)) {
            udpPort = s.getLocalPort();
        }
        File ini = new File(dir.getRoot(), "sm.ini");
        Files.write(ini.toPath(), Arrays.asList(
            "rmi.name=DfaTestSM",
            "rmi.registry.port=" + port,
            "services.serviceManager=rmi://localhost:" + port + "/DfaTestSM",
            "datasource.driver=org.hsqldb.jdbc.JDBCDriver",
            "datasource.url=jdbc:hsqldb:mem:dfatest;sql.syntax_ora=true",
            "datasource.username=SA",
            "datasource.password=",
            "debug.class=com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink",
            "debug.mask=0",
            "debug.defaults=debug",
            "jmx.activate=true",
            "jmx.html.activate=false",
            "jmx.rmi.activate=false",
            "service.1=com.lordevik.tt.genSrv.Services.StackManager.StackManager",
            "service.1.startable=true",
            "service.1.layer.1=com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.UdpLayer udp",
            "service.1.layer.1.localAddress=localhost",
            "service.1.layer.1.localPort=" + udpPort,
            "service.1.layer.2=com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CrcLayer crc",
            "service.1.layer.3=com.lordevik.tt.genSrv.management.dataFlowAnalyser.DataFlowAnalyserLayer dataFlowAnalyser",
            "service.1.chain.1=udp,dataFlowAnalyser,crc"),
            Charset.defaultCharset());

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            MBeanServer jmx = sm.getMBeanServer();
            ObjectName layer = new ObjectName("genSrv:-gsType=StackLayer,-name=dataFlowAnalyser,Service=StackManager,"
                + "~class=com.lordevik.tt.genSrv.management.dataFlowAnalyser.DataFlowAnalyserLayer");
            long before = (Long) jmx.getAttribute(layer, "CumulativeBytesReceived");
            byte[] frame = new byte[] {0, 0, 2, 6, 0, 101, 0, 0, 0, 1, 1, 2};
            try (DatagramSocket meter = new DatagramSocket()) {
                meter.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), udpPort));
            }
            long received = 0;
            for (int i = 0; i < 100 && received == 0; i++) {
                Thread.sleep(100);
                received = (Long) jmx.getAttribute(layer, "CumulativeBytesReceived") - before;
            }
            assertEquals(frame.length, received);
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
