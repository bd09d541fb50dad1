/*
 * Gets the life-alarm SQL of CheckLifeAlarmJob by reflection and runs it on an in-memory HSQLDB
 * table holding three events. It checks that the query returns one row per device, with the date
 * of that device's last life alarm.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.Test;

public class CheckLifeAlarmJobTest
{
    @Test
    public void lifeAlarmQueryGivesTheLastLifeAlarmOfEachDevice() throws Exception
    {
        Method createRequest = CheckLifeAlarmJob.class.getDeclaredMethod("createRequest");
        createRequest.setAccessible(true);
        // The job is built with null, since only its SQL text is needed.
        String request = (String) createRequest.invoke(new CheckLifeAlarmJob(null));

        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:checkLifeAlarm;sql.syntax_ora=true", "SA", ""))
        {
            Statement st = c.createStatement();
            // These three columns are enough for the query to run.
            st.execute("CREATE TABLE PKF_AS_EVENTS_CURRENT (DEVICE_ID INTEGER NOT NULL, EVENT_TYPE_ID INTEGER NOT NULL, DATE_DEVICE TIMESTAMP)");
            st.execute("INSERT INTO PKF_AS_EVENTS_CURRENT VALUES (1, 24832, TIMESTAMP '2020-01-01 10:00:00')");
            st.execute("INSERT INTO PKF_AS_EVENTS_CURRENT VALUES (1, 24833, TIMESTAMP '2020-01-01 11:00:00')");
            st.execute("INSERT INTO PKF_AS_EVENTS_CURRENT VALUES (2, 1011, TIMESTAMP '2020-01-01 12:00:00')");

            // Device 1 gives one row with LAST_DATE 11:00, the later of its two events; device 2,
            // with event type 1011, gives no row.
            ResultSet rs = st.executeQuery(request);
            assertTrue(rs.next());
            assertEquals(1, rs.getInt("DEVICE_ID"));
            assertEquals(Timestamp.valueOf("2020-01-01 11:00:00"), rs.getTimestamp("LAST_DATE"));
            assertFalse(rs.next());
        }
    }
}
