/*
 * Opens a DataManager on an in-memory HSQLDB, creates and fills a table through its own
 * connection, names that table and checks getCount.
 */
package com.lordevik.tt.genSrv.tools.serverWatch;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;

import org.junit.Test;

/**
 * Counts the rows of a table the way the watch does at each period, on an in-memory HSQLDB.
 */
public class DataManagerTest {

    @Test(timeout = 30000)
    public void countsTheRowsOfTheWatchedTable() throws Exception {
        DataManager mgr = new DataManager("org.hsqldb.jdbc.JDBCDriver", "jdbc:hsqldb:mem:datamanagertest", "SA", "");
        try {
            mgr.getConnection().createStatement().execute("create table WATCHED (ID integer)");
            PreparedStatement insert = mgr.getConnection().prepareStatement("insert into WATCHED values (?)");
            for (int id = 1; id <= 3; id++) {
                insert.setInt(1, id);
                insert.executeUpdate();
            }
            mgr.setTableName("WATCHED");
            // Rows with ids 1 to 3 were inserted, so the count is 3.
            assertEquals(3, mgr.getCount());
        } finally {
            // Both calls are in finally, so a failed assertion still closes the connection and
            // cancels the manager.
            mgr.getConnection().close();
            mgr.cancel();
        }
    }
}
