/*
 * Counts bytes in two ways. One test starts a full ServiceManager from a generated ini, sends a
 * single UDP frame to the stack's UDP layer, and polls the analyser layer's JMX counter until it
 * moves. The other feeds a short stream to the RMI input stream wrapper and reads its per-peer map
 * through a static getter. The server test shuts the server down in finally and waits for it, even
 * when the assertion fails.
 */
package com.lordevik.tt.genSrv.management.dataFlowAnalyser;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories.DataFlowAnalyserInputStream;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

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
        // freePort gives the server's own port for the ini. The UDP port is found by binding a
        // socket on port 0 and closing it, so the layer can bind that port afterwards.
        int port = freePort();
        int udpPort;
        try (DatagramSocket s = new DatagramSocket(0)) {
            udpPort = s.getLocalPort();
        }
        // Each layer line names a class followed by a short name. The chain line orders the layers
        // by those short names.
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "DfaTestSM", port,
            "jdbc:hsqldb:mem:dfatest;sql.syntax_ora=true",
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
            "service.1.chain.1=udp,dataFlowAnalyser,crc");

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            MBeanServer jmx = sm.getMBeanServer();
            // The ObjectName must match the layer's registered name exactly, service and class
            // keys included, or getAttribute throws InstanceNotFoundException.
            ObjectName layer = new ObjectName("genSrv:-gsType=StackLayer,-name=dataFlowAnalyser,Service=StackManager,"
                + "~class=com.lordevik.tt.genSrv.management.dataFlowAnalyser.DataFlowAnalyserLayer");
            // The counter is read before the send so that the check is a difference, and bytes
            // counted earlier do not affect it.
            long before = (Long) jmx.getAttribute(layer, "CumulativeBytesReceived");
            // Twelve bytes are sent, and 12 is the count the assertion expects.
            byte[] frame = new byte[] {0, 0, 2, 6, 0, 101, 0, 0, 0, 1, 1, 2};
            try (DatagramSocket meter = new DatagramSocket()) {
                meter.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), udpPort));
            }
            long received = 0;
            // Delivery is asynchronous, so the counter is polled up to 100 times, 100 ms apart,
            // about 10 s in all. The loop stops at the first nonzero difference, and the 60 s test
            // timeout bounds the whole run.
            for (int i = 0; i < 100 && received == 0; i++) {
                Thread.sleep(100);
                received = (Long) jmx.getAttribute(layer, "CumulativeBytesReceived") - before;
            }
            // The whole datagram must be counted, no more and no less.
            assertEquals(frame.length, received);
        } finally {
            // waitForShutdown follows shutdown(false) so the test returns only after the server
            // has stopped.
            sm.shutdown(false);
            sm.waitForShutdown();
        }
    }

    /** The RMI sockets' input stream counts the bytes a read returns, not the bytes asked for. */
    @Test
    public void aShortReadOfTheRmiStreamCountsOnlyTheBytesRead() throws Exception {
        InetAddress peer = InetAddress.getByName("192.0.2.7");
        // The wrapped source holds 3 bytes, so the first read of 10 returns 3 and the second
        // reaches end of stream.
        DataFlowAnalyserInputStream in = new DataFlowAnalyserInputStream(peer, new ByteArrayInputStream(new byte[3]));
        // Counting the requested lengths of these two reads would give 20 instead of 3.
        in.read(new byte[10], 0, 10);
        in.read(new byte[10], 0, 10);
        // The map is reached through a static getter and keyed by peer address, so the total is
        // read for this peer only.
        assertEquals(3L, DataFlowAnalyserInputStream.getCumulativeMap().get(peer));
    }
}
