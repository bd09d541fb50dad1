package com.lordevik.tt.genSrv.Services.UserAdministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the UserAdministrator on the ADM tables of HsqlDB/tables/ADM.sql,
 * creates a user, gives it a name and a password, and logs it in with the right and a wrong password.
 */
public class UserAdministratorTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void savedUserLogsInWithItsPasswordOnly() throws Exception {
        String url = "jdbc:hsqldb:mem:uatest;sql.syntax_ora=true";
        try (Connection c = DriverManager.getConnection(url, "SA", ""); Statement st = c.createStatement()) {
            String script = new String(Files.readAllBytes(Paths.get("HsqlDB/tables/ADM.sql")), "UTF-8");
            for (String sql : script.replaceAll("(?m)^--.*$", "").split(";")) {
                if (sql.trim().length() > 0) {
                    st.execute(sql);
                }
            }
        }
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File ini = new File(dir.getRoot(), "sm.ini");
        String store = dir.getRoot().getPath() + "/";
        Files.write(ini.toPath(), Arrays.asList(
            "rmi.name=UaTestSM",
            "rmi.registry.port=" + port,
            "services.serviceManager=rmi://localhost:" + port + "/UaTestSM",
            "datasource.driver=org.hsqldb.jdbc.JDBCDriver",
            "datasource.url=" + url,
            "datasource.username=SA",
            "datasource.password=",
            "debug.class=com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink",
            "debug.mask=1",
            "debug.defaults=debug",
            "service.1=com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministrator",
            "service.1.startable=true",
            "service.1.userPropertiesStore.serialFile=" + store + "user.ser",
            "service.1.groupPropertiesStore.serialFile=" + store + "group.ser",
            "service.1.fdpStore.serialFile=" + store + "fdp.ser",
            "service.1.newUserLocale=en_GB"), Charset.defaultCharset());

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            IUserAdministrator admin = (IUserAdministrator) sm.getService("UserAdmin", Locale.getDefault()).getInProcessService();
            IUser user = admin.createUser(0);
            user.setName("alice");
            ((HashedCredentials) user.getAuthenticationData()).setPassword("secret");
            admin.saveUser(user);

            assertEquals(user.getId(), admin.authenticateUser(new PasswordAuthenticationData("alice", "secret")).getId());
            try {
                admin.authenticateUser(new PasswordAuthenticationData("alice", "Secret"));
                fail("a wrong password is refused");
            } catch (UserNotAuthorizedException expected) {
                // refused
            }
        } finally {
            sm.stop();
        }
    }
}
