/*
 * Builds the tree and event log tables in an in-memory HSQLDB and fills a root, a park, an F6
 * device under the park and an F5 device under the root. It logs three events, runs a full
 * extraction to a CSV file and compares the file's data lines.
 */
package com.lordevik.tt.genSrv.tools.dataExtractor;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.insert;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.dataSource;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Extracts the event counts of the events log table (readInCurrentTable=false) of HsqlDB/tables/PKF_AS.sql
 * for the devices of a small park tree, on an in-memory HSQLDB.
 */
public class DataExtractorTest {

    /**
     * sql.syntax_ora=true puts HSQLDB in Oracle syntax mode. The extractor's ini uses the same
     * URL, so both connections reach the same in-memory database.
     */
    private static final String URL = "jdbc:hsqldb:mem:dataextractortest;sql.syntax_ora=true";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void countsTheEventsOfTheLogPerDeviceAndType() throws Exception {
        // This connection creates and fills the schema and is disposed only in the finally, after
        // the extraction.
        ObservableConnection db = new ObservableConnection(new PropertyReader(dataSource(URL)), false);
        new SqlFile("HsqlDB/tables/PKF_TM.sql").execute(db);
        new SqlFile("HsqlDB/tables/PKF_AS.sql").execute(db);
        String parking = "com.lordevik.tt.genSrv.Services.TreeManager.parking.";
        Connection con = db.getConnection();
        // Values are given flat, two per row here, which makes four class rows of id and class
        // name.
        insert(con, "insert into PKF_TM_CLASSES values (?, ?)",
            0, parking + "Root", 1, parking + "Park", 4, parking + "F5Device", 5, parking + "F6Device");
        // Element ids 1 to 4 are the root, park code 7, F6 code 11 of class 5 and F5 code 5 of
        // class 4.
        insert(con, "insert into PKF_TM_ELEMENT (ELEMENT_ID, ELEMENT_CODE, ELEMENT_DESC, CLASS_ID) values (?, ?, ?, ?)",
            1, "0", "Root", 0, 2, "7", "Park 7", 1, 3, "11", "F6 11", 5, 4, "5", "F5 5", 4);
        // In tree 1 the root is its own parent, the park and F5 5 hang under the root, and F6 11
        // hangs under the park.
        insert(con, "insert into PKF_TM_ELEMENTS_RELATIONS (TREE_ID, ELEMENT_ID, PARENT_ELEMENT_ID) values (?, ?, ?)",
            1, 1, 1, 1, 2, 1, 1, 3, 2, 1, 4, 1);
        // Device 3 logs type 100 twice and device 4 logs type 200 once.
        insert(con, "insert into PKF_AS_EVENTS_LOG (DEVICE_ID, EVENT_TYPE_ID) values (?, ?)", 3, 100, 3, 100, 4, 200);
        Properties ini = new Properties();
        ini.setProperty("driver", "org.hsqldb.jdbc.JDBCDriver");
        ini.setProperty("url", URL);
        ini.setProperty("user", "SA");
        ini.setProperty("pwd", "");
        // The path has no extension, and the extractor's file is read back with .csv added.
        String csv = new File(dir.getRoot(), "events").getPath();

        try {
            new DataExtractor(csv, false, DataExtractor.FULL_EXTRACTION, new PropertyReader(ini)).extract();
        } finally {
            // dispose runs even if the extraction throws.
            db.dispose();
        }

        List<String> lines = Files.readAllLines(new File(csv + ".csv").toPath());
        // The header line is skipped. The columns are type 100, type 200 and total: F5 5 has
        // 0+1=1, F6 11 has 2+0=2, and the Total row sums to 2, 1 and 3. The F6 label also carries
        // its park code 7.
        assertEquals(Arrays.asList("F5:5V0(0);0;1;1", "F6:11:7;2;0;2", "Total;2;1;3"), lines.subList(1, lines.size()));
    }
}
