/*
 * Checks how StatusTypeFilter turns the status types held by its StatusTypeFDP into an SQL IN
 * clause on the current-status table's STATUS_ID column. setUp initialises the filter with an
 * empty FDP, and each test then adds types to that same FDP. The asserts expect types added after
 * init to show up in the clause, so the filter keeps reading from the FDP it was given.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.StatusTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.StatusTypeFilter;
import com.lordevik.tt.genSrv.Services.StatusService.StatusType;

import junit.framework.TestCase;

/**
 * Test case for {@link StatusTypeFilter} class.
 */
public class StatusTypeFilterTest
        extends TestCase
{

    private StatusTypeFilter m_statusTypeFilter;
    private StatusTypeFDP m_statusTypeFdp;

    @Override
    protected void setUp()
        throws Exception
    {
        super.setUp();

        m_statusTypeFilter = new StatusTypeFilter();
        m_statusTypeFdp = new StatusTypeFDP();

        // init runs before any type is added; the tests depend on later additions still being
        // seen.
        m_statusTypeFilter.init(m_statusTypeFdp, null);
    }

    /**
     * Test getWhereClause method.
     */
    public void testGetWhereClauseWithTwoStatusTypes()
    {
        addStatusType(3010);
        addStatusType(3013);

        String whereClause = m_statusTypeFilter.getWhereClause();
        // The two ids are listed comma-separated in the order they were added.
        assertEquals("PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID IN " + "(3010, 3013)", whereClause);
    }

    /**
     * Test getWhereClause method.
     */
    public void testGetWhereClauseWithOneStatusType()
    {
        addStatusType(3011);

        String whereClause = m_statusTypeFilter.getWhereClause();
        assertEquals("PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID IN (3011)", whereClause);
    }

    /**
     * Test getWhereClause method.
     */
    public void testGetWhereClauseWithNoStatusType()
    {
        // With no status types the filter returns null, not an empty string or an empty IN list.
        assertNull(m_statusTypeFilter.getWhereClause());
    }

    /**
     * Wraps the numeric id in a StatusType and adds it to the FDP shared with the filter.
     */
    private void addStatusType(int statusTypeId)
    {
        m_statusTypeFdp.addStatusType(new StatusType(statusTypeId));
    }
}
