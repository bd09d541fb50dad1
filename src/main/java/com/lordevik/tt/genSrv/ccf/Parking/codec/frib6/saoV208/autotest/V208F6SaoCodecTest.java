/*
 * Smoke test that runs the master codec over a recorded lpw file wrapped in an APDU. It checks
 * nothing about the result: the test passes as long as decoding throws no exception.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV208.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;

public class V208F6SaoCodecTest extends PkfTestCase
{
    public static final int PND_NUMBER = 5669;

    public static final int PARK_NUMBER = 20;

    public V208F6SaoCodecTest(String name)
    {
        super(name);
    }

    
    public void testWithLpwFile() throws Exception {
        MasterSaoCodec masterCodec = new MasterSaoCodec();
        // Initialised with null arguments before any decoding call.
        masterCodec.init(null, null);
        F6DeviceId deviceId =  new F6DeviceId(PND_NUMBER, PARK_NUMBER, 9);
        PkgAPDU apdu = new PkgAPDU();
        PkgAPDUId apduid = PkgAPDUId.getInstance(3);
        PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
        // The relative path resolves against the working directory the test runs from.
        apdu.init(apduid, pkgE, getBufferFromFile("../lpw/20070301.lpw"));
        // The decoded objects are discarded; only an exception would fail the test.
        masterCodec.toObjects(apdu, deviceId);
    }
    
}
