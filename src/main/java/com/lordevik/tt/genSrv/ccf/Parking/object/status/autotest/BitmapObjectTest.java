/*
 * Checks that BitmapObject takes its option flags from the first byte given to setBitmap, using
 * two arrays that differ only in that byte. The same instance is set twice, so the second check
 * also shows that a new bitmap replaces the earlier flags.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.status.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;

import org.jmock.MockObjectTestCase;

public class BitmapObjectTest extends MockObjectTestCase{
    public void testSetBitmap() {
        final F6DeviceId deviceId = new F6DeviceId(1, 1, 100);
        final BitmapObject bitmap = new BitmapObject(deviceId);
        byte[] valid40= {40,64,31,24}; 
        /* 40 = 0x28=>[101000] <=> [colorScreen, bankCard] */
        bitmap.setBitmap(valid40);
        assertTrue( bitmap.isBankCard());//--> true
        assertTrue( bitmap.isColor_screen());//--> true
        assertFalse(bitmap.isAllowedAmountsOption());//-->false
        
        byte[] valid8= {8,64,31,24}; 
        /* 8 = 0x08=>[001000] <=> [bankCard] */
        bitmap.setBitmap(valid8);
        assertTrue( bitmap.isBankCard());//--> true
        assertFalse(bitmap.isColor_screen());//--> false
        assertFalse(bitmap.isAllowedAmountsOption());//-->false
        
    }
}
