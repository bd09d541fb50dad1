/*
 * Tests SupplyType, which is built from an int code and exposes that code through getValue,
 * getSupplyType and toString. It has one is-method per code and supports equals and compareTo.
 * Each test builds fresh instances from codes and checks the result of one method.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.SupplyType;

public class SupplyTypeTest
        extends
            PkfTestCase
{

    /**
     * Declares the SupplyType Instance
     */
    private SupplyType m_supplyType = null;

    public SupplyTypeTest(String name)
    {
        super(name);
    }

    // Supply type codes: 0 battery, 1 cell, 2 AC, 3 solar
    public void testSupplyType()
    {
        // getValue hands back the code as an Integer equal to the one passed in.
        m_supplyType = new SupplyType(0);
        assertEquals(m_supplyType.getValue(), Integer.valueOf(0));

        m_supplyType = new SupplyType(1);
        assertEquals(m_supplyType.getValue(), Integer.valueOf(1));

        m_supplyType = new SupplyType(2);
        assertEquals(m_supplyType.getValue(), Integer.valueOf(2));

        m_supplyType = new SupplyType(3);
        assertEquals(m_supplyType.getValue(), Integer.valueOf(3));
    }

    public void testIsBattery()
    {
        m_supplyType = new SupplyType(0);
        // Each is-method is checked true for its own code and false for one other code.
        assertTrue(m_supplyType.isBattery());

        m_supplyType = new SupplyType(1);
        assertFalse(m_supplyType.isBattery());
    }

    public void testIsCell()
    {
        m_supplyType = new SupplyType(1);
        assertTrue(m_supplyType.isCell());

        m_supplyType = new SupplyType(0);
        assertFalse(m_supplyType.isCell());
    }

    public void testIsAc()
    {
        m_supplyType = new SupplyType(2);
        assertTrue(m_supplyType.isAc());

        m_supplyType = new SupplyType(0);
        assertFalse(m_supplyType.isAc());
    }

    public void testIsSolar()
    {
        m_supplyType = new SupplyType(3);
        assertTrue(m_supplyType.isSolar());

        m_supplyType = new SupplyType(0);
        assertFalse(m_supplyType.isSolar());
    }

    public void testCompareTo()
    {
        m_supplyType = new SupplyType(1);

        // The ordering runs opposite to the numeric code: code 1 against 0 gives -1, and against 2
        // or 3 gives 1. The results are expected to be exactly -1, 0 or 1.
        assertEquals(m_supplyType.compareTo(new SupplyType(0)), -1);
        assertEquals(m_supplyType.compareTo(new SupplyType(1)), 0);
        assertEquals(m_supplyType.compareTo(new SupplyType(2)), 1);
        assertEquals(m_supplyType.compareTo(new SupplyType(3)), 1);
    }


    public void testEquals()
    {
        m_supplyType = new SupplyType(0);
        // Equality follows the code, not the instance: two separate objects built from 0 are
        // equal.
        assertTrue(m_supplyType.equals(new SupplyType(0)));
        assertFalse(m_supplyType.equals(new SupplyType(1)));
    }

    public void testToString()
    {
        m_supplyType = new SupplyType(3);
        assertEquals(m_supplyType.toString(), String.valueOf(3));
    }

    public void testGetSetSupplyType()
    {
        m_supplyType = new SupplyType(3);
        assertEquals(m_supplyType.getSupplyType(), 3);
        // setSupplyType changes the code of an existing instance in place, here from 3 to 1.
        m_supplyType.setSupplyType(1);
        assertEquals(m_supplyType.getSupplyType(), 1);
    }
}
