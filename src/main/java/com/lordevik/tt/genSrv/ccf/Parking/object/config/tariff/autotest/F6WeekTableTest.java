/*
 * JUnit 3 check that an F6WeekTable built from an F6b tariff object defines at least one line
 * name. The tariff is created once in the constructor. A new week table is built around it before
 * each test.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F6WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.TestCase;

/**
 * Test class of {@link F6WeekTable}
 */
public class F6WeekTableTest extends TestCase
{
    private StandardF6TariffObject m_tariff = null;
    private F6WeekTable m_weekTable = null;
    
    /**
     * @throws java.lang.Exception
     */
    public F6WeekTableTest() throws Exception
    {
        // Built in the constructor; JUnit 3 creates a new test instance for each test method, so
        // each test still gets its own tariff.
        m_tariff = new StandardF6bTariffObject(24, 1, 0x101, 2, true, true, false, true, false, false, new F7DeviceId("h1", 1, "1"));
    }

    /**
     * @throws java.lang.Exception
     */
    protected void setUp() throws Exception
    {
        m_weekTable = new F6WeekTable(m_tariff);
    }

    public void testF6WeekTable()
    {       
        // Only checks that at least one line name exists. It does not check the names or how many
        // there are.
        assertTrue(m_weekTable.getLineNameIterator().hasNext());
    }
}
