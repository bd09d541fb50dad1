/*
 * Escapes a ProtocolBuffer's remaining bytes so that '\', '[' and ']' never appear raw. Each
 * becomes a backslash followed by '\', '(' or ')', and the result replaces the buffer content
 * through the agent context.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.agents;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

/**
 * Encode a PKF buffer.
 *
 * @see IPkfDelimiters
 * @see com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer
 */
public class PkfEncoder implements ProtocolBuffer.Agent, IPkfDelimiters {

    public Object invoke(ProtocolBuffer.AgentContext context) {
        ProtocolBuffer buf = context.getBuffer();
        byte b;
        int j;

        int iNb = buf.countRemaining();
        // Each input byte yields at most two output bytes.
        byte[] newBuf = new byte[iNb * 2]; // taking worst case
        j = 0;

        for (int i = 0; i < iNb; i++) {
            b = buf.readByte();
            if (b == LOW_FIRST) { // \\
                newBuf[j++] = LOW_FIRST;
                newBuf[j++] = LOW_ESCAPE;
            } else if (b == HIGH_START_FRAME) { // [ -> \(
                newBuf[j++] = LOW_FIRST;
                newBuf[j++] = LOW_START_FRAME;
            } else if (b == HIGH_END_FRAME) { // ] -> \)
                newBuf[j++] = LOW_FIRST;
                newBuf[j++] = LOW_END_FRAME;
            } else {
                newBuf[j++] = b;
            }
        }
        // Example: a [ b (3 bytes) becomes a \( b with j = 4; only the first j bytes of newBuf are
        // used, and the position is moved back by j.
        context.replace(newBuf, 0, j);
        // set the position back to the beginning after the encoding
        buf.movePos(-j);
        return null;
    }
}
