package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

/**
 * CCITT CRC 16 agent (polynomial 0x1021, most significant bit first, initial value 0) over the
 * data from the current position of the buffer. Run over data followed by its CRC written high
 * byte first, as the framing layers write it, it gives 0.
 */
public class Ccitt16CrcAgent implements ProtocolBuffer.Agent
{
    private static final int POLYNOMIAL = 0x1021;

    public Object invoke(ProtocolBuffer.AgentContext context)
    {
        ProtocolBuffer buf = context.getBuffer();
        int crc = 0;
        // The count is taken once, so every byte from the current position to the end is covered,
        // and the read position finishes at the end.
        int nb = buf.countRemaining();
        for (int i = 0; i < nb; i++)
        {
            crc ^= (buf.readByte() & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++)
            {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ POLYNOMIAL : crc << 1;
            }
            // Drops the bits shifted above bit 15, which keeps crc within 0 to 0xFFFF from one
            // byte to the next.
            crc &= 0xFFFF;
        }
        return Integer.valueOf(crc);
    }
}
