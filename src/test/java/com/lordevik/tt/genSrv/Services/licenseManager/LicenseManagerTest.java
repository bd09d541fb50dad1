package com.lordevik.tt.genSrv.Services.licenseManager;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

import java.io.File;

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
        int port = freePort();
        // The directory does not exist before start, so the isDirectory check shows that the
        // service created it.
        File licenses = new File(dir.getRoot(), "licenses");
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "LicTestSM", port,
            "jdbc:hsqldb:mem:lictest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.licenseManager.LicenseManager",
            "service.1.startable=true",
            "service.1.licensesDirectory=" + licenses.getPath(),
            "service.1.licenseProvider.1=com.lordevik.tt.genSrv.Services.licenseManager.plugins.InedLicenseProvider");

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            LicenseManagerConnection lic = new LicenseManagerConnection(null);
            // The connection must be up; otherwise a refused token would say nothing about the
            // licences.
            assertTrue(lic.isConnected());
            assertTrue("the licences directory is created empty", licenses.isDirectory());
            // Either outcome counts as a refusal: acquireToken returning false, or throwing
            // LicenseException. Only a granted token fails the test.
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
