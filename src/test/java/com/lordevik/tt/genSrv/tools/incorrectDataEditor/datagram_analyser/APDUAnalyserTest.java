/*
 * Builds two APDUs with apdu() that differ only in their data bytes and asks APDUAnalyser whether
 * their contents match. The analyser reads its codecs from data/editor.ini relative to the working
 * directory.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import static org.junit.Assert.assertFalse;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;

import org.junit.Test;

/**
 * Two different APDUs that data/editor.ini has no codec for (id 3) do not have the same content.
 */
public class APDUAnalyserTest
{
    @Test
    public void differentUndecodedApdusDiffer() throws Exception
    {
        APDUAnalyser analyser = new APDUAnalyser(new PropertyReader("data/editor.ini"), null);

        assertFalse(analyser.hasSameContent(apdu(new byte[] {1, 2, 3}), apdu(new byte[] {4, 5, 6})));
    }

    /**
     * Each APDU gets id 3, a ProtocolBuffer initialized from the given bytes, and the encoding
     * version that a device id built from 1, 2 and 9 returns, cast to PkgEncodingVersion.
     */
    private static PkgAPDU apdu(byte[] bytes)
    {
        ProtocolBuffer data = new ProtocolBuffer();
        data.initUp(bytes);
        PkgAPDU apdu = new PkgAPDU();
        apdu.init(PkgAPDUId.getInstance(3), (PkgEncodingVersion) new F6DeviceId(1, 2, 9).getEncodingVersion(), data);
        return apdu;
    }
}
