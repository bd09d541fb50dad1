/*
 * JUnit 3 checks of DayTable, a table of Day objects keyed by an integer index. A new table must
 * define no indices. Two tables must become unequal, with different hashes, as soon as only one
 * holds a day at index 1, and equal again once both hold an equal day there.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;

import junit.framework.TestCase;

/**
 * Test class of {@link DayTable}
 */
public class DayTableTest extends TestCase
{
    private DayTable m_dayTable = null;

    /**
     * Called before each test method
     * @throws java.lang.Exception
     */
    protected void setUp() throws Exception
    {
        // Rebuilt before each test, so days put in one test never carry over to another.
        m_dayTable = new DayTable();
    }
    
    public void testDayTable()
    {
        assertEquals(0, m_dayTable.definedDayIndex().size());
    }
    
    public void testHashCode()
    {
        assertEquals(m_dayTable.hashCode(), m_dayTable.hashCode());
        final DayTable dayTable = new DayTable();
        
        dayTable.putDay(1, new Day(EntriesElement.class));
        // Only dayTable has a day at index 1, so the hashes must differ.
        assertFalse(m_dayTable.hashCode() == dayTable.hashCode());
        
        m_dayTable.putDay(1, new Day(EntriesElement.class));
        // Both tables now hold a freshly built Day of the same element type at index 1, so the
        // hashes must match. This needs Day to hash by content.
        assertEquals(m_dayTable.hashCode(), dayTable.hashCode());
    }   
    
    public void testEquals()
    {
        assertTrue(m_dayTable.equals(m_dayTable));
        
        assertFalse(m_dayTable.equals(null));
        assertFalse(m_dayTable.equals(new Object()));
        
        final DayTable dayTable = new DayTable();
        dayTable.putDay(1, new Day(EntriesElement.class));
        
        assertFalse(m_dayTable.equals(dayTable));
        
        m_dayTable.putDay(1, new Day(EntriesElement.class));
        // The two Day objects are separate instances, so this passes only if DayTable compares its
        // days by value.
        assertTrue(m_dayTable.equals(dayTable));
    }
}
