package com.lordevik.tt.genSrv.ServiceManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.VersionedSqlLoaderConfig;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * What the tests that start the server in-process share: a free port, the sm.ini of a server on an
 * in-memory HSQLDB, and the scripts of create.ini (HsqlDB/) loaded into its data base.
 */
public final class TestServers {

    /**
     * Only static helpers; never instantiated.
     */
    private TestServers() {
    }

    /** A port free when asked, for the server's registry or a listener of the test. */
    public static int freePort() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed on return so the caller
        // can bind it, but another process may take the port before then.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** The data base settings of an in-memory HSQLDB at url, user SA with no password. */
    public static Properties dataSource(String url) {
        // The same data base keys and values that writeIni writes.
        Properties p = new Properties();
        p.setProperty("datasource.driver", "org.hsqldb.jdbc.JDBCDriver");
        p.setProperty("datasource.url", url);
        p.setProperty("datasource.username", "SA");
        p.setProperty("datasource.password", "");
        return p;
    }

    /**
     * Writes ini: the server rmiName with its registry on port, its data base at url (user SA), the
     * console debug sink with mask 0, then the test's own lines (its services).
     */
    public static File writeIni(File ini, String rmiName, int port, String url, String... lines) throws Exception {
        // services.serviceManager points at this same server, so clients built from the ini reach
        // it through its own registry and name.
        List<String> all = new ArrayList<String>(Arrays.asList(
            "rmi.name=" + rmiName,
            "rmi.registry.port=" + port,
            "services.serviceManager=rmi://localhost:" + port + "/" + rmiName,
            "datasource.driver=org.hsqldb.jdbc.JDBCDriver",
            "datasource.url=" + url,
            "datasource.username=SA",
            "datasource.password=",
            "debug.class=com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink",
            "debug.mask=0",
            "debug.defaults=debug"));
        // The test's lines come after the fixed ones.
        all.addAll(Arrays.asList(lines));
        // Written in the platform's default charset.
        Files.write(ini.toPath(), all, Charset.defaultCharset());
        return ini;
    }

    /**
     * The lines that make the server write its events as text into log (and serialized beside it, as
     * server-events.ser), followed by lines: for writeIni.
     */
    public static String[] withEventLog(File log, String... lines) {
        // These lines name the logger server both as the default and as logger 1, so events go to
        // the file logger.
        List<String> all = new ArrayList<String>(Arrays.asList(
            "eventLog.defaultLogger.id=server",
            "eventLog.logger.1=com.lordevik.tt.genSrv.Components.LogEvent.FileEventLogger",
            "eventLog.logger.1.id=server",
            "eventLog.logger.1.serialFile.name=" + new File(log.getParentFile(), "server-events.ser").getPath(),
            "eventLog.logger.1.textFile.name=" + log.getPath()));
        all.addAll(Arrays.asList(lines));
        return all.toArray(new String[0]);
    }

    /** Runs the scripts of create.ini, as the GenericSqlLoader finds them from the repo root, on db at url. */
    public static void loadHsqlDbScripts(ObservableConnection db, String url) throws Exception {
        // user.dir must be the repo root, since HsqlDB and create.ini are looked up from there.
        VersionedSqlLoaderConfig config = new VersionedSqlLoaderConfig(url, "org.hsqldb.jdbc.JDBCDriver", "SA", "",
            "1", "1", System.getProperty("user.dir"), "HsqlDB");
        for (SqlFile f : config.getFileLoader().getSqlFiles()) {
            f.execute(db);
        }
        config.close();
    }

    /** Runs the insert sql once per row of values: each run takes as many values as sql has parameters. */
    public static void insert(Connection con, String sql, Object... values) throws Exception {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            // The number of parameters per run. sql must have at least one, otherwise i % n
            // divides by zero.
            int n = ps.getParameterMetaData().getParameterCount();
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters count from 1. With n = 3 and six values, values 0 to 2 fill
                // parameters 1 to 3, then 3 to 5 fill them again.
                ps.setObject(i % n + 1, values[i]);
                // Runs after each full row: at i = 2 and i = 5 for six values. A trailing partial
                // row is set but never run.
                if (i % n == n - 1) {
                    ps.executeUpdate();
                }
            }
        }
    }
}
