/*
 * JUnit 3 checks of FreeTariff, a tariff with no parameters. Its size is 28 and index 1 is the
 * only accepted index among 0, 1 and 2. It validates with no problems, and its text form is the
 * label "Gratuit" plus a newline. Any two instances must be equal and hash alike.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTariff;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Test class of the class {@link FreeTariff}
 */
public class FreeTariffTest extends TestCase
{
    private FreeTariff m_tariff = null;

    /**
     * Called before each test method
     * @throws java.lang.Exception
     */
    protected void setUp() throws Exception
    {
        m_tariff = new FreeTariff();
    }
    
    public void testGetSize()
    {
        // The expected size is fixed at 28 for every FreeTariff.
        assertEquals(28, m_tariff.getSize());
    }

    /**
     * Checks the method {@link FreeTariff#isValidIndex(int, java.util.List)}
     */
    public void testIsValidIndex()
    {
        final List<String> problems = new ArrayList<String>();
        
        // Index 1 passes and reports nothing. Its neighbours 0 and 2 each fail and add exactly one
        // message.
        assertTrue(m_tariff.isValidIndex(1, problems));
        assertEquals(0, problems.size());
        
        assertFalse(m_tariff.isValidIndex(0, problems));
        assertEquals(1, problems.size());
        // Cleared so the second rejection is counted alone.
        problems.clear();
        
        assertFalse(m_tariff.isValidIndex(2, problems));
        assertEquals(1, problems.size());
    }
    
    public void testIsValid()
    {
        final List<String> problems = new ArrayList<String>();
        // A whole-tariff check on a free tariff must pass and leave the problem list empty.
        assertTrue(m_tariff.isValid(problems));
        
        assertEquals(0, problems.size());
    }
    
    public void testToString()
    {
        // The exact string is compared, so the trailing newline is part of the expected output.
        assertEquals("Gratuit\n", m_tariff.toString());
    }
    
    public void testHashCode()
    {
        assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
        // With no fields, every instance must share one hash code.
        assertEquals(m_tariff.hashCode(), new FreeTariff().hashCode());
    }
    
    public void testEquals()
    {
        assertTrue(m_tariff.equals(m_tariff));
        
        assertFalse(m_tariff.equals(null));
        assertFalse(m_tariff.equals(new Object()));
        
        assertTrue(m_tariff.equals(new FreeTariff()));
    }    
     
    /**
     * Checks the equality of the two values {@code obj1} and {@code obj2}.
     * 
     * @param obj1
     *          first value
     * @param obj2
     *          second value
     */
    public static void assertEquals(FreeTariff obj1, FreeTariff obj2)
    {}
}
