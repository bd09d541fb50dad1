/*
 * Runs a forced age purge on an in-memory HSQLDB table. It checks that only rows both older than
 * the age and matching the purger's key value are deleted, and that the notifier is called before
 * and after the purge.
 */
package com.lordevik.tt.genSrv.Services.Purge;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.Test;

public class PurgeTest
{
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void forcedPurgeDeletesTheRowsOlderThanTheAgeOfTheRegisteredService() throws Exception
    {
        String url = "jdbc:hsqldb:mem:purge;sql.syntax_ora=true";
        Connection con = DriverManager.getConnection(url, "SA", "");
        con.createStatement().execute("CREATE TABLE PKF_T (ID INT, D TIMESTAMP, K INT)");
        PreparedStatement ins = con.prepareStatement("INSERT INTO PKF_T VALUES (?, ?, ?)");
        long now = System.currentTimeMillis();
        // Each row is id, timestamp, K: row 1 is 20 days old with K 1, row 2 only 5 days old with
        // K 1, and row 3 20 days old but with K 2.
        long[][] rows = { { 1, now - 20 * DAY, 1 }, { 2, now - 5 * DAY, 1 }, { 3, now - 20 * DAY, 2 } };
        for (long[] row : rows)
        {
            ins.setInt(1, (int) row[0]);
            ins.setTimestamp(2, new Timestamp(row[1]));
            ins.setInt(3, (int) row[2]);
            ins.executeUpdate();
        }
        final ObservableConnection db = new ObservableConnection(con);
        db.setDatabase(null, url);
        db.setLogin("SA", "");
        // The anonymous Purge supplies the test's connection, drops debug output and turns any
        // logged exception into a test failure instead of hiding it.
        Purge purge = new Purge()
        {
            public ObservableConnection getDb()
            {
                return db;
            }

            public void debug(long level, String s)
            {
            }

            public void logEvent(Throwable t)
            {
                throw new AssertionError(t);
            }
        };
        final StringBuilder notified = new StringBuilder();
        PurgerList purgers = new PurgerList(new PurgeNotifier()
        {
            public void beforePurge()
            {
                notified.append("before ");
            }

            public void afterPurge()
            {
                notified.append("after");
            }
        });
        // an age purger and a period purger; only the age one applies an age
        purgers.addTimePurger("PKF_T", new DbField("PKF_T", "D"), new DbField[] { new DbField("PKF_T", "K") }, new Object[] { 1 });
        purge.registerService("svc", purgers);
        // AgePurgeDescr(10, 0, 0) sets an age between the 5 and 20 days of the rows. Only row 1
        // matches both the age and K = 1, so ids 2 and 3 remain and read back as "23".
        purge.setPurgeDescriptor("svc", new AgePurgeDescr(10, 0, 0));

        purge.forcePurge("svc");

        ResultSet rs = con.createStatement().executeQuery("SELECT ID FROM PKF_T ORDER BY ID");
        StringBuilder left = new StringBuilder();
        while (rs.next())
        {
            left.append(rs.getInt(1));
        }
        assertEquals("23", left.toString());
        assertEquals("before after", notified.toString());
    }
}
