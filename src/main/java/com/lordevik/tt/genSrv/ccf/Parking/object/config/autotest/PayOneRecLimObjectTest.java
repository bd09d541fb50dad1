/*
 * Checks that PayOneRecLimObject's equals and hashCode take account of the id, the RAM/ROM value,
 * the user number and the contents of the period and amount arrays. A shared instance is built
 * once per test object from the constants below. Each case then builds a second object that
 * changes exactly one constructor argument. Equal objects are always built from the same array
 * instances, so the tests do not show whether the arrays are compared by content or by reference.
 * The F7 device id is never varied, so nothing here checks whether it takes part in equality.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.PayOneRecLimObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import junit.framework.TestCase;

/**
 * Uses the JUnit 3 style: public methods named test* are found by reflection, and there is no
 * setUp, so the field initializer builds the shared instance.
 */
public class PayOneRecLimObjectTest extends TestCase{

    // /////////////////////////////////////////////////////////////////////////
    // Constants
    // .........................................................................
    private static final F7DeviceId    F7_DEVICE_ID = new F7DeviceId("F7", 1, "1");
    /**
     * The id is varied by +1 in the inequality cases, so 12 against 13 is the pair actually
     * compared.
     */
    private static final int ID           = 12;
    /**
     * This is varied by +1, giving 1 against 2.
     */
    private static final int RAM_ROM      = 1;
    /**
     * This is varied by -1, giving 5 against 4.
     */
    private static final int USER_NB      = 5;
    /**
     * These arrays are static and mutable and are shared by every object built here, so writing
     * into one would change both sides of a comparison at once.
     */
    private static final int[] AMOUNTS    = { 1, 2,  3, 4, 5};
    /**
     * This differs from AMOUNTS only at index 1 (2 becomes 0), so a mismatch can only come from
     * comparing the array elements.
     */
    private static final int[] AMOUNTS_BIS= { 1, 0,  3, 4, 5};
    /**
     * This is passed as the fourth constructor argument, before AMOUNTS, which mirrors the
     * constructor's parameter order.
     */
    private static final int[] PERIODS    = { 1, 2,  3, 4, 5};
    /**
     * This differs from PERIODS only in its last element (5 becomes 0), so an implementation that
     * skipped the final index would let this case pass as equal.
     */
    private static final int[] PERIODS_BIS= { 1, 2,  3, 4, 0};
    
     // /////////////////////////////////////////////////////////////////////////
    // Variables
    // .........................................................................
    private PayOneRecLimObject m_payone = new PayOneRecLimObject( ID, 
                                                                  RAM_ROM,
                                                                  USER_NB, 
                                                                  PERIODS, 
                                                                  AMOUNTS, 
                                                                  F7_DEVICE_ID);
    // /////////////////////////////////////////////////////////////////////////
    // Tests
    // .........................................................................
    public PayOneRecLimObjectTest(String name){
        // JUnit 3 passes the test method name here so that one instance runs one test method.
        super(name);
    }

