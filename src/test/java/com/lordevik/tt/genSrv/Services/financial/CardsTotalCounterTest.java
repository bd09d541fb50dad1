/*
 * Creates the three collect tables directly in an in-memory HsqlDB, with one collect joined to two
 * card rows and one user-detail row. It resolves an accept-all filter into a CachedFilterResolver
 * and runs CardsTotalCounter over an ObservableConnection that wraps the plain JDBC connection.
 */
package com.lordevik.tt.genSrv.Services.financial;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Test;

/**
 * The card totals count a collect with several card rows once.
 */
public class CardsTotalCounterTest {

    @Test(timeout = 30000)
    public void aCollectWithTwoCardRowsIsSummedOnce() throws Exception {
        // try-with-resources closes the connection, and with it the in-memory tables, at the end
        // of the test.
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:cardstotal;sql.syntax_ora=true", "SA", "")) {
            Statement st = c.createStatement();
            st.executeUpdate("CREATE TABLE PKF_FS_COLLECT (COLLECT_ID INTEGER, FINE_AMOUNT INTEGER, FINE_NUMBER INTEGER, REMB_AMOUNT INTEGER, REMB_NUMBER INTEGER)");
            st.executeUpdate("CREATE TABLE PKF_FS_COLLECT_CARDS (COLLECT_ID INTEGER, CARD_TYPE INTEGER)");
            st.executeUpdate("CREATE TABLE PKF_FS_COLLECT_USER_DETAIL (COLLECT_ID INTEGER, PARK_AMOUNT INTEGER, PARK_NUMBER INTEGER,"
                    + " RELOAD_AMOUNT INTEGER, RELOAD_NUMBER INTEGER, STR_AMOUNT INTEGER, STR_NUMBER INTEGER)");
            st.executeUpdate("INSERT INTO PKF_FS_COLLECT VALUES (1, 10, 1, 0, 0)");
            st.executeUpdate("INSERT INTO PKF_FS_COLLECT_CARDS VALUES (1, 1)");
            st.executeUpdate("INSERT INTO PKF_FS_COLLECT_CARDS VALUES (1, 2)");
            st.executeUpdate("INSERT INTO PKF_FS_COLLECT_USER_DETAIL VALUES (1, 100, 2, 0, 0, 0, 0)");
            CachedFilterResolver resolver = new CachedFilterResolver(new PropertyReader(new Properties()), "");
            // resolve is called before the counter runs. The counter receives the resolver, not
            // the filter.
            resolver.resolve(new AcceptAllFdp());

            CollectTotalValues total = CardsTotalCounter.getTotalForFdp(resolver, new ObservableConnection(c), new QueryBuilder(null));
            // Collect 1 has a fine of 10 in 1 operation, and its detail row adds a park amount of
            // 100 in 2. Counted once, that gives 110 and 3; counted once per card row, it would
            // double to 220 and 6.
            assertEquals(Long.valueOf(110), total.get(ITotalIdentifier.TOTAL_AMOUNT));
            assertEquals(Long.valueOf(3), total.get(ITotalIdentifier.TOTAL_NUMBER));
            // ROW_COUNT is 1 for the single collect, not 2 for its two card rows.
            assertEquals(Long.valueOf(1), total.get(ITotalIdentifier.ROW_COUNT));
        }
    }
}
