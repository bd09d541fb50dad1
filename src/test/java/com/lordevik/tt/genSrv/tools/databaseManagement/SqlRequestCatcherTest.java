package com.lordevik.tt.genSrv.tools.databaseManagement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The catcher used for a second SQL: its matchers judge the clauses of that SQL, not the first.
 */
public class SqlRequestCatcherTest {

    @Test
    public void judgesTheFromClauseOfEachNewSql() {
        SqlRequestCatcher catcher = new SqlRequestCatcher(new Request());
        catcher.recordANew(new FromMatcher().with("t1"));

        assertTrue(catcher.eval("select a from t1 where x=1"));
        assertFalse(catcher.eval("select a from t2 where x=1"));
    }
}
