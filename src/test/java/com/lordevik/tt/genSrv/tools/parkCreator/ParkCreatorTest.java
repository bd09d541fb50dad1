/*
 * Creates the tree tables in an in-memory HSQLDB and writes a ParkCreator ini asking for one park,
 * zone and circuit, devices at root, park and circuit level, and the connection settings of that
 * same database. It then runs the creator and checks the element count, one parent link and the
 * perfMonitor.ini the creator writes.
 */
package com.lordevik.tt.genSrv.tools.parkCreator;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.dataSource;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the ParkCreator on an in-memory HSQLDB named by its ini (driver, url, user, password) with the
 * park tree tables of HsqlDB/tables/PKF_TM.sql.
 */
public class ParkCreatorTest {

    private static final String URL = "jdbc:hsqldb:mem:parkcreatortest;sql.syntax_ora=true";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void removeOutput() {
        // written to the working directory by the ParkCreator
        new File("perfMonitor.ini").delete();
    }

    @Test(timeout = 60000)
    public void fillsTheTreeOfTheDataBaseOfItsIni() throws Exception {
        // This connection creates the schema and stays open until the checks are done, then it is
        // disposed in finally.
        ObservableConnection db = new ObservableConnection(new PropertyReader(dataSource(URL)), false);
        new SqlFile("HsqlDB/tables/PKF_TM.sql").execute(db);

        File ini = new File(dir.getRoot(), "parkCreator.ini");
        // The ini asks for one root F5, one park F6, and two F5 and one F6 per circuit. The
        // password= line gives SA's empty password.
        Files.write(ini.toPath(), Arrays.asList(
            "parkByRoot=1", "zoneByPark=1", "circByZone=1", "f5DevByCirc=2", "f6DevByCirc=1",
            "f5DevByRoot=1", "f6DevByPark=1",
            "driver=org.hsqldb.jdbc.JDBCDriver", "url=" + URL, "user=SA", "password="), Charset.defaultCharset());

        new ParkCreator(ini.getPath()).go();

        try (Connection c = DriverManager.getConnection(URL, "SA", "")) {
            // root, 1 root F5, park, park F6, zone, circuit, 2 F5 and 1 F6 of the circuit
            ResultSet r = c.createStatement().executeQuery("select count(*) from PKF_TM_ELEMENT");
            r.next();
            assertEquals(9, r.getInt(1));
            PreparedStatement parent = c.prepareStatement("select PARENT_ELEMENT_ID from PKF_TM_ELEMENTS_RELATIONS where ELEMENT_ID=?");
            // This checks one parent link: element 6 must hang under element 5.
            parent.setInt(1, 6);
            r = parent.executeQuery();
            r.next();
            assertEquals(5, r.getInt(1));
        } finally {
            db.dispose();
        }
        // The whole list is compared, so both the order and the count of lines matter.
        assertEquals(Arrays.asList("park.0.device.frib5.1=1", "park.1=1", "park.1.device.frib6.1=2",
            "park.1.device.frib5.1=3", "park.1.device.frib5.2=4", "park.1.device.frib6.2=5"),
            Files.readAllLines(new File("perfMonitor.ini").toPath()));
    }
}
