/*
 * Starts the server in-process from the park settings of data/smPark.ini and expects the start to
 * fail with a NoLicenseFoundException somewhere in its cause chain. The test copies the settings,
 * moves every value under data/ into a temporary folder, points RMI and the data source at this
 * run, and writes the result as a new ini. It then loads the data base scripts through a
 * connection built from that ini. Only after that does it start the ServiceManager, and it always
 * stops the manager and releases the connection at the end.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.loadHsqlDbScripts;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Skeleton.NoLicenseFoundException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the park services of data/smPark.ini (its registry, data base
 * and folders moved to a free port, an in-memory HSQLDB loaded with the scripts of create.ini and a
 * temporary folder): the start ends, without hanging, with the TreeManager's licence refusal.
 */
public class ParkServicesStartTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The timeout turns a start that hangs into a test failure, so the build is never blocked.
     */
    @Test(timeout = 60000)
    public void theParkStartEndsWithTheLicenceRefusal() throws Exception {
        int port = freePort();
        String url = "jdbc:hsqldb:mem:parktest;sql.syntax_ora=true";
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("data/smPark.ini")) {
            p.load(in);
        }
        // Each value that begins with data/ is resolved under the temporary root, so data/x
        // becomes <tmp>/data/x and the run never writes into the repository's data folder.
        for (String key : p.stringPropertyNames()) {
            if (p.getProperty(key).startsWith("data/")) {
                p.setProperty(key, new File(dir.getRoot(), p.getProperty(key)).getPath());
            }
        }
        // The registry name, port and service manager URL are set together; the URL is built from
        // the same port and name, so the services look up this run's registry.
        p.setProperty("rmi.name", "ParkTestSM");
        p.setProperty("rmi.registry.port", Integer.toString(port));
        p.setProperty("services.serviceManager", "rmi://localhost:" + port + "/ParkTestSM");
        p.setProperty("datasource.url", url);
        p.setProperty("debug.mask", "0");
        // The rewritten settings go to a new ini, so ServiceManager and PropertyReader read the
        // redirected values rather than data/smPark.ini.
        File ini = new File(dir.getRoot(), "smPark.ini");
        List<String> lines = new ArrayList<String>();
        for (String key : p.stringPropertyNames()) {
            lines.add(key + "=" + p.getProperty(key));
        }
        Files.write(ini.toPath(), lines, Charset.defaultCharset());

        // the scripts as the GenericSqlLoader finds them from the repo root
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        // The scripts load before the start, so the in-memory data base already holds its tables
        // when the services open it.
        loadHsqlDbScripts(db, url);

        ServiceManager sm = new ServiceManager(ini.getPath());
        try {
            sm.start();
            // fail throws an AssertionError, which is an Error and not an Exception, so a start
            // that succeeds escapes the catch below and fails the test.
            fail("the park tree starts without a licence");
        } catch (Exception e) {
            Throwable cause = e;
            // The refusal may arrive wrapped in other exceptions, so the loop follows getCause
            // until it finds a NoLicenseFoundException; it ends at null when there is none.
            while (cause != null && !(cause instanceof NoLicenseFoundException)) {
                cause = cause.getCause();
            }
            assertTrue("refused by the licence check: " + e, cause != null);
        } finally {
            // The manager is stopped and the connection disposed on every outcome, including a
            // failed assertion.
            sm.stop();
            db.dispose();
        }
    }
}
