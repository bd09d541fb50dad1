/*
 * Checks that addTransactionIDRange(start, count) fills the object's id list with count
 * consecutive ids beginning at start, in ascending order.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionIdentifierObject;

import java.util.Iterator;

import junit.framework.TestCase;

/**
 * 
 * This test class of F6TransactionIdentifierObject
 */
public class F6TransactionIdentifierObjectTest extends TestCase
{
    private F6DeviceId _deviceId = null;

    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();

        // JUnit runs setUp before each test method, so every test gets its own device id.
        _deviceId = new F6DeviceId(1, 9, 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    public F6TransactionIdentifierObjectTest(String arg0)
    {
        super(arg0);
    }

    public void testAddTransactionIDRange()
    {
        F6TransactionIdentifierObject obj = new F6TransactionIdentifierObject(_deviceId);
        obj.addTransactionIDRange(123, 12);

        assertTrue("Wong nmber of id generated", obj.getIdList().size() == 12);

        Iterator<Integer> it = obj.getIdList().iterator();

        // The bound 135 is the start 123 plus the count 12, so the loop checks ids 123 to 134
        // against the iterator, with one next call each, in list order.
        for (int i = 123; i < 135; i++)
            assertTrue("Wrong id generated !", it.next().intValue() == i);
    }

}
