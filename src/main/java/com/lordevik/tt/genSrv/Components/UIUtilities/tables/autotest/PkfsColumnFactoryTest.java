/*
 * Tests the column factory used for table columns, through a ForTestPkfsColumnFactory built fresh
 * in the constructor. One test checks the total number and the names of the getter methods exposed
 * as columns. The other checks that setting an ingredient runs without an exception.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables.autotest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class PkfsColumnFactoryTest extends TestCase {

    private ForTestPkfsColumnFactory m_factory = null;

    public PkfsColumnFactoryTest(String name) {
        super(name);
        m_factory = new ForTestPkfsColumnFactory();
    }

    /*
     * Checks the column methods exposed by the factory.
     */
    public void testPkfsColumnFactory() {
        // The count pins the total, so adding or removing a column method breaks the test even
        // when the named ones below remain.
        assertEquals(9, this.m_factory.getColumnMethods().length);
        // Copying into a set makes the checks ignore the order in which the factory returns its
        // methods.
        Set<String> l_columnMethods = new HashSet<String>(Arrays.asList(this.m_factory.getColumnMethods()));
        assertTrue(l_columnMethods.contains("getParkId"));
        assertTrue(l_columnMethods.contains("getParkName"));
        assertTrue(l_columnMethods.contains("getZoneName"));
        assertTrue(l_columnMethods.contains("getCircuitName"));
        assertTrue(l_columnMethods.contains("getDeviceId"));
        assertTrue(l_columnMethods.contains("getDeviceDesc"));
        assertTrue(l_columnMethods.contains("getDeviceAdress"));
        assertTrue(l_columnMethods.contains("getTimeZone"));
    }

    /*
     * Checks that setting an ingredient does not fail.
     */
    public void testSetIngredient() {
        // No assertion is made; the test passes as long as the call throws nothing.
        this.m_factory.setIngredient("method_1");
    }

}
