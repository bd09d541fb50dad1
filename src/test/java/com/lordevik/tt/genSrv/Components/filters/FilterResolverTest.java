/*
 * Resolves an OrFdp that holds an AcceptNothingFdp and an AcceptAllFdp through FilterResolver. Its
 * QueryExecutor stub only counts calls in m_queries, and the test asserts that exactly one query
 * ran.
 */
package com.lordevik.tt.genSrv.Components.filters;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentEventDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.AcceptNothingFdp;

import java.util.Properties;

import org.junit.Test;

/**
 * An OR with one accept-nothing branch still queries the data base for its other branches.
 */
public class FilterResolverTest
{
    /**
     * Incremented by the executor stub; JUnit builds a new test object for each test, so the count
     * starts at 0.
     */
    private int m_queries;

    @Test
    public void anOrWithAnAcceptNothingBranchStillQueries() throws Exception
    {
        OrFdp or = new OrFdp();
        or.addFdp(new AcceptNothingFdp());
        or.addFdp(new AcceptAllFdp());
        new FilterResolver(new PropertyReader(new Properties()), "").processAccepted(or,
            new QueryExecutor(null) {
                public <T> int executeQuery(String request, T fetched, IResultIterator<T> it) {
                    return ++m_queries;
                }
            }, new CurrentEventDBMapper(500, new QueryBuilder(null), null));
        // Zero here would mean the accept-nothing branch made the whole OR skip querying.
        assertEquals(1, m_queries);
    }
}
