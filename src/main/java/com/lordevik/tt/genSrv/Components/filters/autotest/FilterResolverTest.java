/*
 * Checks that FilterResolver.processAccepted runs a query only when no AcceptNothingFdp is part of
 * the filter descriptor. A QueryExecutorTest stub replaces the database call and sets
 * m_isQueryExecuted, which setUp clears before each test; the tests then read that flag. An
 * AcceptNothingFdp alone or inside an AndFdp must stop the query, while a lone AcceptAllFdp must
 * let it run.
 */
package com.lordevik.tt.genSrv.Components.filters.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.CurrentEventDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.IResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.AcceptNothingFdp;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;

import java.sql.Connection;
import java.util.Collections;
import java.util.Properties;

import junit.framework.TestCase;

/**
 * Auto test of FilterResolver class
 *
 */
public class FilterResolverTest extends TestCase {

    private FilterResolver m_filterResolver;
    private boolean m_isQueryExecuted;
    private CurrentEventDBMapper m_currentEventDbMapper;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        m_isQueryExecuted = false;
        // Built from an empty Properties set and an empty string argument.
        m_filterResolver = new FilterResolver(new PropertyReader(new Properties()), "");
        m_currentEventDbMapper = new CurrentEventDBMapper(500, new QueryBuilder(null), null);
    }

    public void testNotProcessSqlRequestWithAcceptNothingFdpAndNoOtherFdp() throws Exception {
        m_filterResolver.processAccepted(new AcceptNothingFdp(), new QueryExecutorTest(null), m_currentEventDbMapper);
        assertEquals(false, m_isQueryExecuted);
    }

    public void testNotProcessSqlRequestWithAcceptNothingFdpAndOtherFdp() throws Exception {
        AndFdp filter = new AndFdp();
        filter.addFdp(new UniqueDeviceIdFDP(Collections.singletonList(33)));
        // One AcceptNothingFdp among the AND terms is expected to block the query, even with a
        // device id term and an accept-all term beside it.
        filter.addFdp(new AcceptNothingFdp());
        filter.addFdp(new AcceptAllFdp());

        m_filterResolver.processAccepted(filter, new QueryExecutorTest(null), m_currentEventDbMapper);
        assertEquals(false, m_isQueryExecuted);
    }

    public void testProcessSqlRequestWithoutAcceptNothingFdp() throws Exception {
        m_filterResolver.processAccepted(new AcceptAllFdp(), new QueryExecutorTest(null), m_currentEventDbMapper);
        assertEquals(true, m_isQueryExecuted);
    }

    /**
     * Inner class, so it writes the enclosing test's flag. Both executeQuery overloads are
     * overridden, so the flag is set whichever one the resolver calls, and neither uses the null
     * connection.
     */
    private class QueryExecutorTest extends QueryExecutor {
        public QueryExecutorTest(Connection connection) {
            super(connection);
        }

        public <T> int executeQuery(String request, T fetchedObject, boolean newConnection, IResultIterator<T> iterator) throws Exception {
            m_isQueryExecuted = true;
            return 1;
        }

        public <T> int executeQuery(String request, T fetchedObject, IResultIterator<T> iterator) throws Exception {
            m_isQueryExecuted = true;
            return 1;
        }
    }
}
