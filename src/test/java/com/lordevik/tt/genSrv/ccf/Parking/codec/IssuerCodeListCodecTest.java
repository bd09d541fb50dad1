/*
 * Builds two issuer code lists for one device with list(), encodes both in a single toAPDUs call,
 * then decodes each APDU on its own with toObjects.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.ccf.Parking.codec.frib5.F5IssuerCodeListCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.object.IssuerCodeListObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.IssuerCodeObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Two issuer code lists encode to two APDUs, and each decodes back to its own list.
 */
public class IssuerCodeListCodecTest
{
    @Test
    public void twoListsRoundTrip() throws Exception
    {
        F6DeviceId deviceId = new F6DeviceId(12, 34, 9);
        IssuerCodeListCodec codec = new F5IssuerCodeListCodec();

        // Copying into an ArrayList gives positional access. The assertions expect the APDUs in
        // input order: index 0 from the list holding "123", index 1 from the list holding "456"
        // and "789".
        List<PkgAPDU> apdus = new ArrayList<PkgAPDU>(codec.toAPDUs(Arrays.asList(list(deviceId, "123"), list(deviceId, "456", "789")), deviceId));
        // This decode runs before the size check, so fewer than two APDUs surfaces as an
        // IndexOutOfBoundsException instead of a failed assertion.
        IssuerCodeListObject second = codec.toObjects(apdus.get(1), deviceId).iterator().next();

        assertEquals(2, apdus.size());
        assertEquals(1, codec.toObjects(apdus.get(0), deviceId).iterator().next().getIssuerCodeList().size());
        // Index 1 should hold "789", so decoding must keep the order in which the codes were
        // added.
        assertEquals("789", new ArrayList<IssuerCodeObject>(second.getIssuerCodeList()).get(1).getIssuerCodeNumber());
    }

    /**
     * Only the issuer code number is set on each code; every other field keeps its default.
     */
    private static IssuerCodeListObject list(F6DeviceId deviceId, String... codes)
    {
        IssuerCodeListObject list = new IssuerCodeListObject(deviceId);
        for (String code : codes)
        {
            IssuerCodeObject issuerCode = new IssuerCodeObject();
            issuerCode.setIssuerCodeNumber(code);
            list.addIssuerCode(issuerCode);
        }
        return list;
    }
}
