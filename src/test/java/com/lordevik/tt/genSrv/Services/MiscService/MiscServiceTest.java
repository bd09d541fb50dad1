package com.lordevik.tt.genSrv.Services.MiscService;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.VersionedSqlLoaderConfig;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the data base scripts of create.ini (HsqlDB/) into an in-memory HSQLDB, starts the server
 * with the MiscService on it and reaches the service's tables through its client connection.
 */
public class MiscServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void servesTheLanguagesAndVersionsOfItsTables() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String url = "jdbc:hsqldb:mem:misctest;sql.syntax_ora=true";
        File ini = new File(dir.getRoot(), "sm.ini");
        Files.write(ini.toPath(), Arrays.asList(
            "rmi.name=MiscTestSM",
            "rmi.registry.port=" + port,
            "services.serviceManager=rmi://localhost:" + port + "/MiscTestSM",
            "datasource.driver=org.hsqldb.jdbc.JDBCDriver",
            "datasource.url=" + url,
            "datasource.username=SA",
            "datasource.password=",
            "debug.class=com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink",
            "debug.mask=0",
            "debug.defaults=debug",
            "service.1=com.lordevik.tt.genSrv.Services.MiscService.MiscService",
            "service.1.startable=true"), Charset.defaultCharset());

        // the scripts as the GenericSqlLoader finds them from the repo root
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        VersionedSqlLoaderConfig config = new VersionedSqlLoaderConfig(url, "org.hsqldb.jdbc.JDBCDriver", "SA", "",
            "1", "1", System.getProperty("user.dir"), "HsqlDB");
        for (SqlFile f : config.getFileLoader().getSqlFiles()) {
            f.execute(db);
        }
        config.close();

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            MiscServiceConnection misc = new MiscServiceConnection();
            // the languages are written to PKF_MISC_LANGUE_CODES at start and read back from it
            assertEquals("en", misc.getLangueCodes().get(2).getLangueCode());
            misc.insertFrib7Versions("7.1", Arrays.asList("IDL_A"));
            assertEquals(Collections.singletonMap("7.1", Arrays.asList("IDL_A")), misc.getAllFrib7Versions());
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }
}
