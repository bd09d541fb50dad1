/*
 * Undoes escaping in the context buffer: a byte equal to the escape code is dropped and the byte
 * after it is replaced by its translation-table entry, other bytes are copied, and the buffer is
 * replaced with the shorter result.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

/**
 * ParkingFramingDecoder Class
 * 
 * Parking Frame Decoder Mechanism
 * 
 */
public class ParkingFramingDecoder extends ParkingFraming implements ProtocolBuffer.Agent
{
    /**
     * @param frameDelimiter
     * @param escapeCode
     * @param translationTable
     */
    public ParkingFramingDecoder(byte frameDelimiter,
                                 byte escapeCode,
                                 byte[] translationTable)
    {
        super(frameDelimiter, escapeCode, translationTable);
        // Inverse table: slot v holds the index whose non-zero entry is v, so an unescaped byte
        // with a non-zero slot is rejected; each such v must be below the table length.
        mVerificationTable = new byte[translationTable.length];
        for (int i = 0; i < translationTable.length; ++i)
        {
            if (translationTable[i] != 0)
            {
                mVerificationTable[translationTable[i] & 0xFF] = (byte) i;
            }
        }
    }

    public Object invoke(ProtocolBuffer.AgentContext context) throws Exception
    {
        //.. read the data buffers and unframe ...//
        ProtocolBuffer buffer = context.getBuffer();
        // Each escape pair shrinks to one byte, so the output never exceeds the input length.
        byte[] newBuffer = new byte[buffer.countRemaining()];
        int to = 0;
        byte b;
        while (buffer.countRemaining() > 0)
        {
            b = buffer.readByte();
            if (b == mEscapeCode)
            {
                // An escape code as the final byte has no partner to translate.
                if (buffer.countRemaining() == 0)
                    throw new Exception("Framing error: missing data");
                b = mTranslationTable[buffer.readUByte() & 0xFF];
                // A zero entry means that code has no translation.
                if (0 != b)
                    newBuffer[to++] = b;
                else
                    throw new Exception("Framing error: bad code");
            } else if (0 == mVerificationTable[b & 0xFF])
                newBuffer[to++] = b;
            else
                throw new Exception("Framing error: code should be substitued");
        }
        context.replace(newBuffer, 0, to);
        return null;
    }

    final protected byte   mVerificationTable[]; // non zero if byte should
                                                    // be escaped
}
