/*
 * Checks MixParamAttr defaults, its connection, blacklist and id accessors, and how
 * isAttributesEquals and clone treat the list of address attributes. Unlike the other attribute
 * tests it extends plain TestCase. setUp builds a fresh instance in the field my before each test,
 * and tearDown drops it. Address lists are installed through setAddressFieldList4Test, which
 * starts from the MixAddressParamAttrTest factory and overrides the network address.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class MixParamAttrTest extends TestCase {
    MixParamAttr my;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        my = new MixParamAttr();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        my = null;
    }

    public void testDefaultParameters() {
        // Both flags default to Boolean.FALSE and the id to 0.
        assertEquals(my.getConnectionState(), Boolean.FALSE);
        assertEquals(my.getBlacklisted(), Boolean.FALSE);
        assertEquals(my.getId(), 0);

    }

    public void testSetConnectionState() {
        my.setConnectionState(Boolean.TRUE);
        assertEquals(my.getConnectionState(), Boolean.TRUE);
        my.setConnectionState(Boolean.FALSE);
        assertEquals(my.getConnectionState(), Boolean.FALSE);
    }

    public void testBlacklisted() {
        my.setBlacklisted(Boolean.TRUE);
        assertEquals(my.getBlacklisted(), Boolean.TRUE);
        my.setBlacklisted(Boolean.FALSE);
        assertEquals(my.getBlacklisted(), Boolean.FALSE);
    }

    public void testSetId() {
        my.setId(2);
        assertEquals(my.getId(), 2);
    }

    public void testIsAttributesEqualsWithBadObject() {
        // Comparing against a different attribute class, here UserParamAttr, is expected to give
        // false.
        assertFalse(my.isAttributesEquals(new UserParamAttr()));
    }

    public void testIsAttributesEqualsWithNoAddress() {
        MixParamAttr other = new MixParamAttr();
        // Two instances with no address list set are expected to count as equal.
        assertTrue(my.isAttributesEquals(other));
    }

    public void testIsAttributesEqualsWithSameAddress() {
        MixParamAttr other = new MixParamAttr();
        setAddressFieldList4Test(my, "7.9.9.57");
        setAddressFieldList4Test(other, "7.9.9.57");
        assertTrue(my.isAttributesEquals(other));
    }

    public void testIsAttributesEqualsWithNotTheSameAddress() {
        MixParamAttr other = new MixParamAttr();
        setAddressFieldList4Test(my, "7.9.9.57");
        setAddressFieldList4Test(other, "127.90.98.567");
        assertFalse(my.isAttributesEquals(other));
    }

    public void testIsAttributesEqualsWithNotSameNumberOfAddresses() {
        MixParamAttr other = new MixParamAttr();
        setAddressFieldList4Test(other, "127.90.98.567");
        // my is given no address list while other gets one entry, so the counts are 0 against 1
        // and the comparison must fail.
        assertFalse(my.isAttributesEquals(other));
    }

    public void testGetAddressFieldList() {
        setAddressFieldList4Test(my, "127.90.98.567");
        assertEquals(1, my.getAddressFieldList().size());
        assertEquals("127.90.98.567", my.getAddressFieldList().get(0).getNetworkAddress());

    }

    public void testClone() {
        setAddressFieldList4Test(my, "127.90.98.567");
        MixParamAttr clone = (MixParamAttr) my.clone();
        // The clone must be a distinct object whose attributes, including the one-entry address
        // list, compare equal.
        assertNotSame(my, clone);
        assertTrue(my.isAttributesEquals(clone));
    }

    /**
     * Create a MixAddressParamAttr for the full Mix Client test code
     *
     * @param obj the main object
     * @param address the mixaddress IP
     */
    private void setAddressFieldList4Test(MixParamAttr obj, String address) {
        MixAddressParamAttr addr = MixAddressParamAttrTest.getMixAddressParamAttr4Test();
        // Replaces the factory's network address with the caller's, then hands obj a new
        // one-element list.
        addr.setNetworkAddress(address);
        List<MixAddressParamAttr> l = new ArrayList<MixAddressParamAttr>();
        l.add(addr);
        obj.setAddressFieldList(l);
    }

}
