package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout.StandardConfigEditor;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.StandardPreparedConfig;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the RemoteConfigService on the tables of HsqlDB/tables/ADM.sql,
 * PKF_MISC.sql and PKF_RCS.sql and the parameter types of data/rcsParams.ini, and reads through its
 * connection the three translated lists and a shipped parameter type with its class and editor.
 */
public class RemoteConfigServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void answersTheTranslatedListsAndTheShippedParamTypes() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File ini = new File(dir.getRoot(), "sm.ini");
        Files.write(ini.toPath(), Arrays.asList(
            "rmi.name=RcsTestSM",
            "rmi.registry.port=" + port,
            "services.serviceManager=rmi://localhost:" + port + "/RcsTestSM",
            "datasource.driver=org.hsqldb.jdbc.JDBCDriver",
            "datasource.url=jdbc:hsqldb:mem:rcstest;sql.syntax_ora=true",
            "datasource.username=SA",
            "datasource.password=",
            "debug.class=com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink",
            "debug.mask=0",
            "debug.defaults=debug",
            "service.1=com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService",
            "service.1.startable=true",
            "service.1.tree.id=PARK",
            "service.1.parameterFile=data/rcsParams.ini"), Charset.defaultCharset());

        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/ADM.sql").execute(db);
        new SqlFile("HsqlDB/tables/PKF_MISC.sql").execute(db);
        new SqlFile("HsqlDB/tables/PKF_RCS.sql").execute(db);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            RemoteConfigServiceConnection rcs = new RemoteConfigServiceConnection();
            Locale gb = new Locale("en", "GB");
            assertEquals("Standard", rcs.getTranslatedParamTypes(gb).get(StandardPreparedConfig.PARAM_TYPE_ID));
            assertEquals("Applied", rcs.getTranslatedStatuses(gb).get(DownloadStatus.APPLIED.getStatusId()));
            assertEquals("English", rcs.getTranslatedLangueCodes(gb).get(2));

            ParamType standard = rcs.getParamType(StandardPreparedConfig.PARAM_TYPE_ID);
            assertEquals(StandardPreparedConfig.class, standard.getConfigClass());
            assertEquals(StandardConfigEditor.class, standard.getConfigEditorClass());
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }
}
