/*
 * JUnit 3 checks of the equality contract for DataTable: the hash code must be stable across calls
 * and equal between two freshly built tables. Equality must be reflexive and false for null or for
 * an object of another type.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DataTable;

import junit.framework.TestCase;

/**
 * Test class of {@link DataTable}
 */
public class DataTableTest extends TestCase
{
    private DataTable m_dataTable = new DataTable();
    
    public void testHashCode()
    {
        assertEquals(m_dataTable.hashCode(), m_dataTable.hashCode());
        // Two default-built tables count as the same value, so they must hash alike.
        assertEquals(m_dataTable.hashCode(), new DataTable().hashCode());
    }
    
    public void testEquals()
    {
        assertTrue(m_dataTable.equals(m_dataTable));
        
        assertFalse(m_dataTable.equals(null));
        assertFalse(m_dataTable.equals(new Object()));       
    }
}
