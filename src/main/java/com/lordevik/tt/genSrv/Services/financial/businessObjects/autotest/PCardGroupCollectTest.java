/*
 * JUnit 3 tests for PCardGroupCollect. Each test builds a fresh instance, stores a value through a
 * setter and checks that the matching getter gives back an equal value. setUp and tearDown only
 * delegate to TestCase, so no state is shared between tests and they may run in any order. List
 * properties are checked element by element over indices 0 to 4, and scalar properties by a single
 * comparison.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PCardGroupCollect;

import java.math.BigInteger;
import java.util.ArrayList;

import junit.framework.TestCase;

/**
 * Test class for {@link PCardGroupCollect}
 */
public class PCardGroupCollectTest extends TestCase {
    protected void setUp() throws Exception {
        super.setUp();

    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Creates a new <code>PCardGroupCollectTest</code> object.
     * <br>
     * @param arg0
     */
    public PCardGroupCollectTest(String arg0) {
        // TestCase keeps this name, and the JUnit 3 runner uses it to pick which test method to
        // run.
        super(arg0);
    }

    public void testPCardGroupCollect() {
        PCardGroupCollect cardGroupCollect = new PCardGroupCollect();
        assertNotNull(cardGroupCollect);
    }

    public void testSetCollectCore() {
        PCardGroupCollect Acollect = new PCardGroupCollect();
        CollectCore cc = new CollectCore();
        Acollect.setCollectCore(cc);
        // The check uses CollectCore.equals, so it passes when the getter returns the very
        // instance that was stored.
        assertTrue("Test for PaymentMeanID failed", Acollect.getCollectCore().equals(cc));
    }

    public void testSetRecoverAmount() {
        // This assertion and the closing one can never fail; they only mark the start and end of
        // the check.
        assertTrue("Start test setter and getter for RecoverAmount", true);
        PCardGroupCollect Acollect = new PCardGroupCollect();
        ArrayList<BigInteger> al = new ArrayList<BigInteger>(5);
        for (int i = 0; i < 5; i++) {
            // Building the values from strings puts BigInteger i at index i, which the later loop
            // relies on the getter preserving.
            al.add(new BigInteger("" + i));
        }
        Acollect.setRecoverAmount(al);
        ArrayList<BigInteger> result = Acollect.getRecoverAmount();
        assertNotNull("Test for RecoverAmount failed, result returned is null", result);
        // Each position is compared with equals, so result.get(3) must equal BigInteger 3; a
        // returned list shorter than 5 throws IndexOutOfBoundsException instead of failing the
        // assertion.
        for (int i = 0; i < 5; i++) {
            assertTrue("Test for RecoverAmount failed, wrong big integer", result.get(i).equals(new BigInteger(""
                    + i)));
        }
        assertTrue("End test setter and getter for RecoverAmount", true);
    }

    public void testSetRecoverNumber() {
        assertTrue("Start test setter and getter for RecoverNumber", true);
        PCardGroupCollect Acollect = new PCardGroupCollect();
        ArrayList<Integer> al = new ArrayList<Integer>(5);
        for (int i = 0; i < 5; i++) {
            // Index i holds Integer i, and the loop below compares with equals, so the check does
            // not depend on boxed instances being shared.
            al.add(Integer.valueOf(i));
        }
        Acollect.setRecoverNumber(al);
        ArrayList<Integer> result = Acollect.getRecoverNumber();
        assertNotNull("Test for RecoverNumber failed, result returned is null", result);
        for (int i = 0; i < 5; i++) {
            assertTrue("Test for RecoverNumber failed, wrong big integer", result.get(i).equals(Integer.valueOf(i)));
        }
        assertTrue("End test setter and getter for RecoverNumber", true);
    }

    public void testSetDebitNumber() {
        assertTrue("Start test setter and getter for PaymentType", true);
        PCardGroupCollect Acollect = new PCardGroupCollect();
        Acollect.setDebitNumber(12);
        // The setter receives 12, which is distinct from an int default of 0, so a setter that
        // stored nothing would fail this check.
        assertTrue("Test for PaymentType failed", Acollect.getDebitNumber() == 12);
        assertTrue("End test setter and getter for PaymentType", true);
    }

    public void testSetReloadAmount() {
        assertTrue("Start test setter and getter for PaymentType", true);
        PCardGroupCollect Acollect = new PCardGroupCollect();
        Acollect.setReloadAmount(new BigInteger("12"));
        // Two separately built BigInteger objects are distinct, so the check must use equals to
        // compare the numeric value 12.
        assertTrue("Test for PaymentType failed", Acollect.getReloadAmount().equals(new BigInteger("12")));
        assertTrue("End test setter and getter for PaymentType", true);
    }

    public void testSetReloadNumber() {
        assertTrue("Start test setter and getter for PaymentType", true);
        PCardGroupCollect Acollect = new PCardGroupCollect();
        // This follows the debit-number pattern, where a stored 12 must be read back as 12.
        Acollect.setReloadNumber(12);
        assertTrue("Test for PaymentType failed", Acollect.getReloadNumber() == 12);
        assertTrue("End test setter and getter for PaymentType", true);
    }

}