    /**
     * Each inequality assertion here is stricter than the hashCode contract, which allows
     * collisions, so a hash that ignores a field or happens to collide on these exact values fails
     * the test.
     */
    public void testHashCode()
    {
        // Two calls on the same unchanged object must give the same value.
        assertEquals(m_payone.hashCode(),m_payone.hashCode());
        
        // This object has equal fields and the very same array instances, so the hash must match.
        assertEquals(m_payone.hashCode(), new PayOneRecLimObject( ID, 
                                                                  RAM_ROM,
                                                                  USER_NB, 
                                                                  PERIODS, 
                                                                  AMOUNTS, 
                                                                  F7_DEVICE_ID).hashCode());
        
        // Only the id differs, 13 instead of 12.
        assertFalse(m_payone.hashCode() == new PayOneRecLimObject( ID+1, 
                                                                   RAM_ROM,
                                                                   USER_NB, 
                                                                   PERIODS, 
                                                                   AMOUNTS, 
                                                                   F7_DEVICE_ID).hashCode());
        
        // Only the RAM/ROM argument differs, 2 instead of 1.
        assertFalse(m_payone.hashCode() == new PayOneRecLimObject( ID, 
                                                                   RAM_ROM+1,
                                                                   USER_NB, 
                                                                   PERIODS, 
                                                                   AMOUNTS, 
                                                                   F7_DEVICE_ID).hashCode());
        // Only the user number differs, 4 instead of 5.
        assertFalse(m_payone.hashCode() == new PayOneRecLimObject( ID, 
                                                                   RAM_ROM,
                                                                   USER_NB-1, 
                                                                   PERIODS, 
                                                                   AMOUNTS, 
                                                                   F7_DEVICE_ID).hashCode());
        // Only the last period differs, so the hash must draw on the period elements.
        assertFalse(m_payone.hashCode() == new PayOneRecLimObject( ID, 
                                                                   RAM_ROM,
                                                                   USER_NB, 
                                                                   PERIODS_BIS, 
                                                                   AMOUNTS, 
                                                                   F7_DEVICE_ID).hashCode());
        // Only the amount at index 1 differs.
        assertFalse(m_payone.hashCode() == new PayOneRecLimObject( ID, 
                                                                   RAM_ROM,
                                                                   USER_NB, 
                                                                   PERIODS, 
                                                                   AMOUNTS_BIS, 
                                                                   F7_DEVICE_ID).hashCode());
    }
    
    /**
     * Mirrors testHashCode field by field, so a field added to equals without a matching check
     * here, or the other way round, goes unnoticed.
     */
    public void testEquals()
    {
        // Reflexivity: the object must equal itself.
        assertTrue(m_payone.equals(m_payone));
        
        // The equals contract requires false for null rather than an exception.
        assertFalse(m_payone.equals(null));
        // An object of a different type must be rejected and must not raise a ClassCastException.
        assertFalse(m_payone.equals(new Object()));
        
        // A separate instance with the same arguments must be equal, which rules out identity-only
        // equality.
        assertTrue(m_payone.equals(new PayOneRecLimObject( ID, 
                RAM_ROM,
                USER_NB, 
                PERIODS, 
                AMOUNTS, 
                F7_DEVICE_ID)));

        // The id alone differs.
        assertFalse(m_payone.equals(new PayOneRecLimObject( ID+1, 
                                                            RAM_ROM,
                                                            USER_NB, 
                                                            PERIODS, 
                                                            AMOUNTS, 
                                                            F7_DEVICE_ID)));

        // The RAM/ROM value alone differs.
        assertFalse(m_payone.equals(new PayOneRecLimObject( ID, 
                                                            RAM_ROM+1,
                                                            USER_NB, 
                                                            PERIODS, 
                                                            AMOUNTS, 
                                                            F7_DEVICE_ID)));

        // The user number alone differs.
        assertFalse(m_payone.equals(new PayOneRecLimObject( ID, 
                                                            RAM_ROM,
                                                            USER_NB-1, 
                                                            PERIODS, 
                                                            AMOUNTS, 
                                                            F7_DEVICE_ID)));

        // Only PERIODS_BIS[4] differs, 0 instead of 5.
        assertFalse(m_payone.equals(new PayOneRecLimObject( ID, 
                                                            RAM_ROM,
                                                            USER_NB, 
                                                            PERIODS_BIS, 
                                                            AMOUNTS, 
                                                            F7_DEVICE_ID)));

        // Only AMOUNTS_BIS[1] differs, 0 instead of 2.
        assertFalse(m_payone.equals(new PayOneRecLimObject( ID, 
                                                            RAM_ROM,
                                                            USER_NB, 
                                                            PERIODS, 
                                                            AMOUNTS_BIS, 
                                                            F7_DEVICE_ID)));
    }
}
