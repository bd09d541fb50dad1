package com.lordevik.tt.genSrv.Services.licenseManager;

import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with its licence manager as data/sm.ini sets it, on a licences
 * directory that it creates empty, and asks it the login token that Skeleton.Main asks: with no
 * licence the token is refused.
 */
public class LicenseManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void refusesTheLoginTokenWithoutLicence() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File licenses = new File(dir.getRoot(), "licenses");
        File ini = new File(dir.getRoot(), "sm.ini");
        Files.write(ini.toPath(), Arrays.asList(
            "rmi.name=LicTestSM",
            "rmi.registry.port=" + port,
            "services.serviceManager=rmi://localhost:" + port + "/LicTestSM",
            "datasource.driver=org.hsqldb.jdbc.JDBCDriver",
            "datasource.url=jdbc:hsqldb:mem:lictest;sql.syntax_ora=true",
            "datasource.username=SA",
            "datasource.password=",
            "debug.class=com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink",
            "debug.mask=0",
            "debug.defaults=debug",
            "service.1=com.lordevik.tt.genSrv.Services.licenseManager.LicenseManager",
            "service.1.startable=true",
            "service.1.licensesDirectory=" + licenses.getPath(),
            "service.1.licenseProvider.1=com.lordevik.tt.genSrv.Services.licenseManager.plugins.InedLicenseProvider"),
            Charset.defaultCharset());

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            LicenseManagerConnection lic = new LicenseManagerConnection(null);
            assertTrue(lic.isConnected());
            assertTrue("the licences directory is created empty", licenses.isDirectory());
            try {
                assertTrue("no token without licence", !lic.acquireToken("Generic", "maximumSimultLogin"));
            } catch (LicenseException expected) {
                // refused: no licence defines the application
            }
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
        }
    }
}
