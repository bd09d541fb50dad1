/*
 * JUnit 3 checks of FlatTariff, a tariff built from a fee, a maximum, an overpay and a debit. The
 * tests cover the fee getter and the index range that isValidIndex accepts. Equality and hash code
 * must follow both fee and maximum. A static assertEquals overload compares two FlatTariff values
 * through every getter, including the min value inherited from the paying tariff.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FlatTariff;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Test class of the class {@link FlatTariff}
 */
public class FlatTariffTest extends TestCase
{          
    private static final long FEE = 50L;
    private static final long OVER_PAY = 120L;
    private static final long MAX = 100L;
    private static final long DEBIT = 20L;        

    private FlatTariff m_tariff = null;

    /**
     * Called before each test method
     * @throws java.lang.Exception
     */
    protected void setUp() throws Exception
    {
        // The constructor takes fee, max, overpay, debit in that order; this is not the order the
        // helper checks them in.
        m_tariff = new FlatTariff(FEE, MAX, OVER_PAY, DEBIT);          
    }
    
    public void testFlatTariff()
    {
        assertEquals(FEE, m_tariff.getFee());
    }

    /**
     * Indices 2 and 5 are accepted and add nothing to the list. Indices 1 and 6, just outside that
     * range, are each rejected and add exactly one message.
     */
    public void testIsValidIndex()
    {
        final List<String> problems = new ArrayList<String>();
        
        assertTrue(m_tariff.isValidIndex(2, problems));
        assertEquals(0, problems.size());
        
        assertTrue(m_tariff.isValidIndex(5, problems));
        // The list is not cleared after the accepted calls, so a size of 0 here proves that
        // neither valid index added a message.
        assertEquals(0, problems.size());
        
        assertFalse(m_tariff.isValidIndex(1, problems));
        assertEquals(1, problems.size());
        // Cleared so the next rejection can be counted alone.
        problems.clear();
        
        assertFalse(m_tariff.isValidIndex(6, problems));
        assertEquals(1, problems.size());
    }
   
    public void testHashCode()
    {
        assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
        assertEquals(m_tariff.hashCode(), new FlatTariff(FEE, MAX, OVER_PAY, DEBIT).hashCode());
        // Only MAX and FEE are varied here; overpay and debit are covered through PayingTariff.
        assertFalse(m_tariff.hashCode() == new FlatTariff(FEE, MAX + 1, OVER_PAY, DEBIT).hashCode());
        assertFalse(m_tariff.hashCode() == new FlatTariff(FEE + 1, MAX, OVER_PAY, DEBIT).hashCode());
    }
    
    public void testEquals()
    {
        assertTrue(m_tariff.equals(m_tariff));
        
        assertFalse(m_tariff.equals(null));
        assertFalse(m_tariff.equals(new Object()));
        
        assertTrue(m_tariff.equals(new FlatTariff(FEE, MAX, OVER_PAY, DEBIT)));
        assertFalse(m_tariff.equals(new FlatTariff(FEE, MAX + 1, OVER_PAY, DEBIT)));
        assertFalse(m_tariff.equals(new FlatTariff(FEE + 1, MAX, OVER_PAY, DEBIT)));
    }    
    
    /**
     * Checks the equality of the two values {@code obj1} and {@code obj2}.
     * 
     * @param obj1
     *          first value
     * @param obj2
     *          second value
     */
    public static void assertEquals(FlatTariff obj1, FlatTariff obj2)
    {
        // Null matches only null. Otherwise all five getter values must match one by one.
        if((obj1 != null) && (obj2 != null))
        {
            assertEquals(obj1.getOverpay(), obj2.getOverpay());
            assertEquals(obj1.getMax(), obj2.getMax());
            assertEquals(obj1.getMin(), obj2.getMin());
            assertEquals(obj1.getDebit(), obj2.getDebit());
            assertEquals(obj1.getFee(), obj2.getFee());
        }
        else
            assertTrue((obj1 == null) && (obj2 == null));
    }
}
