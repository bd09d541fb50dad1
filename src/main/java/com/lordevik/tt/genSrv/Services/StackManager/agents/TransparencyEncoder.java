package com.lordevik.tt.genSrv.Services.StackManager.agents;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

/**
 * Agent that doubles up each occurrence of specified {@link TransparencyEncoder#m_transparencyByte}
 * in the payload of a ProtocolBuffer.
 */
public class TransparencyEncoder implements ProtocolBuffer.Agent {

    private static final byte DEFAULT_TRANSPARENCY_BYTE = 0x10;

    private byte m_transparencyByte;

    /**
     * default constructor.
     */
    public TransparencyEncoder() {
        this(DEFAULT_TRANSPARENCY_BYTE);
    }

    /**
     * constructor with transparency escape byte.
     * @param transparencyByte byte value to escape/double up.
     */
    public TransparencyEncoder(final byte transparencyByte) {
        m_transparencyByte = transparencyByte;
    }

    public Object invoke(ProtocolBuffer.AgentContext context) {
        ProtocolBuffer buf = context.getBuffer();
        int iNb = buf.countRemaining();
        // In the worst case every byte is the escape byte, so the output is at most twice the
        // input length; j holds the real length.
        byte[] newBuf = new byte[iNb * 2];
        int j = 0;
        for(int i=0;i<iNb;i++) {
           byte b = buf.readByte();
            newBuf[j++] = b;
            // Each occurrence is written twice so the decoder can tell a data byte from a lone
            // escape byte.
            if (b == m_transparencyByte) {
                newBuf[j++] = b;
            }
        }
        context.replace(newBuf,0,j);
        return null;
    }

}
