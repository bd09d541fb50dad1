/*
 * Builds a jar that holds only a META-INF/GENSRV.DSA entry and writes an sm.ini that runs the
 * SecurityChecker with action verify on that jar under alias gensrv, logging events as text to
 * server-events.log. It stores a different signature for that alias in SERVER_CERT before the
 * server starts, then reads the log and expects the mismatch warning. The log is read as soon as
 * start returns, without polling, so the warning has to be written during start.
 */
package com.lordevik.tt.genSrv.Services.ConfigVerifier;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.withEventLog;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the SecurityChecker verifying one jar against the signature stored
 * in SERVER_CERT (HsqlDB/tables/SERVER_CERT.sql): a jar whose signature changed gets the warning of its
 * event labels in the server's event log.
 */
public class SecurityCheckerEventTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void verifyLogsAWarningForAJarWhoseSignatureChanged() throws Exception {
        File jar = new File(dir.getRoot(), "genSrv.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // A minimal signature entry; its content only has to give the jar something to compare
            // with the stored value.
            out.putNextEntry(new ZipEntry("META-INF/GENSRV.DSA"));
            out.write(new byte[] { 1, 2, 3 });
        }
        int port = freePort();
        String url = "jdbc:hsqldb:mem:sctest;sql.syntax_ora=true";
        File log = new File(dir.getRoot(), "server-events.log");
        // alias.1 and jarfile.1 pair the alias with the jar, and withEventLog puts the logger
        // settings ahead of the service lines.
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "ScTestSM", port, url, withEventLog(log,
            "service.1=com.lordevik.tt.genSrv.Services.ConfigVerifier.SecurityChecker",
            "service.1.startable=true",
            "service.1.action=verify",
            "service.1.alias.1=gensrv",
            "service.1.jarfile.1=" + jar.getPath()));

        // The table and its row are created through this connection, on the ini's url, before the
        // ServiceManager starts.
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/SERVER_CERT.sql").execute(db);
        // the signature stored when the jar was signed, another one than the jar's now
        try (PreparedStatement ps = db.getConnection().prepareStatement(
                "INSERT INTO SERVER_CERT (KEY, ALIAS, SIGNATURE) VALUES (?, ?, ?)")) {
            ps.setInt(1, 1);
            ps.setString(2, "gensrv");
            // Any value other than the jar's own signature is enough to make verification report a
            // mismatch.
            ps.setString(3, "AAAA");
            ps.executeUpdate();
        }

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            List<String> lines = Files.readAllLines(log.toPath(), Charset.defaultCharset());
            // Passing the whole log as the message shows every logged line if the warning is
            // missing.
            assertTrue(lines.toString(), lines.contains("The signature of the jar does not match the one in the database."));
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            // The event dispatcher is set through a static setter, so it is cleared here to keep
            // it from carrying over into later tests in the same JVM.
            ApplicationContext.setEventDispatcher(null);
            db.dispose();
        }
    }
}
