/*
 * Tests the UserAdministrator as a started service. Each test calls start with its own in-memory
 * data base name. That writes an ini holding only the UserAdministrator, creates the ADM tables
 * and starts a ServiceManager. The tests reach the service mostly through getInProcessService, and
 * once through its RMI stub. Every test stops the manager in a finally block, so a failed
 * assertion still frees the registry port and the service.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.ServiceManager.TestServers;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.rmi.server.RemoteObject;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the UserAdministrator on the ADM tables of HsqlDB/tables/ADM.sql,
 * creates a user, gives it a name and a password, and logs it in with the right and a wrong password;
 * and serves the shipped module list with the parents of the sub-modules.
 */
public class UserAdministratorTest {

    /**
     * A fresh folder for each test keeps sm.ini and the .ser stores from carrying over between
     * tests.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void savedUserLogsInWithItsPasswordOnly() throws Exception {
        ServiceManager sm = start("uatest");
        try {
            // getInProcessService returns the object living in this JVM, so these calls bypass
            // RMI; the cast works only because that object implements IUserAdministrator.
            IUserAdministrator admin = (IUserAdministrator) sm.getService("UserAdmin", Locale.getDefault()).getInProcessService();
            IUser user = admin.createUser(0);
            user.setName("alice");
            ((HashedCredentials) user.getAuthenticationData()).setPassword("secret");
            // The user can only be authenticated after saveUser has stored it with its name and
            // password.
            admin.saveUser(user);

            // The users are compared by id, so the check does not depend on the same object coming
            // back.
            assertEquals(user.getId(), admin.authenticateUser(new PasswordAuthenticationData("alice", "secret")).getId());
            try {
                // The password differs only in the case of one letter. The AssertionError from
                // fail is not a UserNotAuthorizedException, so it passes through the catch and
                // fails the test.
                admin.authenticateUser(new PasswordAuthenticationData("alice", "Secret"));
                fail("a wrong password is refused");
            } catch (UserNotAuthorizedException expected) {
                // refused
            }
        } finally {
            sm.stop();
        }
    }

    /** The client's login: authenticateUser2 through RMI opens a session at the client's address. */
    @Test(timeout = 60000)
    public void userLogsInThroughTheRemoteService() throws Exception {
        ServiceManager sm = start("uaremote");
        try {
            RemoteService service = sm.getService("UserAdmin", Locale.getDefault()).getInProcessService();
            IUser user = ((IUserAdministrator) service).createUser(0);
            user.setName("bob");
            ((HashedCredentials) user.getAuthenticationData()).setPassword("secret");
            ((IUserAdministrator) service).saveUser(user);

            // RemoteObject.toStub returns the exported stub, so authenticateUser2 really travels
            // through RMI as a client's call would. This works only because the started service is
            // exported; for an object that is not exported, toStub throws NoSuchObjectException.
            IUserAdministrator remote = (IUserAdministrator) RemoteObject.toStub(service);
            AuthenticateUserResult result = remote.authenticateUser2(new HashedCredentials("bob", "secret"));
            assertEquals(user.getId(), result.getUser().getId());
            assertEquals("bob", result.getUserSession().getUsername());
            // the address RMI gives of the calling client, "?priv?" outside a remote call
            assertNotEquals("?priv?", result.getUserSession().getPrivateClientAddress());
        } finally {
            sm.stop();
        }
    }

    /** The shipped module list: MsgDispatcherConfig's editors hang off it (and off MessageDispatcherWrapper), DebugUI's tabs off DebugUI, top-level modules have no parent. */
    @Test(timeout = 60000)
    public void shippedModulesComeWithTheirParents() throws Exception {
        ServiceManager sm = start("uamodules");
        try {
            IUserAdministrator admin = (IUserAdministrator) sm.getService("UserAdmin", Locale.getDefault()).getInProcessService();
            Map<String, IModuleDescriptor> byName = new HashMap<String, IModuleDescriptor>();
            // putIfAbsent keeps the first descriptor of each class name, so a class listed twice
            // counts once toward the 33.
            for (IModuleDescriptor m : admin.getModules()) {
                byName.putIfAbsent(m.getClassName(), m);
            }
            String pkg = "com.lordevik.tt.genSrv.Modules.";
            assertEquals(33, byName.size());
            assertNull(byName.get(pkg + "messageDispatcherConfig.MsgDispatcherConfig").getParent());
            assertEquals(pkg + "messageDispatcherConfig.MsgDispatcherConfig",
                byName.get(pkg + "messageDispatcherConfig.JobEditor").getParent().getClassName());
            assertEquals(pkg + "Admin3T.Admin3T", byName.get(pkg + "Admin3T.ParkFilterEditor").getParent().getClassName());
            // Example is expected under DebugUI, as the DebugUI tabs are.
            assertEquals(pkg + "DebugUI.DebugUI", byName.get(pkg + "Example.Example").getParent().getClassName());
        } finally {
            sm.stop();
        }
    }

    /**
     * Writes an ini with the UserAdministrator as service.1 and loads ADM.sql through a connection
     * built from that ini. It then starts a manager and returns it running; the caller must stop
     * it.
     */
    private ServiceManager start(String dbName) throws Exception {
        String url = "jdbc:hsqldb:mem:" + dbName + ";sql.syntax_ora=true";
        int port = freePort();
        File ini = new File(dir.getRoot(), "sm.ini");
        // The trailing slash is needed because the store file names are appended directly to this
        // path.
        String store = dir.getRoot().getPath() + "/";
        TestServers.writeIni(ini, "UaTestSM", port, url,
            "service.1=com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministrator",
            "service.1.startable=true",
            "service.1.userPropertiesStore.serialFile=" + store + "user.ser",
            "service.1.groupPropertiesStore.serialFile=" + store + "group.ser",
            "service.1.fdpStore.serialFile=" + store + "fdp.ser",
            "service.1.newUserLocale=en_GB");
        // The tables are created before the start, in the in-memory data base that the ini's URL
        // names.
        new SqlFile("HsqlDB/tables/ADM.sql").execute(new ObservableConnection(new PropertyReader(ini.getPath())));

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        return sm;
    }
}
