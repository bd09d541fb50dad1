/*
 * Checks that StatusDateReceivedFilter builds a ">" condition only from a start date and a "<"
 * condition only from an end date. The same filter is reinitialised with each FDP in turn, so the
 * asserts also show that each init replaces the bounds from the one before. Both a DateRangeFdp
 * and DateEmittedFDP instances are accepted by init.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.DateEmittedFDP;
import com.lordevik.tt.genSrv.Components.filter.StatusDateReceivedFilter;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.util.Date;

import junit.framework.TestCase;

/**
 * Tests for {@link StatusDateReceivedFilter}.
 */
public class StatusDateReceivedFilterTest
        extends TestCase
{
    /**
     * StatusDateReceivedFilterTest.
     */
    public StatusDateReceivedFilterTest()
    {
    }

    /**
     * testGetWhereClause.
     */
    public void testGetWhereClause()
    {
        // Only the start date is given, so the clause must contain ">" and no "<".
        DateRangeFdp dateRangeFdp = new DateRangeFdp(new Date(), null);
        StatusDateReceivedFilter statusDateReceivedFilter = new StatusDateReceivedFilter();
        statusDateReceivedFilter.init(dateRangeFdp, null);
        String where = statusDateReceivedFilter.getWhereClause();
        assertTrue(where.contains(">"));
        assertFalse(where.contains("<"));
        
        // Reinitialising with only an end date must clear the earlier start bound.
        statusDateReceivedFilter.init(new DateEmittedFDP(null, new Date()), null);
        where = statusDateReceivedFilter.getWhereClause();
        assertFalse(where.contains(">"));
        assertTrue(where.contains("<"));

        statusDateReceivedFilter.init(new DateEmittedFDP(new Date(), new Date()), null);
        where = statusDateReceivedFilter.getWhereClause();
        assertTrue(where.contains(">"));
        assertTrue(where.contains("<"));

        statusDateReceivedFilter.init(new DateEmittedFDP(null, null), null);
        where = statusDateReceivedFilter.getWhereClause();
        // Both dates null gives an empty string, not null.
        assertEquals("", where);
    }
}
