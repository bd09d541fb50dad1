package com.lordevik.tt.atf;

import java.io.Serializable;

/**
 * The ShortMessageValidityPeriodFormat class provides the possible Short Messages validity period format.
 *
 * @see OutgoingTextShortMessage OutgoingTextShortMessage
 * @see OutgoingBinaryShortMessage OutgoingBinaryShortMessage
 */
public class ShortMessageValidityPeriodFormat implements Serializable
{
    // Attributes
    private static final long serialVersionUID = -7923715293724475555L;

    // constant declaration
    public static final ShortMessageValidityPeriodFormat NO_VALIDITY_PERIOD = new ShortMessageValidityPeriodFormat(0x00);
    /**
     * Equality and hash use only the numeric format value.
     */
    public static final ShortMessageValidityPeriodFormat RELATIVE_VALIDITY_PERIOD = new ShortMessageValidityPeriodFormat(0x10);
    public static final ShortMessageValidityPeriodFormat ABSOLUTE_VALIDITY_PERIOD = new ShortMessageValidityPeriodFormat(0x18);

    // constructor
    protected ShortMessageValidityPeriodFormat (int iValidityPeriodFormat)
    {
        m_iValidityPeriodFormat = iValidityPeriodFormat;
    }

    /**
     * Returns the validity period format value
     * @return current validity period format
    */
    public int getAsInt ()
    {
        return m_iValidityPeriodFormat;
    }

    // comparison
    public boolean equals (Object other)
    {
        boolean bEqual = false;
        if ((null != other) && (other instanceof ShortMessageValidityPeriodFormat))
        {
            ShortMessageValidityPeriodFormat otherVpf = (ShortMessageValidityPeriodFormat) other;
            bEqual = (this.m_iValidityPeriodFormat == otherVpf.m_iValidityPeriodFormat);
        }
        return bEqual;
    }

    // hash code
    public int hashCode()
    {
        return m_iValidityPeriodFormat;
    }

    // Data fields
    private final int m_iValidityPeriodFormat;
}
