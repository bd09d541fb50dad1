/*
 * Encodes one SAO object through F5SaoCodec and compares the data of the first resulting APDU with
 * the input, byte for byte.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import static org.junit.Assert.assertArrayEquals;

import com.lordevik.tt.genSrv.ccf.Parking.codec.frib5.F5SaoCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.object.F5SaoObject;

import java.util.Collections;

import org.junit.Test;

/**
 * The bytes of a container, those above 0x7F included, are sent unchanged.
 */
public class CopyCodecTest
{
    @Test
    public void bytesAbove0x7FAreSentUnchanged() throws Exception
    {
        F6DeviceId deviceId = new F6DeviceId(1, 2, 9);
        // 0x80, 0xC3 and 0xFF are negative as Java bytes, so any sign extension or character-set
        // conversion in the codec would change them.
        byte[] bytes = {0x01, (byte) 0x80, (byte) 0xC3, (byte) 0xFF};
        F5SaoObject sao = new F5SaoObject(deviceId);
        sao.setData(bytes);

        PkgAPDU apdu = new F5SaoCodec().toAPDUs(Collections.singleton(sao), deviceId).iterator().next();

        assertArrayEquals(bytes, apdu.getData().getBytes());
    }
}
