/*
 * Runs a ServiceManager in-process from an ini written to a temporary folder, with one startable
 * Echo service plus settings chosen per test, and checks its management side. One test looks up
 * the JMX connector through the RMI registry on the server's port and reads an attribute of the
 * data flow MBean. Another enables the ThreadDumper init plugin and has ThreadDumperUtil write a
 * dump file. A third, which needs no server, checks that JvmMgt.destroy unregisters a child added
 * by its ObjectName.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.management.jvm.JvmMgt;
import com.lordevik.tt.genSrv.tools.threadDumper.ThreadDumperUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with its management settings: the JMX agent, found by the management
 * clients as "&lt;server name&gt;-jmx" in the server's registry, and the thread dumper that
 * ThreadDumperUtil reads on port 9999.
 */
public class ServiceManagerManagementTest {

    /**
     * A fresh folder for each test, holding sm.ini and, in the dumper test, the dump file.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Looks the agent up as the Nagios plugins do, and finds the data flow MBean the analysers read. */
    @Test(timeout = 60000)
    public void jmxClientsFindTheAgentUnderTheServerNameAndTheDataFlowMBean() throws Exception {
        int port = freePort();
        // the registry of the server's port; the server binds itself into it
        Registry registry = LocateRegistry.createRegistry(port);
        // JMX is on, its HTML adaptor is off, and its RMI registry port is the server's own port,
        // so the agent is bound in the registry created just above.
        ServiceManager sm = start(port, "jmx.activate=true", "jmx.html.activate=false", "jmx.rmi.registry.port=" + port);
        try {
            Hashtable<String, String> env = new Hashtable<String, String>();
            // With a JNDI context on the RMI registry at localhost:port, the /jndi/ path of the
            // service URL resolves to the name MgtTestSM-jmx in that registry.
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
            env.put(Context.PROVIDER_URL, "rmi://localhost:" + port);
            // Port 0 in the service URL is not used, because the connector's real address comes
            // from the JNDI lookup.
            JMXConnector connector = JMXConnectorFactory.connect(
                new JMXServiceURL("rmi", "localhost", 0, "/jndi/MgtTestSM-jmx"), env);
            try {
                MBeanServerConnection jmx = connector.getMBeanServerConnection();
                // The pattern matches any domain, with the key "-name" equal to DataFlowAnalyser
                // and any other keys. Exactly one such MBean must exist.
                Set<ObjectName> dataFlow = jmx.queryNames(null, new ObjectName("*:-name=DataFlowAnalyser,*"));
                assertEquals(1, dataFlow.size());
                // The attribute must come back as a boxed Long.
                assertTrue(jmx.getAttribute(dataFlow.iterator().next(), "JDBCCumulativeNbRequest") instanceof Long);
            } finally {
                connector.close();
            }
        } finally {
            sm.stop();
            // Unexported with force true, so the registry stops listening on the port even if
            // calls are still in progress.
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }

    @Test(timeout = 60000)
    public void threadDumperUtilWritesTheServersThreads() throws Exception {
        // ThreadDumper is registered as init plugin 1 on port 9999, the port the class comment
        // gives for ThreadDumperUtil.
        ServiceManager sm = start(freePort(), "initPlugin.1=com.lordevik.tt.genSrv.management.jvm.ThreadDumper",
            "initPlugin.1.port=9999");
        try {
            // Writes the dump into the root of the temporary folder.
            ThreadDumperUtil.extractThreadDump(dir.getRoot());
            // Only files whose names start with threadDump- are counted. There must be exactly
            // one, and its text must contain the dumper's own thread name in quotes.
            File[] dumps = dir.getRoot().listFiles((d, name) -> name.startsWith("threadDump-"));
            assertEquals(1, dumps.length);
            assertTrue(new String(Files.readAllBytes(dumps[0].toPath()), Charset.defaultCharset())
                .contains("\"ThreadDumper\""));
        } finally {
            sm.stop();
        }
    }

    /** A child added to an MBean by its name only is unregistered with it. */
    @Test
    public void destroyUnregistersAChildKnownByNameOnly() throws Exception {
        // A new MBeanServer of its own, so registrations made here do not reach the platform
        // server.
        MBeanServer server = MBeanServerFactory.newMBeanServer();
        JvmMgt parent = new JvmMgt();
        parent.registerMBean(server);
        ObjectName child = new ObjectName("test:name=child");
        // The child is registered straight with the server, so the parent knows it only through
        // the name given to addChild.
        server.registerMBean(new JvmMgt(), child);
        parent.addChild(child);
        // destroy must return true and also take the child off the server.
        assertTrue(parent.destroy());
        assertFalse(server.isRegistered(child));
    }

    /**
     * Writes sm.ini with Echo as startable service 1 followed by the test's settings, the server
     * name MgtTestSM (the JMX lookup name is built on it) and an in-memory HSQLDB in Oracle syntax
     * mode. Starts the server and returns it running, so the caller must stop it.
     */
    private ServiceManager start(int port, String... settings) throws Exception {
        List<String> lines = new ArrayList<String>(Arrays.asList(
            "service.1=com.lordevik.tt.genSrv.Services.Echo.Echo",
            "service.1.startable=true"));
        lines.addAll(Arrays.asList(settings));
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "MgtTestSM", port,
            "jdbc:hsqldb:mem:mgttest;sql.syntax_ora=true", lines.toArray(new String[0]));
        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        return sm;
    }
}
