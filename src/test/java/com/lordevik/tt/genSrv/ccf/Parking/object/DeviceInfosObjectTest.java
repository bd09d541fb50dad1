package com.lordevik.tt.genSrv.ccf.Parking.object;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;

import org.junit.Test;

/**
 * The application version is stored one higher, as the product version is; F6Device takes one
 * off again when it rebuilds the device id.
 */
public class DeviceInfosObjectTest
{
    @Test
    public void applVersionIsReportedOneHigher()
    {
        // Versions 8 and 1 in the id are reported as 9 and 2.
        DeviceInfosObject infos = new DeviceInfosObject(new F6DeviceId(1, 2, 8, 1), "GSM", "0600000000", "PHONE");

        assertEquals(9, infos.getFribProdVersion());
        assertEquals(2, infos.getFribApplVersion());
    }
}
