/*
 * Runs ServiceManager end to end in-process, from an ini in a temporary folder, on a free port,
 * with in-memory HSQLDB. The first test checks that only startable services start and that an
 * update made through a second ObservableConnection reaches an observer registered on the server's
 * own db. It then checks that a remote shutdown through the RMI registry ends the services and
 * closes the db. The second test checks that invokeMethodWithSessionID, on the manager and on a
 * service, accepts only methods of their remote interfaces and still works after a rejected call.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.Echo.EchoConnection;

import java.io.File;
import java.rmi.Naming;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process from an ini (free registry port, in-memory HSQLDB), reaches its
 * Echo service through the service manager connection, sees a data base modification go through
 * its Broadcaster service, and shuts it down through RMI.
 */
public class ServiceManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void startsTheStartableServicesServesThemAndShutsDown() throws Exception {
        int port = freePort();
        File ini = new File(dir.getRoot(), "sm.ini");
        // Service 3 is an Echo with startable=false, which is looked up further down as Echo2 and
        // must not be found.
        TestServers.writeIni(ini, "TestSM", port, "jdbc:hsqldb:mem:smtest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.Broadcaster.Broadcaster",
            "service.1.startable=true",
            "service.2=com.lordevik.tt.genSrv.Services.Echo.Echo",
            "service.2.startable=true",
            "service.3=com.lordevik.tt.genSrv.Services.Echo.Echo 2",
            "service.3.startable=false");

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();

        // An EchoConnection built with an empty string reaches the running Echo service.
        assertEquals("hello", new EchoConnection("").echo("hello"));
        assertNull("a service that is not startable is not started", sm.getService("Echo2", Locale.getDefault()));

        // a modification done through one connection reaches the observers of another one
        ObservableConnection other = new ObservableConnection(new PropertyReader(ini.getPath()));
        final List<Object> changes = new Vector<Object>();
        sm.getDb().executeUpdate("CREATE TABLE PARK (PARK_ID INTEGER)");
        // The observer is registered for the table PARK. changes is a Vector because the
        // notification may arrive on another thread.
        sm.getDb().addObserver((o, arg) -> changes.add(arg), "PARK");
        // init binds the request to other, and setValues fills the single placeholder with 1.
        PreparedRequest insert = new PreparedRequest(null, "INSERT INTO PARK VALUES (?)");
        insert.init(other);
        insert.setValues(1);
        other.doUpdate(insert);
        insert.close();
        // Waits up to 100 × 50 ms = 5 s for the notification, leaving the loop as soon as one
        // arrives.
        for (int i = 0; i < 100 && changes.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Exactly one change must arrive, and its string form is PARK(1).
        assertEquals("[PARK(1)]", changes.toString());
        other.dispose();

        // The server binds itself in the registry under its own name.
        IServiceManager remote = (IServiceManager) Naming.lookup("rmi://localhost:" + port + "/TestSM");
        assertEquals("TestSM", remote.getServiceManagerInfo().getName());
        remote.shutdown(false);
        // Blocks until shutdown has finished, so the checks below see the stopped state.
        sm.waitForShutdown();

        assertNull(sm.getService("Echo", Locale.getDefault()));
        assertNull("the data base is closed", sm.getDb());
    }

    @Test(timeout = 60000)
    public void invokeWithSessionIdRunsOnlyTheMethodsOfTheRemoteInterfaces() throws Exception {
        int port = freePort();
        File ini = new File(dir.getRoot(), "sm.ini");
        TestServers.writeIni(ini, "InvokeSM", port, "jdbc:hsqldb:mem:invoketest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.Echo.Echo",
            "service.1.startable=true");
        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            IServiceManager remote = (IServiceManager) Naming.lookup("rmi://localhost:" + port + "/InvokeSM");
            IRemoteService echo = remote.getService("Echo", Locale.getDefault()).getService();
            // The session id is null. echo is picked by its single Object parameter.
            assertEquals("hello", echo.invokeMethodWithSessionID(null, "echo", new Class[] {Object.class}, new Object[] {"hello"}));
            assertEquals("Echo", echo.invokeMethodWithSessionID(null, "getId", new Class[0], new Object[0]));
            try {
                // The expected outcome is NoSuchMethodException. Reaching fail would mean the call
                // was dispatched to the service.
                echo.invokeMethodWithSessionID(null, "end", new Class[0], new Object[0]);
                fail("end is no method of the Echo's remote interfaces");
            } catch (NoSuchMethodException expected) {
            }
            try {
                // stop exists on ServiceManager and is called in finally below, but it must not be
                // reachable through this remote call.
                remote.invokeMethodWithSessionID(null, "stop", new Class[0], new Object[0]);
                fail("stop is no method of IServiceManager");
            } catch (NoSuchMethodException expected) {
            }
            // The same echo call repeated shows that the rejected calls left the service usable.
            assertEquals("hello", echo.invokeMethodWithSessionID(null, "echo", new Class[] {Object.class}, new Object[] {"hello"}));
        } finally {
            sm.stop();
        }
    }
}
