/*
 * Checks the SQL condition UniqueDeviceIdFilter builds from the device ids in a UniqueDeviceIdFDP.
 * No ids give a null clause, one id gives an equality, and several ids give an IN list in the
 * order given.
 */
package com.lordevik.tt.genSrv.Components.filter.autotest;

import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFilter;

import java.util.ArrayList;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Auto test of UniqueDeviceIdFilter class
 *
 */
public class UniqueDeviceIdFilterTest extends TestCase {

    /**
     * Created once per test object. JUnit 3 makes a new object for each test method, so every test
     * re-initialises a fresh filter.
     */
    UniqueDeviceIdFilter m_filter;

    public UniqueDeviceIdFilterTest() {
        m_filter = new UniqueDeviceIdFilter();
    }

    public void testGetWhereClauseZero() throws Exception {
        UniqueDeviceIdFDP fpd = new UniqueDeviceIdFDP(new ArrayList<Integer>());
        m_filter.init(fpd, null);
        assertNull(m_filter.getWhereClause());
    }

    public void testGetWhereClauseOne() throws Exception {
        UniqueDeviceIdFDP fpd = new UniqueDeviceIdFDP(Arrays.asList(53));
        m_filter.init(fpd, null);
        assertEquals("DEVICE_ID = 53", m_filter.getWhereClause());
    }

    public void testGetWhereClauseFew() throws Exception {
        UniqueDeviceIdFDP fpd = new UniqueDeviceIdFDP(Arrays.asList(53,57,143));
        m_filter.init(fpd, null);
        assertEquals("DEVICE_ID IN (53, 57, 143)", m_filter.getWhereClause());
    }


}
