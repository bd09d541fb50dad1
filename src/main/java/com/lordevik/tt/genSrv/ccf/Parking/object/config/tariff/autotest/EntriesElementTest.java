/*
 * JUnit 3 checks of EntriesElement, a value holding a single open flag. The flag must read back
 * unchanged. Equality and hash code must follow it: two true elements are equal and hash alike,
 * while true and false differ in both.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;

import junit.framework.TestCase;

public class EntriesElementTest extends TestCase
{    
    private static final boolean OPEN = true;    
    
    private EntriesElement m_element = new EntriesElement(OPEN);
    
    public void testEntriesElement()
    {
        assertEquals(OPEN, m_element.isOpen());
    }
    
    public void testHashCode()
    {
        assertEquals(m_element.hashCode(), m_element.hashCode());
        assertEquals(m_element.hashCode(), new EntriesElement(OPEN).hashCode());
        // With one boolean field, the two possible values must hash differently.
        assertFalse(m_element.hashCode() == new EntriesElement(!OPEN).hashCode());
    }
    
    public void testEquals()
    {
        assertTrue(m_element.equals(m_element));
        
        assertFalse(m_element.equals(null));
        assertFalse(m_element.equals(new Object()));
        
        assertTrue(m_element.equals(new EntriesElement(OPEN)));
        assertFalse(m_element.equals(new EntriesElement(!OPEN)));
    }
}
