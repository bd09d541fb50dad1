package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents;

/**
 * ParkingFraming Class
 * 
 * Parking Frame escaping mechanism
 * 
 */
public class ParkingFraming
{
    /**
     * @param frameDelimiter delimiter value
     * @param escapeCode escape code value
     * @param translationTable translation table
     */
    public ParkingFraming(byte frameDelimiter,
            byte escapeCode,
            byte[] translationTable)
    {
        // The delimiter and escape code are stored as given. The subclasses compare raw bytes
        // against them.
        mFrameDelimiter = frameDelimiter;
        mEscapeCode = escapeCode;
        mTranslationTable = new byte[translationTable.length];
        // The table is copied, so changing the caller's array later does not affect encoding or
        // decoding.
        System.arraycopy(translationTable, 0, mTranslationTable, 0, translationTable.length);
    }

    protected final byte   mFrameDelimiter;

    protected final byte   mEscapeCode;

    /**
     * A zero entry means the byte at that index is sent as is. A non-zero entry is the code sent
     * after the escape byte.
     */
    protected final byte[] mTranslationTable;
}
