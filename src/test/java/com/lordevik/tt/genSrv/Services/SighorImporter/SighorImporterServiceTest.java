/*
 * Writes a server ini with both services, fills the tables from the two scripts, inserts three
 * machines and starts the server. The first two machines share the values 1, 5, 12; the third has
 * 2, 10, 3. The test then creates user alice with a password and a park filter, and waits for the
 * importer's first import. It checks that her credentials give exactly the first two machines,
 * while a wrong password or an unknown user gives null.
 */
package com.lordevik.tt.genSrv.Services.SighorImporter;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.insert;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.ParkFdp;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.VdpDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Services.UserAdministrator.HashedCredentials;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.PasswordAuthenticationData;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server with the UserAdministrator and the SighorImporter service on an in-memory HSQLDB
 * holding the tables of HsqlDB/tables/ADM.sql and PKF_SIGHOR.sql, gives a user a password and a park
 * filter, and asks the service for the machines of that user, as CmmTool does.
 */
public class SighorImporterServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void givesTheImportedMachinesOfTheUsersParks() throws Exception {
        int port = freePort();
        String url = "jdbc:hsqldb:mem:sighortest;sql.syntax_ora=true";
        // The trailing slash lets the serial file names be appended directly.
        String store = dir.getRoot().getPath() + "/";
        // The UserAdministrator keeps its user, group and FDP stores in serial files under the
        // temporary folder.
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "SighorTestSM", port, url,
            "service.1=com.lordevik.tt.genSrv.Services.SighorImporter.SighorImporterService",
            "service.1.startable=true",
            "service.2=com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdministrator",
            "service.2.startable=true",
            "service.2.userPropertiesStore.serialFile=" + store + "user.ser",
            "service.2.groupPropertiesStore.serialFile=" + store + "group.ser",
            "service.2.fdpStore.serialFile=" + store + "fdp.ser",
            "service.2.newUserLocale=en_GB");

        // The test's connection takes its database settings from the same ini the server reads.
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        // The script paths are relative to the working directory.
        new SqlFile("HsqlDB/tables/ADM.sql").execute(db);
        new SqlFile("HsqlDB/tables/PKF_SIGHOR.sql").execute(db);
        // The rows are committed before the server starts, so its own connections see them.
        db.initTransaction();
        // The thirteen placeholders are filled three times, one row per machine. Each row's eighth
        // value, such as BABA, is read back later through getMaint_zone.
        insert(db.getConnection(), "INSERT INTO HOROS VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            "00001234", 1, 5, 12, "ROT", "01 EUR", "A", "DADA", "007V102A", "Secteur", 1, 0, "STRADA",
            "00005678", 1, 5, 12, "MIX", "02 EUR", "B", "BABA", "007V102A", "Pile", 2, 1, "STRADA",
            "00009999", 2, 10, 3, "ROT", "01 EUR", "A", "DADA", "007V200A", "Pile", 1, 0, "STRADA");
        db.commit();

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try {
            // The in-process service object is used directly, so the user is created without a
            // remote call.
            IUserAdministrator admin = (IUserAdministrator) sm.getService("UserAdmin", Locale.getDefault()).getInProcessService();
            IUser user = admin.createUser(0);
            // The password is set on the next line, on the user's hashed credentials; name and
            // password are what the lookups below authenticate with.
            user.setName("alice");
            ((HashedCredentials) user.getAuthenticationData()).setPassword("secret");
            Park park = new Park();
            park.setCode("1");
            FDPAssignList fdps = new FDPAssignList();
            // One park filter holding the park with code "1", stored under the fdpList property.
            fdps.add(new ParkFdp(new ArrayList<Park>(Arrays.asList(park))));
            user.putProperty("fdpList", fdps);
            // The user counts for authentication only after it is saved.
            admin.saveUser(user);

            SighorImporterServiceConnection sighor = new SighorImporterServiceConnection(null);
            // Polls every 100 ms until the importer reports a first import; if none comes, the
            // 60-second test timeout ends the wait.
            while (sighor.getLastImportDate() == null) {
                Thread.sleep(100);
            }
            HashMap devices = sighor.getDeviceListForUser(new PasswordAuthenticationData("alice", "secret"));
            // Only 00001234 and 00005678 are returned; 00009999 is left out.
            assertEquals(new TreeSet<Object>(Arrays.asList("00001234", "00005678")), new TreeSet<Object>(devices.keySet()));
            List device = (List) devices.get("00005678");
            // The first element of the machine's list is "1", the same as the filter's park code;
            // the second holds its parameter attributes.
            assertEquals("1", device.get(0));
            assertEquals("BABA", ((VdpDeviceParamAttr) device.get(1)).getMaint_zone());
            // The password check is case-sensitive, and an unknown user also gets null.
            assertNull(sighor.getDeviceListForUser(new PasswordAuthenticationData("alice", "Secret")));
            assertNull(sighor.getDeviceListForUser(new PasswordAuthenticationData("bob", "secret")));
        } finally {
            // The server is shut down and awaited before the test's own connection is disposed.
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }
}
