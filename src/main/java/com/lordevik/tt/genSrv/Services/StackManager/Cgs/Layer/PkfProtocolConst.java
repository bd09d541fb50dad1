package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

/**
 * TLV type values used in the Packet Framing Method
 * to store network informations
 *
 */
public interface PkfProtocolConst
{
    /**
     * Each type is written as a 16-bit field. Readers and writers of frames must agree on these
     * values.
     */
    public final static short RNA = 0x00001;
    public final static short RPORT = 0x0002;
    public final static short LNA = 0x00003;
    public final static short LPORT = 0x0004;
    public final static short NETWORK_TYPE = 0x0005;
    public final static short RECPT_DATE = 0x0006;
    public final static short DATA_SIZE = 0x0007;
}
