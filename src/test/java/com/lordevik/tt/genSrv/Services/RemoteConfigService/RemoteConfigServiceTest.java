package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.ConfigStatusFdp;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout.StandardConfigEditor;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.StandardPreparedConfig;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the RemoteConfigService on the tables of HsqlDB/tables/ADM.sql,
 * PKF_MISC.sql and PKF_RCS.sql and the parameter types of data/rcsParams.ini, and reads through its
 * connection the three translated lists and a shipped parameter type with its class and editor; and
 * finds a configuration status by its verification status.
 */
public class RemoteConfigServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void answersTheTranslatedListsAndTheShippedParamTypes() throws Exception {
        int port = freePort();
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "RcsTestSM", port,
            "jdbc:hsqldb:mem:rcstest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService",
            "service.1.startable=true",
            "service.1.tree.id=PARK",
            "service.1.parameterFile=data/rcsParams.ini");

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

    @Test(timeout = 60000)
    public void findsAConfigStatusByItsVerificationStatus() throws Exception {
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "RcsTestSM", freePort(),
            "jdbc:hsqldb:mem:rcsstatustest;sql.syntax_ora=true",
            "service.1=com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService",
            "service.1.startable=true",
            "service.1.tree.id=PARK",
            "service.1.parameterFile=data/rcsParams.ini");
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/ADM.sql").execute(db);
        new SqlFile("HsqlDB/tables/PKF_MISC.sql").execute(db);
        new SqlFile("HsqlDB/tables/PKF_RCS.sql").execute(db);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            db.executeUpdate("INSERT INTO PKF_RCS_CONFIG_SUBSETS VALUES (1, SYSDATE, SYSDATE, SYSDATE, 'op', SYSDATE)");
            PreparedStatement status = db.getConnection().prepareStatement(
                "INSERT INTO PKF_RCS_CONFIG_STATUS_CURRENT VALUES (1, ?, 1, SYSDATE, 6, 10, 0, 0, SYSDATE, 0)");   // applied, verification OK
            status.setInt(1, StandardPreparedConfig.PARAM_TYPE_ID);
            status.executeUpdate();
            assertEquals(1, new RemoteConfigServiceConnection().getConfigStatuses(
                new ConfigStatusFdp(Arrays.asList(VerificationStatus.OK.getStatusId()))).retrieveAllData().size());
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }
}
