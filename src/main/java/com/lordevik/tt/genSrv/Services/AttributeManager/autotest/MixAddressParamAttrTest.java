/*
 * Tests MixAddressParamAttr: its placeholder defaults, setter and getter round trips, extreme
 * Timestamp values and clone. There is no setUp, so every test builds its own instance. The static
 * factory at the end gives other tests, such as MixParamAttrTest, a minimal address object to
 * start from.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixAddressParamAttr;

import java.sql.Timestamp;

public class MixAddressParamAttrTest extends PkfTestCase {

    /**
     * Constructor for MixAddressParamAttrTest.
     *
     * @param name
     */
    public MixAddressParamAttrTest(String name) {
        super(name);
    }

    /**
     * Check default values
     */
    public void testDefaultParameters() {
        MixAddressParamAttr mixAddressParamAttr = new MixAddressParamAttr();
        // All four string fields default to the "---" placeholder and the received date to the
        // epoch.
        assertEquals(mixAddressParamAttr.getAddressType(), "---");
        assertEquals(mixAddressParamAttr.getNetworkAddress(), "---");
        assertEquals(mixAddressParamAttr.getNetworkType(), "---");
        assertEquals(mixAddressParamAttr.getOrigin(), "---");
        assertEquals(mixAddressParamAttr.getReceivedParamDate(),
                new Timestamp(0L));
    }

    /**
     * Test accessor - modifier methods
     */
    public void testMixAddressParamAttr() {
        MixAddressParamAttr mixAddressParamAttr = new MixAddressParamAttr();
        mixAddressParamAttr.setAddressType("GSM");
        assertEquals(mixAddressParamAttr.getAddressType(), "GSM");

        mixAddressParamAttr.setNetworkAddress("Mobitex");
        assertEquals(mixAddressParamAttr.getNetworkAddress(), "Mobitex");

        mixAddressParamAttr.setNetworkType("TCP");
        assertEquals(mixAddressParamAttr.getNetworkType(), "TCP");

        mixAddressParamAttr.setOrigin("DEFRAGOR");
        assertEquals(mixAddressParamAttr.getOrigin(), "DEFRAGOR");

        mixAddressParamAttr.setReceivedParamDate(new Timestamp(999999L));
        assertEquals(mixAddressParamAttr.getReceivedParamDate(), new Timestamp(999999L));
    }

    /**
     * Test limits values
     */
    public void testLimits() {
        MixAddressParamAttr mixAddressParamAttr = new MixAddressParamAttr();
        // Timestamps at both ends of the long range must be stored and returned unchanged.
        mixAddressParamAttr.setReceivedParamDate(new Timestamp(Long.MIN_VALUE));
        assertEquals(mixAddressParamAttr.getReceivedParamDate(), new Timestamp(Long.MIN_VALUE));

        mixAddressParamAttr.setReceivedParamDate(new Timestamp(Long.MAX_VALUE));
        assertEquals(mixAddressParamAttr.getReceivedParamDate(), new Timestamp(Long.MAX_VALUE));
    }

    /**
     * Test clone method
     */
    public void testClone() {
        MixAddressParamAttr mixAddressParamAttr = new MixAddressParamAttr();
        mixAddressParamAttr.setAddressType("GSM");
        mixAddressParamAttr.setNetworkAddress("Mobitex");
        mixAddressParamAttr.setNetworkType("TCP");
        mixAddressParamAttr.setOrigin("DEFRAGOR");
        mixAddressParamAttr.setReceivedParamDate(new Timestamp(999999L));
        // The clone is checked with isAttributesEquals rather than with identity or equals, so the
        // test passes as long as the copied values match.
        MixAddressParamAttr clone = (MixAddressParamAttr) mixAddressParamAttr.clone();
        assertTrue(mixAddressParamAttr.isAttributesEquals(clone));
    }

    /**
     * Create a MixAddressParamAttr for the full Mix Client test code
     */
    public static MixAddressParamAttr getMixAddressParamAttr4Test() {
        // Only the network address is set; the other fields keep their placeholder defaults.
        // Callers such as setAddressFieldList4Test overwrite the address straight away.
        MixAddressParamAttr addr = new MixAddressParamAttr();
        addr.setNetworkAddress("127.0.0.32");
        return addr;
    }
}
