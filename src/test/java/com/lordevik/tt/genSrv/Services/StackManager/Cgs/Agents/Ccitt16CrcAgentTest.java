package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import org.junit.Test;

/**
 * The framing layers write the CRC of a frame after it, high byte first, and check a frame
 * received by running the CRC over the data and its trailer: an intact frame gives 0, a corrupted
 * one does not.
 */
public class Ccitt16CrcAgentTest
{
    /**
     * Builds a received frame: the data, then its CRC appended as a 16-bit trailer, with the
     * position back at the start so a later check runs over both data and trailer.
     */
    private static ProtocolBuffer frame(byte[] data) throws Exception
    {
        ProtocolBuffer frame = new ProtocolBuffer();
        frame.initUp(data.clone());
        frame.setBigEndian(false);
        frame.setPos(0);
        int crc = ((Integer) frame.invokeAgent(new Ccitt16CrcAgent())).intValue();
        frame.writeTrailerUInt16(crc);
        // Without this rewind, a check would start after the trailer and cover nothing.
        frame.setPos(0);
        return frame;
    }

    @Test
    public void checkOfAFrameBuiltWithItsCrc() throws Exception
    {
        byte[] data = "123456789".getBytes("US-ASCII");
        ProtocolBuffer frame = new ProtocolBuffer();
        frame.initUp(data.clone());
        // CRC-16/XMODEM (CCITT, initial value 0) check value of "123456789"
        assertEquals(0x31C3, ((Integer) frame.invokeAgent(new Ccitt16CrcAgent())).intValue());

        assertEquals(0, ((Integer) frame(data).invokeAgent(new Ccitt16CrcAgent())).intValue());

        byte[] received = frame(data).getBytes();
        // One flipped bit in the fourth data byte. A CRC-16 catches every single-bit error, so the
        // check cannot come out 0.
        received[3] ^= 0x10;
        ProtocolBuffer corrupted = new ProtocolBuffer();
        corrupted.initUp(received);
        assertNotEquals(0, ((Integer) corrupted.invokeAgent(new Ccitt16CrcAgent())).intValue());
    }
}
