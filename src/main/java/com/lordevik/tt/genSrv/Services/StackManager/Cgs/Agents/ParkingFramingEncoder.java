/*
 * Frames the context buffer: an opening delimiter, then each byte with a non-zero
 * translation-table entry written as the escape code plus that entry and other bytes copied, then
 * a closing delimiter, with the result replacing the buffer.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

/**
 * ParkingFramingEncoder Class
 * 
 * Parking Frame Encoder Mechanism
 * 
 */
public class ParkingFramingEncoder extends ParkingFraming implements ProtocolBuffer.Agent
{

    /**
     * @param frameDelimiter
     * @param escapeCode
     * @param translationTable
     */
    public ParkingFramingEncoder(byte frameDelimiter,
                                 byte escapeCode,
                                 byte[] translationTable)
    {
        super(frameDelimiter, escapeCode, translationTable);
    }

    public Object invoke(ProtocolBuffer.AgentContext context)
    {
        //.. read the data buffers and frame ...//
        ProtocolBuffer buffer = context.getBuffer();
        // The worst case escapes every byte, plus two delimiters; e.g. 3 bytes need at most 8.
        byte[] newBuffer = new byte[buffer.countRemaining() * 2 + 2];
        int to = 0;
        short b;
    
        newBuffer[to++] = mFrameDelimiter;
        // An empty buffer yields only the opening delimiter.
        if (buffer.getSize() > 0)
        {
            while (buffer.countRemaining() > 0)
            {
                // Reading unsigned keeps the table index in 0..255.
                b = buffer.readUByte();
                byte encoded = mTranslationTable[b & 0xFF];
                if (encoded != 0)
                {
                    newBuffer[to++] = mEscapeCode;
                    newBuffer[to++] = encoded;
                } else
                {
                    newBuffer[to++] = (byte) b;
                }
            }
            newBuffer[to++] = mFrameDelimiter;
        }
        context.replace(newBuffer, 0, to);
        return null;
    }

}
