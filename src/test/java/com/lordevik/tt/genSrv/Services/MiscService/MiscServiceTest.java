package com.lordevik.tt.genSrv.Services.MiscService;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.loadHsqlDbScripts;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;

import java.io.File;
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
        int port = freePort();
        String url = "jdbc:hsqldb:mem:misctest;sql.syntax_ora=true";
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "MiscTestSM", port, url,
            "service.1=com.lordevik.tt.genSrv.Services.MiscService.MiscService",
            "service.1.startable=true");

        // the scripts as the GenericSqlLoader finds them from the repo root
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        // The tables must exist before the server starts, as the service writes its languages at
        // start.
        loadHsqlDbScripts(db, url);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            MiscServiceConnection misc = new MiscServiceConnection();
            // the languages are written to PKF_MISC_LANGUE_CODES at start and read back from it
            assertEquals("en", misc.getLangueCodes().get(2).getLangueCode());
            // The fresh database holds no versions, so after this insert the map has exactly this
            // one entry.
            misc.insertFrib7Versions("7.1", Arrays.asList("IDL_A"));
            assertEquals(Collections.singletonMap("7.1", Arrays.asList("IDL_A")), misc.getAllFrib7Versions());
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            // Disposed only after the server has shut down and stopped using the database.
            db.dispose();
        }
    }
}
