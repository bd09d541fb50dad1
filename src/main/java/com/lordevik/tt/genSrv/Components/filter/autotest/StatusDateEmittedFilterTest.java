/*
 * Checks that StatusDateEmittedFilter puts a ">" test in its where clause only when a start date
 * is set and a "<" test only when an end date is set. One filter is reinitialised four times, and
 * each expected clause depends only on the most recent init. With neither date set the clause is
 * an empty string, not null.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.DateEmittedFDP;
import com.lordevik.tt.genSrv.Components.filter.StatusDateEmittedFilter;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.util.Date;

import junit.framework.TestCase;

/**
 * Tests for {@link StatusDateEmittedFilter}.
 */
public class StatusDateEmittedFilterTest
        extends TestCase
{
    /**
     * StatusDateEmittedFilterTest.
     */
    public StatusDateEmittedFilterTest()
    {
    }
    
    /**
     * testGetWhereClause.
     */
    public void testGetWhereClause()
    {
        // Start date set, end date null, so only the lower-bound comparison is expected.
        DateRangeFdp dateRangeFdp = new DateRangeFdp(new Date(), null);
        StatusDateEmittedFilter statusDateEmittedFilter = new StatusDateEmittedFilter();
        statusDateEmittedFilter.init(dateRangeFdp, null);
        String where = statusDateEmittedFilter.getWhereClause();
        assertTrue(where.contains(">"));
        assertFalse(where.contains("<"));
        
        // Calling init again on the same filter must drop the earlier start date, because no ">"
        // may remain.
        statusDateEmittedFilter.init(new DateEmittedFDP(null, new Date()), null);
        where = statusDateEmittedFilter.getWhereClause();
        assertFalse(where.contains(">"));
        assertTrue(where.contains("<"));

        statusDateEmittedFilter.init(new DateEmittedFDP(new Date(), new Date()), null);
        where = statusDateEmittedFilter.getWhereClause();
        assertTrue(where.contains(">"));
        assertTrue(where.contains("<"));
        
        statusDateEmittedFilter.init(new DateEmittedFDP(null, null), null);
        where = statusDateEmittedFilter.getWhereClause();
        // With no bounds the result is "" rather than null.
        assertEquals("", where);
    }
}
