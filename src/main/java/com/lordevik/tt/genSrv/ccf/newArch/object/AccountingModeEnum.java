package com.lordevik.tt.genSrv.ccf.newArch.object;

/**
 * Accounting mode of a device: standard (STD) or transaction based (TB), as sent in the init
 * message (byte value) and stored in the ACCOUNTING_MODE column.
 */
public enum AccountingModeEnum
{
    /**
     * These byte values are what is sent and stored, so changing them would misread existing data.
     */
    STD((byte) 0),
    TB((byte) 1);

    private final byte m_val;

    private AccountingModeEnum(byte val)
    {
        m_val = val;
    }

    public byte getVal()
    {
        return m_val;
    }

    /** @return the mode of this value, or null when no mode has it */
    public static AccountingModeEnum valueOf(byte val)
    {
        // This overload takes a byte, so it does not clash with the generated valueOf(String); an
        // unknown byte falls through to null.
        for (AccountingModeEnum mode : values())
        {
            if (mode.m_val == val)
            {
                return mode;
            }
        }
        return null;
    }
}
