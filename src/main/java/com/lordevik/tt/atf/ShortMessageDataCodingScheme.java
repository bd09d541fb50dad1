package com.lordevik.tt.atf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The ShortMessageDataCodingScheme class is a mirror of GSM Short Message Data Coding Schemes.
 * The class does not provide all the Data Coding Schemes.
 * The following schemes are possible:
 * <ul>
 * <li>Uncompressed text using the GSM 7 bit default alphabet
 * <li>Uncompressed text using the GSM 7 bit default alphabet plus message class meaning (flash displaying message, forward to USIM ...)
 * <li>Uncompressed data using the 8 bit alphabet
 * <li>Uncompressed data using the 8 bit alphabet plus message class meaning (flash displaying message, forward to USIM ...)
 * </ul>
 *
 * @see OutgoingTextShortMessage OutgoingTextShortMessage
 * @see OutgoingBinaryShortMessage OutgoingBinaryShortMessage
 */
public class ShortMessageDataCodingScheme implements Serializable
{
    // Attributes
    private static final long serialVersionUID = 2077905526843029938L;

    // variable declaration
    private static final Map mDcs2ShortMessageDataCodingScheme = new HashMap();

    // constant declaration
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET = new ShortMessageDataCodingScheme(0x00);
    /**
     * Each constant adds itself to the static map in its constructor, so the map must be declared
     * above these constants.
     */
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS0 = new ShortMessageDataCodingScheme(0x10);
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS1 = new ShortMessageDataCodingScheme(0x11);
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS2 = new ShortMessageDataCodingScheme(0x12);
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS3 = new ShortMessageDataCodingScheme(0x13);
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_DATA_8BITS = new ShortMessageDataCodingScheme(0x04);
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_DATA_8BITS_CLASS0 = new ShortMessageDataCodingScheme(0x14);
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_DATA_8BITS_CLASS1 = new ShortMessageDataCodingScheme(0x15);
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_DATA_8BITS_CLASS2 = new ShortMessageDataCodingScheme(0x16);
    public static final ShortMessageDataCodingScheme UNCOMPRESSED_DATA_8BITS_CLASS3 = new ShortMessageDataCodingScheme(0x17);
    // data coding / message class group (0xF0 - 0xF7)
    public static final ShortMessageDataCodingScheme TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS0 = new ShortMessageDataCodingScheme(0xF0);
    public static final ShortMessageDataCodingScheme TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS1 = new ShortMessageDataCodingScheme(0xF1);
    public static final ShortMessageDataCodingScheme TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS2 = new ShortMessageDataCodingScheme(0xF2);
    public static final ShortMessageDataCodingScheme TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS3 = new ShortMessageDataCodingScheme(0xF3);
    public static final ShortMessageDataCodingScheme DATA_8BITS_CLASS0 = new ShortMessageDataCodingScheme(0xF4);
    public static final ShortMessageDataCodingScheme DATA_8BITS_CLASS1 = new ShortMessageDataCodingScheme(0xF5);
    public static final ShortMessageDataCodingScheme DATA_8BITS_CLASS2 = new ShortMessageDataCodingScheme(0xF6);
    public static final ShortMessageDataCodingScheme DATA_8BITS_CLASS3 = new ShortMessageDataCodingScheme(0xF7);

    // constructor
    protected ShortMessageDataCodingScheme (int iDataCodingScheme)
    {
        // Building another instance with an existing value replaces the map entry for that value.
        m_iDataCodingScheme = iDataCodingScheme;
        // fill in map
        mDcs2ShortMessageDataCodingScheme.put(new Integer (iDataCodingScheme), this);
    }

    /**
     * Returns the data coding scheme value
     *
     * @return current data coding scheme value
    */
    public int getAsInt ()
    {
        return m_iDataCodingScheme;
    }

    /**
     * Retrieves the data coding scheme from integer.
     * <p> This method returns an object ShortMessageDataCodingScheme
     * corresponding to the current data coding scheme value. If the value is not inside limit
     * values (from 0x00 to 0xFF) a runtime error is thrown.
     *
     * @exception IllegalArgumentException
     *                <ul>
     *                <li>value not inside limits (from 0x00 to 0xFF)
     *                </ul>
     * @exception UnsupportedCapabilityException
     *                <ul>
     *                <li>value not a supported data coding scheme
     *                </ul>
     *
     * @param mValue numerical value
     *
     * @return ShortMessageDataCodingScheme object
     */
    public static ShortMessageDataCodingScheme retrieve (int mValue)
        throws UnsupportedCapabilityException
    {
        // Values outside one byte are caller errors and throw an unchecked exception. Values in
        // range but not registered throw the checked exception instead.
        if ( ( 0 > mValue ) || ( 0xFF < mValue ) )
        {
            throw new IllegalArgumentException (mValue + " is not a valid value for data coding scheme");
        }
        else
        {
            ShortMessageDataCodingScheme mDcs = (ShortMessageDataCodingScheme) mDcs2ShortMessageDataCodingScheme.get(new Integer (mValue));
            if (null == mDcs)
                throw new UnsupportedCapabilityException(mValue + " is not a supported value for data coding scheme");
            return mDcs;
        }
    }

    // comparison
    public boolean equals (Object other)
    {
        // Equality compares only the numeric value, so instances built separately with the same
        // value are equal.
        boolean bEqual = false;
        if ((null != other) && (other instanceof ShortMessageDataCodingScheme))
        {
            ShortMessageDataCodingScheme otherDcs = (ShortMessageDataCodingScheme) other;
            bEqual = (this.m_iDataCodingScheme == otherDcs.m_iDataCodingScheme);
        }
        return bEqual;
    }

    // hash code (for mDcs2ShortMessageDataCodingScheme)
    public int hashCode()
    {
        // The hash is the value itself, consistent with equals.
        return m_iDataCodingScheme;
    }

    // Data fields
    private final int m_iDataCodingScheme;
}
