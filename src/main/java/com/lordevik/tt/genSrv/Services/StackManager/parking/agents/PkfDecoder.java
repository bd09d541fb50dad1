/*
 * Reverses PkfEncoder on a ProtocolBuffer. It reads every remaining byte and turns the pairs
 * backslash-backslash, backslash-'(' and backslash-')' back into '\', '[' and ']'. Other bytes are
 * copied unchanged, and the decoded bytes then replace the buffer content through the agent
 * context.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.agents;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

/**
 * Decode a PKF buffer.
 *
 * @see IPkfDelimiters
 * @see com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer
 */
public class PkfDecoder implements ProtocolBuffer.Agent, IPkfDelimiters {
    public Object invoke(ProtocolBuffer.AgentContext context) {
        ProtocolBuffer buf = context.getBuffer();
        boolean lastLowFirst;
        byte b;
        int j;

        int iNb = buf.countRemaining();
        // Decoded output is never longer than the input, so iNb bytes suffice.
        byte[] newBuf = new byte[iNb]; // will decrease of back '\(' and '\)'
        lastLowFirst = false;
        j = 0;

        for (int i = 0; i < iNb; i++) {
            b = buf.readByte();
            // After a backslash, any byte other than the three listed is dropped and the escape
            // state stays set.
            if (!lastLowFirst) {
                if (b == LOW_FIRST) {
                    lastLowFirst = true;
                } else {
                    newBuf[j++] = b;
                }
            } else {
                if (b == LOW_ESCAPE) { // \\ encoded
                    lastLowFirst = false;
                    newBuf[j++] = LOW_ESCAPE;
                } else if (b == LOW_START_FRAME) { // \( encoded
                    lastLowFirst = false;
                    newBuf[j++] = HIGH_START_FRAME;
                } else if (b == LOW_END_FRAME) { // \) encoded
                    lastLowFirst = false;
                    newBuf[j++] = HIGH_END_FRAME;
                }
            }
        }
        // Example: a \( b (4 bytes) decodes to a [ b with j = 3; movePos(-j) then puts the
        // position back at the start of the decoded bytes.
        context.replace(newBuf, 0, j);
        // set the position back to the beginning after the decoding
        buf.movePos(-j);
        return null;
    }
}
