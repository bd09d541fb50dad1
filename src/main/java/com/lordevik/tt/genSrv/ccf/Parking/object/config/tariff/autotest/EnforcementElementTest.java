/*
 * JUnit 3 checks of EnforcementElement, a value holding one integer threshold. The getter must
 * return the threshold passed in. Equality and hash code must follow the threshold, so THRESHOLD
 * and THRESHOLD + 1 (15 and 16) must give unequal elements with different hashes.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;

import junit.framework.TestCase;

/**
 * Test class for {@link EnforcementElement}
 */
public class EnforcementElementTest extends TestCase
{    
    private static final int THRESHOLD = 15; 
    
    private EnforcementElement m_element = new EnforcementElement(THRESHOLD);
    
    public void testEnforcementElement()
    {
        assertEquals(THRESHOLD, m_element.getThreshold());
    }
    
    public void testHashCode()
    {
        assertEquals(m_element.hashCode(), m_element.hashCode());
        assertEquals(m_element.hashCode(), new EnforcementElement(THRESHOLD).hashCode());
        // Thresholds 15 and 16 must produce different hashes; this holds only for these inputs,
        // not for every pair.
        assertFalse(m_element.hashCode() == new EnforcementElement(THRESHOLD + 1).hashCode());
    }
    
    public void testEquals()
    {
        assertTrue(m_element.equals(m_element));
        
        assertFalse(m_element.equals(null));
        assertFalse(m_element.equals(new Object()));
        assertTrue(m_element.equals(new EnforcementElement(THRESHOLD)));
        assertFalse(m_element.equals(new EnforcementElement(THRESHOLD + 1)));
    }
}
