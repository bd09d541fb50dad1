package com.lordevik.tt.genSrv.Services.SighorImporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.VdpDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.UserAdministrator.PasswordAuthenticationData;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server with the SighorImporter service on an in-memory HSQLDB holding the tables of
 * HsqlDB/tables/PKF_SIGHOR.sql, and asks it for the machines of a user, as CmmTool does.
 */
public class SighorImporterServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void givesTheImportedMachinesOfTheUsersParks() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String url = "jdbc:hsqldb:mem:sighortest;sql.syntax_ora=true";
        File ini = new File(dir.getRoot(), "sm.ini");
        Files.write(ini.toPath(), Arrays.asList(
            "rmi.name=SighorTestSM",
            "rmi.registry.port=" + port,
            "services.serviceManager=rmi://localhost:" + port + "/SighorTestSM",
            "datasource.driver=org.hsqldb.jdbc.JDBCDriver",
            "datasource.url=" + url,
            "datasource.username=SA",
            "datasource.password=",
            "debug.class=com.lordevik.tt.genSrv.Components.Debug.ConsoleDebugSink",
            "debug.mask=0",
            "debug.defaults=debug",
            "service.1=com.lordevik.tt.genSrv.Services.SighorImporter.SighorImporterService",
            "service.1.startable=true"), Charset.defaultCharset());

        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/PKF_SIGHOR.sql").execute(db);
        db.initTransaction();
        // password "admin", SHA-1 in hex
        db.doUpdate("INSERT INTO PKF_SIGHOR_USER VALUES ('admin', 'd033e22ae348aeb5660fc2140aec35850c4da997', 1)");
        db.doUpdate("INSERT INTO HOROS VALUES ('00001234', 1, 5, 12, 'ROT', '01 EUR', 'A', 'DADA', '007V102A', 'Secteur', 1, 0, 'STRADA')");
        db.doUpdate("INSERT INTO HOROS VALUES ('00005678', 1, 5, 12, 'MIX', '02 EUR', 'B', 'BABA', '007V102A', 'Pile', 2, 1, 'STRADA')");
        db.doUpdate("INSERT INTO HOROS VALUES ('00009999', 2, 10, 3, 'ROT', '01 EUR', 'A', 'DADA', '007V200A', 'Pile', 1, 0, 'STRADA')");
        db.commit();

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            SighorImporterServiceConnection sighor = new SighorImporterServiceConnection(null);
            while (sighor.getLastImportDate() == null) {
                Thread.sleep(100);
            }
            HashMap devices = sighor.getDeviceListForUser(new PasswordAuthenticationData("admin", "admin"));
            assertEquals(new TreeSet<Object>(Arrays.asList("00001234", "00005678")), new TreeSet<Object>(devices.keySet()));
            List device = (List) devices.get("00005678");
            assertEquals("1", device.get(0));
            assertEquals("BABA", ((VdpDeviceParamAttr) device.get(1)).getMaint_zone());
            assertNull(sighor.getDeviceListForUser(new PasswordAuthenticationData("admin", "wrong")));
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }
}
