/*
 * Two server tests each build a configuration tree in a temporary folder with site(), write sm.ini
 * with writeIni, start a ServiceManager on it and work over the loopback address. Each one shuts
 * the manager down and waits for it in a finally block, even when an assertion fails. The third
 * test starts no server. It counts the stack frames of notifier threads before a callback
 * registers, after it registers and after it unregisters.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.WANConnectionUI.RemoteSiteStatusColumnFactory;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server with the WANManagers of two sites A and B on this machine's LAN, connects A to B as the
 * Connect button of the WAN connections module does, and reads the site B connected in the module's table
 * with the columns of data/WANConnectionUI.ini; and sees a site close a connection whose stream holds an
 * object of a class that no APDU holds.
 */
public class WANManagerTest {

    /**
     * JUnit gives each test a fresh root and deletes it afterwards, so the folders "a" and "b" and
     * sm.ini never carry over between tests.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The 60 000 ms timeout makes a connection that never completes fail the test instead of
     * hanging it.
     */
    @Test(timeout = 60000)
    public void theModulesConnectRequestConnectsThePeerSite() throws Exception {
        // Three free ports: one for the ServiceManager itself, then the dialog listen ports of
        // sites A and B.
        int port = freePort();
        int portA = freePort();
        int portB = freePort();
        String root = dir.getRoot().getPath();
        // Each site's peer file points at the other site's listen port, so a connect from A
        // reaches the port that B's dialog manager listens on through service.2.dlg.1.listenPort.
        site("a", "B", portB);
        site("b", "A", portA);
        // The in-memory HSQLDB name wantest differs from wantest2 in the other test, because
        // same-named in-memory databases in one JVM are the same database.
        File ini = writeIni(new File(root, "sm.ini"), "WanTestSM", port, "jdbc:hsqldb:mem:wantest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.wanManager.WANManager",
            "service.1.startable=true",
            "service.1.configRoot=" + root + "/a",
            "service.1.localSite.name=A",
            "service.1.localSite.lan.network=127.0.0.0",
            "service.1.cnx.1=com.lordevik.tt.genSrv.Services.wanManager.connect.LANConnectionEstablisher lan",
            "service.1.dlg.1=com.lordevik.tt.genSrv.Services.wanManager.dialog.CoreServerDialogManager core",
            "service.1.dlg.1.listenPort=" + portA,
            "service.2=com.lordevik.tt.genSrv.Services.wanManager.WANManager B",
            "service.2.startable=true",
            "service.2.configRoot=" + root + "/b",
            "service.2.localSite.name=B",
            "service.2.localSite.lan.network=127.0.0.0",
            "service.2.cnx.1=com.lordevik.tt.genSrv.Services.wanManager.connect.LANConnectionEstablisher lan",
            "service.2.dlg.1=com.lordevik.tt.genSrv.Services.wanManager.dialog.CoreServerDialogManager core",
            "service.2.dlg.1.listenPort=" + portB);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            PropertyReader ui = new PropertyReader("data/WANConnectionUI.ini");
            WANManagerConnection wan = new WANManagerConnection(null);
            // The assertions read the sites right after this call returns, so they rely on
            // connectSync returning only once the connection to B is made.
            wan.connectSync("B", new WANConnectionRequestParameters(ui));

            // The ui reader that built the request also supplies the table's columns, so the
            // column indices below follow data/WANConnectionUI.ini and shift if that file reorders
            // them.
            GenericTableModel table = new GenericTableModel(new RemoteSiteStatusColumnFactory(), ui);
            table.updateElements(wan.getSites());
            assertEquals(1, table.getRowCount());
            assertEquals("B", table.getValueAt(0, 0));
            assertEquals(Boolean.TRUE, table.getValueAt(0, 1));
            // the column of the Connect/Disconnect button now offers Disconnect
            assertEquals(Boolean.TRUE, table.getValueAt(0, 4));
        } finally {
            // Waiting after shutdown keeps the services and their listening ports from still
            // running when the next test starts.
            sm.shutdown(false);
            sm.waitForShutdown();
        }
    }

    @Test(timeout = 60000)
    public void aSiteClosesAConnectionThatSendsAnObjectOfNoAPDU() throws Exception {
        int port = freePort();
        int portA = freePort();
        String root = dir.getRoot().getPath();
        // Only site A runs, so its peer file for B points at a port that nothing listens on.
        site("a", "B", freePort());
        File ini = writeIni(new File(root, "sm.ini"), "WanTestSM", port, "jdbc:hsqldb:mem:wantest2;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.wanManager.WANManager",
            "service.1.startable=true",
            "service.1.configRoot=" + root + "/a",
            "service.1.localSite.name=A",
            "service.1.localSite.lan.network=127.0.0.0",
            "service.1.cnx.1=com.lordevik.tt.genSrv.Services.wanManager.connect.LANConnectionEstablisher lan",
            "service.1.dlg.1=com.lordevik.tt.genSrv.Services.wanManager.dialog.CoreServerDialogManager core",
            "service.1.dlg.1.listenPort=" + portA);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try (Socket s = new Socket("127.0.0.1", portA)) {
            // A 10 s read timeout ends a read that gets no answer well inside the test's 60 s
            // limit.
            s.setSoTimeout(10000);
            // The object is serialized into memory first so that the serialization stream header
            // and the Joda LocalDate go out in one write.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new LocalDate(2024, 1, 31));
            out.flush();
            s.getOutputStream().write(bytes.toByteArray());
            try {
                // the site's stream header, then the end of the connection
                assertEquals(-1, new ObjectInputStream(s.getInputStream()).read());
            } catch (SocketException reset) {
                // the site closed the connection before reading all that was sent
            }
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
        }
    }

    /** A client that unregisters leaves no notifier thread behind. */
    @Test(timeout = 60000)
    public void anUnregisteredClientsNotifierThreadEnds() throws Exception {
        // ClientList is an inner class, so it needs a WANManager instance, which here is created
        // but never started.
        WANManager.ClientList clients = new WANManager().new ClientList();
        // This baseline keeps notifier threads left by other code from affecting the count.
        int before = notifiers();
        int id = clients.register(new IWANCallback() {
            public void notify(WANConnectionEvent evt) {
            }
            public void ping() {
            }
        });
        // This waits up to 100 × 50 ms = 5 s for a notifier to appear, and stops early once the
        // count changes.
        for (int i = 0; i < 100 && notifiers() == before; i++) {
            Thread.sleep(50);
        }
        clients.unregister(id);
        // This waits up to another 5 s for the count to drop back to the baseline.
        for (int i = 0; i < 100 && notifiers() > before; i++) {
            Thread.sleep(50);
        }
        assertEquals(before, notifiers());
    }

    /**
     * Frames are counted, not threads, so a thread with two Notifier frames on its stack adds 2.
     */
    private static int notifiers() {
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(Client.class.getName() + "$Notifier")) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The configuration root of a site: its properties for the peers and the file of its one peer site. */
    private void site(String folder, String peer, int peerPort) throws Exception {
        // newFolder fails if the folder already exists, so each folder name can be used once per
        // test.
        File root = dir.newFolder(folder);
        new File(root, "localProperties").mkdir();
        File sites = new File(root, "sites");
        sites.mkdir();
        // The aliases lan and core must match the aliases on the cnx.1 and dlg.1 lines of sm.ini.
        List<String> lines = Arrays.asList("name=" + peer, "cnxAlias=lan", "dlgAlias=core",
            "cnx.remoteAddr=127.0.0.1", "dlg.connectPort=" + peerPort);
        Files.write(new File(sites, peer + ".ini").toPath(), lines, Charset.defaultCharset());
    }
}
