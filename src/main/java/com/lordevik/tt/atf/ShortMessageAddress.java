package com.lordevik.tt.atf;

import java.io.Serializable;

/**
 * ShortMessageAddress is the class holding the address of a Short Message
 *
 * <p> ShortMessageAddress ensures the address validity.
 * <p> When you use the long constructor you must ensure that you specify a valid
 * type of number and an valid numbering plan.
 * <p> The default constructor creates an object with the type of number set to
 * INTERNATIONAL_TYPE_OF_NUMBER and the numbering plan corresponding to
 * ISDN_TELEPHONY_NUMBERING_PLAN. If the address is prefixed by a + the type of
 * number must be INTERNATIONAL_TYPE_OF_NUMBER and the address is stored without it.
 *
 * <p> Example of use :
 *
 * <pre>
 * try
 * {
 *  ShortMessageAddress smsAddr = new ShortMessageAddress(phoneNumber);
 *    ...
 * }
 * catch (SmsAddressException e)
 * {
 *  ...
 * }
 * </pre>
 *
 * @see OutgoingTextShortMessage OutgoingTextShortMessage
 */

public class ShortMessageAddress implements Serializable
{
    static final long serialVersionUID = -8148575149944487064L;

    /**
     * Unknown type of number
     */
    public static final int UNKNOWN_TYPE_OF_NUMBER = 0x00;

    /**
     * International type of number
     */
    public static final int INTERNATIONAL_TYPE_OF_NUMBER = 0x10;

    /**
     * National type of number
     */
    public static final int NATIONAL_TYPE_OF_NUMBER = 0x20;

    /**
     * Unknown numbering plan
     */
    public static final int UNKNOWN_NUMBERING_PLAN = 0x00;

    /**
     * ISDN telephony numbering plan
     */
    public static final int ISDN_TELEPHONY_NUMBERING_PLAN = 0x01;

    /**
     * National numbering plan
     */
    public static final int NATIONAL_NUMBERING_PLAN =  0x08;


    /**
     * Construct the object, check long address syntax, set type of number and numbering plan.
     *
     * <p><b>long address syntax : </b>
     *
     * <ul>
     * <li> long address can be prefixed or not prefixed by + sign. Anyway long address length including the optional + sign
     *      must be inside [2 - 20].
     * <li> prefixed by + only when type of number is INTERNATIONAL_TYPE_OF_NUMBER. + sign is not stored.
     * <li> allowed characters are digits 0-9, *, #, a, b and c.
     * <li> space characters not allowed.
     * </ul>
     *
     * @param address long address.
     * @param typeOfNumber is the type of Number provided.
     * @param numberingPlan is the numbering plan associated to the type of number.
     * @exception SmsAddressException
     *                <ul>
     *                <li> long address : null, length or syntax error</li>
     *                </ul>
    */
    public ShortMessageAddress(String address, int typeOfNumber, int numberingPlan)
        throws SmsAddressException
    {
        // The length bounds include the optional '+'.
        int iADDR_MIN = 2;
        int iADDR_MAX = 20;
        int iLength;

        if (null == address)
            throw new SmsAddressException("null address");

        // The length is taken before '+' is stripped, so the 2 to 20 range includes the sign. An
        // empty string is rejected by the length check.
        iLength = address.length();

        // check '+' prefix / type of number
        if (iLength > 0 && '+' == address.charAt(0))
        {
            if (INTERNATIONAL_TYPE_OF_NUMBER != typeOfNumber)
                throw new SmsAddressException("type of number must be international");
            // With '+', at least 3 characters are needed so that 2 remain after stripping it.
            if (iLength < iADDR_MIN + 1) // length including optional +
                throw new SmsAddressException("wrong address length");
            address = address.substring(1); // remove + sign
        }

        // check address length
        if (iLength < iADDR_MIN || iLength > iADDR_MAX)
            throw new SmsAddressException("wrong address length");

        // check address chars
        char[] cDigits = address.toCharArray();
        // The characters are checked after '+' is removed, so '+' never appears later in the
        // address.
        for (int i = 0; i < cDigits.length; i++)
        {
            if ((('0' > cDigits[i]) || ('9' < cDigits[i])) &&
                ('*' != cDigits[i]) &&
                ('#' != cDigits[i]) &&
                ('a' != cDigits[i]) &&
                ('b' != cDigits[i]) &&
                ('c' != cDigits[i]))
                throw new SmsAddressException("wrong address length");
        }

        // set data
        mAddress = address;
        // Type of number and numbering plan are stored without range checks.
        mTypeOfNumber = typeOfNumber;
        mNumberingPlan = numberingPlan;
    }


    /**
     * Constructor that assumes that the numbering plan is ISDN/telephony
     * and the type of numbers is international.
     *
     * @param address long address.
     * @exception SmsAddressException
     *                <ul>
     *                <li> long address : length or syntax error</li>
     *                </ul>
     */
    public ShortMessageAddress(String address)
        throws SmsAddressException
    {
        this(address, INTERNATIONAL_TYPE_OF_NUMBER, ISDN_TELEPHONY_NUMBERING_PLAN);
    }


    /**
     * Constructor copy.
     * @param address short message address.
     */
    public ShortMessageAddress(ShortMessageAddress address)
    {
        // This copies the fields; a String is immutable, so sharing it is enough.
        mAddress = address.mAddress;
        mTypeOfNumber = address.mTypeOfNumber;
        mNumberingPlan = address.mNumberingPlan;
    }

    /**
     * getAddress
     * @return short message address.
     */
    public String getAddress() { return mAddress; }

    /**
     * getTypeOfNumbers
     * @return address type of number.
     */
    public int getTypeOfNumbers() { return mTypeOfNumber;  }

    /**
     * getNumberingPlan
     * @return address numbering plan.
     */
    public int getNumberingPlan() { return mNumberingPlan;  }

    /////////////////
    // Data fields //
    /////////////////
    String mAddress;
    int mTypeOfNumber;
    int mNumberingPlan;
}
