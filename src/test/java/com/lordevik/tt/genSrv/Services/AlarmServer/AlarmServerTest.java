/*
 * Writes an sm.ini for a single AlarmServer service on an in-memory HSQLDB, creates the ADM and
 * PKF_AS tables through a separate connection before the server starts, then starts the
 * ServiceManager and raises alarm 1030 for device 42 through AlarmServerConnection. It polls
 * PKF_AS_EVENTS_CURRENT until a row appears and checks device, event type, timestamp, extra text,
 * agent code and acked flag together as one string. The finally block stops the server and waits
 * for it before disposing of the setup connection.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

import static com.lordevik.tt.genSrv.ServiceManager.TestServers.freePort;
import static com.lordevik.tt.genSrv.ServiceManager.TestServers.writeIni;
import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManager;
import com.lordevik.tt.genSrv.tools.GenericSqlLoader.SqlFile;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server in-process with the AlarmServer on the PKF_AS tables of HsqlDB/tables/PKF_AS.sql,
 * with the categories and event types they ship, raises the RemoteConfigService's alarm 1030 through
 * the AlarmServerConnection, as the TimeService and RemoteConfigService do, and finds it among the
 * current events.
 */
public class AlarmServerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test(timeout = 60000)
    public void storesAnInternalAlarmAsACurrentEvent() throws Exception {
        int port = freePort();
        // The same url goes to the ini, the setup connection and the direct JDBC connection, so
        // all three reach one in-memory database.
        String url = "jdbc:hsqldb:mem:astest;sql.syntax_ora=true";
        File ini = writeIni(new File(dir.getRoot(), "sm.ini"), "AsTestSM", port, url,
            "service.1=com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer",
            "service.1.startable=true",
            "service.1.tree.id=PARK",
            "service.1.sendEventsToFilterService=false");

        // This connection is built from the ini, so it opens the url written there.
        ObservableConnection db = new ObservableConnection(new PropertyReader(ini.getPath()));
        new SqlFile("HsqlDB/tables/ADM.sql").execute(db);
        new SqlFile("HsqlDB/tables/PKF_AS.sql").execute(db);

        ServiceManager sm = new ServiceManager(ini.getPath());
        sm.start();
        try (Connection c = DriverManager.getConnection(url, "SA", ""); Statement st = c.createStatement()) {
            // Cutting to whole seconds, for example 1234567 ms to 1234000, keeps the equals check
            // on DATE_DEVICE from depending on sub-second digits.
            Timestamp when = new Timestamp(System.currentTimeMillis() / 1000 * 1000);
            new AlarmServerConnection().insertInternalAlarm(42, 1030, "clock off", 7L, when);

            String query = "SELECT DEVICE_ID, EVENT_TYPE_ID, DATE_DEVICE, MORE_DATA, AGENT_CODE, ACKED FROM PKF_AS_EVENTS_CURRENT";
            String row = null;
            // The loop has no limit of its own; if no row ever appears, the 60-second test timeout
            // ends it.
            while (row == null) {
                Thread.sleep(100);
                try (ResultSet rs = st.executeQuery(query)) {
                    if (rs.next()) {
                        row = rs.getInt(1) + " " + rs.getInt(2) + " " + rs.getTimestamp(3).equals(when) + " "
                            + rs.getString(4) + " " + rs.getLong(5) + " " + rs.getInt(6);
                    }
                }
            }
            // The word true is the timestamp comparison, and the final 0 is the ACKED value of an
            // alarm nobody has acknowledged.
            assertEquals("42 1030 true clock off 7 0", row);
        } finally {
            sm.shutdown(false);
            sm.waitForShutdown();
            db.dispose();
        }
    }
}
