/*
 * JUnit 3 checks of the state shared by paying tariffs: overpay, max, min and debit. PayingTariff
 * is exercised through a private inner stub that supplies isValidIndex. The tests check that each
 * constructor argument reads back through its getter. They also check that changing any one of the
 * four values by one breaks both equality and hash equality.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.PayingTariff;

import java.util.List;

import junit.framework.TestCase;

/**
 * Test class of the class {@link PayingTariff}
 */
public class PayingTariffTest extends TestCase
{
   private static final long OVER_PAY = 120L;
   private static final long MAX = 100L;
   private static final long MIN = 10L;
   private static final long DEBIT = 20L; 
        
   /**
    * Arguments go in as overpay, max, min, debit, the same order the stub passes to the super
    * constructor.
    */
   private PayingTariff m_tariff = new PayingTariffStub(OVER_PAY, MAX, MIN, DEBIT);
   
   public void testPayingTariff()
   {
       // Each getter must return the matching constructor argument, so a swapped argument order
       // would fail here.
       assertEquals(MIN, m_tariff.getMin());
       assertEquals(MAX, m_tariff.getMax());
       assertEquals(OVER_PAY, m_tariff.getOverpay());
       assertEquals(DEBIT, m_tariff.getDebit());
   }
        
   public void testHashCode()
   {
       assertEquals(m_tariff.hashCode(), m_tariff.hashCode());
       assertEquals(m_tariff.hashCode(), new PayingTariffStub(OVER_PAY, MAX, MIN, DEBIT).hashCode());
       // Each of the four values is raised by one in turn, and every such change must alter the
       // hash.
       assertFalse(m_tariff.hashCode() == new PayingTariffStub(OVER_PAY + 1, MAX, MIN, DEBIT).hashCode());
       assertFalse(m_tariff.hashCode() == new PayingTariffStub(OVER_PAY, MAX + 1, MIN, DEBIT).hashCode());
       assertFalse(m_tariff.hashCode() == new PayingTariffStub(OVER_PAY, MAX, MIN + 1, DEBIT).hashCode());   
       assertFalse(m_tariff.hashCode() == new PayingTariffStub(OVER_PAY, MAX, MIN, DEBIT + 1).hashCode());   
   }
        
   public void testEquals()
   {
       assertTrue(m_tariff.equals(m_tariff));
       
       assertFalse(m_tariff.equals(null));
       assertFalse(m_tariff.equals(new Object()));
        
       // A separately built stub with the same four values must be equal, so equality compares
       // those values.
       assertTrue(m_tariff.equals(new PayingTariffStub(OVER_PAY, MAX, MIN, DEBIT)));
       assertFalse(m_tariff.equals(new PayingTariffStub(OVER_PAY + 1, MAX, MIN, DEBIT)));
       assertFalse(m_tariff.equals(new PayingTariffStub(OVER_PAY, MAX + 1, MIN, DEBIT)));
       assertFalse(m_tariff.equals(new PayingTariffStub(OVER_PAY, MAX, MIN + 1, DEBIT)));
       assertFalse(m_tariff.equals(new PayingTariffStub(OVER_PAY, MAX, MIN, DEBIT + 1)));
   }

    
    /**
     * An inner class holds a reference to the enclosing test instance. The annotation silences an
     * IDE warning about that access.
     */
    @SuppressWarnings("synthetic-access")
    private class PayingTariffStub extends PayingTariff
    {
        private static final long serialVersionUID = 1L;

        /**
         * Passes all four values straight to the super constructor without changing them.
         */
        public PayingTariffStub(long overpay, long max, long min, long debit)
        {
            super(overpay, max, min, debit);
        }

        /**
         * {@inheritDoc}
         */
        public boolean isValidIndex(int index, List<String> problemList)
        {
            // Rejects every index; none of the tests shown here call this method.
            return false;
        }      
   }
}
