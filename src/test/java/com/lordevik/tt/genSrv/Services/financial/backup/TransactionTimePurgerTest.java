/*
 * Checks which rows the time purger reads for its backup. The test creates a table with two rows,
 * one timestamp before the limit and one after it. It hands the purger a host context whose data
 * base is the test's own connection, then calls processBackup with the limit and expects one row
 * back.
 */
package com.lordevik.tt.genSrv.Services.financial.backup;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.JunitHostContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.Test;

/**
 * The backup of a time purge reads the rows that the purge would delete: the rows at or before the limit.
 */
public class TransactionTimePurgerTest {

    @Test(timeout = 30000)
    public void backupReadsTheRowsToPurge() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:timepurger;sql.syntax_ora=true", "SA", "")) {
            final ObservableConnection db = new ObservableConnection(c);
            Statement st = c.createStatement();
            st.executeUpdate("CREATE TABLE PKF_FS_OLD (ID INTEGER, TR_DATE TIMESTAMP)");
            st.executeUpdate("INSERT INTO PKF_FS_OLD VALUES (1, TIMESTAMP '2001-01-01 00:00:00')");
            st.executeUpdate("INSERT INTO PKF_FS_OLD VALUES (2, TIMESTAMP '2030-01-01 00:00:00')");
            // The anonymous context overrides only getDb, so the purger reads through the test's
            // connection.
            JunitHostContext host = new JunitHostContext() {
                @Override
                public ObservableConnection getDb() {
                    return db;
                }
            };
            // The DbField names the timestamp column that is compared against the limit.
            TransactionTimePurger purger = new TransactionTimePurger("PKF_FS_OLD", new DbField("PKF_FS_OLD", "TR_DATE", DbField.TIMESTAMP));

            // Row 1's timestamp lies before the limit and row 2's after it, so only row 1 is read
            // and the size is 1.
            assertEquals(1, purger.processBackup(Timestamp.valueOf("2010-01-01 00:00:00"), host).size());
        }
    }
}
