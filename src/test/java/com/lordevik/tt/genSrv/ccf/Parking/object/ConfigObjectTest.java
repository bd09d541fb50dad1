package com.lordevik.tt.genSrv.ccf.Parking.object;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.util.Arrays;

import org.junit.Test;

/**
 * A device that reports phone numbers and UDP ports which the server configuration does not hold
 * differs from it, even when an earlier module (the alphanumeric code) matched.
 */
public class ConfigObjectTest
{
    @Test
    public void missingPhoneListOnOneSideIsADifference()
    {
        F6DeviceId device = new F6DeviceId(1, 2, 9, 0);
        F6aConfigObject remote = new F6aConfigObject(device);
        remote.getOrCreateMiscConfigObject().setValue(MiscConfigObject.ALPHA_NUMERIQUE, "ABCDEFGH");
        // 170- and 60-byte zero arrays. The server object has neither value set, so each is
        // missing on one side.
        remote.getOrCreateMiscConfigObject().setValue(MiscConfigObject.PHONE_NB, new byte[170]);
        remote.getOrCreateMiscConfigObject().setValue(MiscConfigObject.UDP_PORT, new byte[60]);
        F6aConfigObject server = new F6aConfigObject(device);
        server.getOrCreateMiscConfigObject().setValue(MiscConfigObject.ALPHA_NUMERIQUE, "ABCDEFGH");

        // The alphanumeric code is first in the list and matches. FALSE must therefore come from
        // the later keys, even though an earlier key compared equal.
        assertEquals(Boolean.FALSE, remote.compareConfigValues(server, Arrays.asList(
                MiscConfigObject.ALPHA_NUMERIQUE, MiscConfigObject.PHONE_NB, MiscConfigObject.UDP_PORT)));
    }
}
