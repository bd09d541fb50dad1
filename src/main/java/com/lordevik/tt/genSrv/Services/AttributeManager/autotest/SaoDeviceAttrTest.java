/*
 * Tests the getRazRamDate and setRazRamDate timestamp property of F6StatusDeviceParamAttr. A new
 * instance starts at Timestamp(0), and any value that is set, including the extremes of a long, is
 * returned equal.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;

import java.sql.Timestamp;

public class SaoDeviceAttrTest
        extends
            PkfTestCase
{

    public SaoDeviceAttrTest(String name)
    {
        super(name);
    }

    public void testdefaultParameters()
    {
        F6StatusDeviceParamAttr saoDeviceAttr = new F6StatusDeviceParamAttr();
        assertEquals(saoDeviceAttr.getRazRamDate(), new Timestamp(0));
    }

    public void testSaoDeviceAttr()
    {
        F6StatusDeviceParamAttr saoDeviceAttr = new F6StatusDeviceParamAttr();
        saoDeviceAttr.setRazRamDate(new Timestamp(99999));
        assertEquals(saoDeviceAttr.getRazRamDate(), new Timestamp(99999));
    }

    public void testLimits()
    {
        F6StatusDeviceParamAttr saoDeviceAttr = new F6StatusDeviceParamAttr();

        // Long.MIN_VALUE and Long.MAX_VALUE check that the stored millisecond value is kept whole
        // at both ends of its range.
        saoDeviceAttr.setRazRamDate(new Timestamp(Long.MIN_VALUE));
        assertEquals(saoDeviceAttr.getRazRamDate(), new Timestamp(Long.MIN_VALUE));

        saoDeviceAttr.setRazRamDate(new Timestamp(Long.MAX_VALUE));
        assertEquals(saoDeviceAttr.getRazRamDate(), new Timestamp(Long.MAX_VALUE));
    }

}
