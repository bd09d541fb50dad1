package com.lordevik.tt.atf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * OutgoingTextShortMessage allows edition of a text Short Message (GSM 7 bits default alphabet).
 *
 * <p>Example of use :
 *
 * <pre>
 *  ShortMessageAddress smsAddr = new ShortMessageAddress(phoneNumber);
 *  OutgoingTextShortMessage smsTSM = new OutgoingTextShortMessage(smsAddr, "one text Short Message");
 * </pre>
 */
public class OutgoingTextShortMessage extends OutgoingShortMessage implements Serializable
{
    /**
     * This value is kept constant so that streams written earlier can still be read while the
     * fields stay the same.
     */
    static final long serialVersionUID = 3181580437950520571L;

    /**
     * Constructor Creates an object ready to be serialized.
     *
     * @param address destination address.
     * @param text the text of the message
     * @exception ShortMessageException user data are too big
     */
    public OutgoingTextShortMessage(ShortMessageAddress address, String text)
        throws ShortMessageException
    {
        super(address);
        // This is set before the size check, so the header part of that check depends only on the
        // ports.
        mDataCodingScheme = ShortMessageDataCodingScheme.UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET;
        // Each Java char counts as one septet. A null text throws NullPointerException here. For
        // example, a 160-character text passes when no header is counted.
        if (USER_DATA_SEPTETS_MAXSIZE < text.length() + userDataHeaderSizeInSeptets()) throw new ShortMessageException("too much user data");
        // Strings are immutable, so storing the reference is enough to prevent later changes.
        m_strText = text;
    }

    /**
     * getText
     *
     * @return message text
     */
    public synchronized String getText()
    {
        return m_strText;
    }

    /**
     * Sets specified Data Coding Scheme (7 bits text data schemes only).
     *
     * @param dcs data coding scheme to use
     * @exception ShortMessageException dcs not supported
     */
    public synchronized void setDataCodingScheme(ShortMessageDataCodingScheme dcs)
        throws ShortMessageException
    {
        if ((!ShortMessageDataCodingScheme.UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS0.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS1.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS2.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.UNCOMPRESSED_TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS3.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS0.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS1.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS2.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.TEXT_GSM_7BITS_DEFAULT_ALPHABET_CLASS3.equals(dcs)))
        {
            throw new ShortMessageException("data coding scheme not supported");
        }
        // This is reached only when dcs matches one of the 7-bit text schemes.
        mDataCodingScheme = dcs;
    }

    /**
     * Set 8 bits ports (0xF0 to 0xFF); the user data header then takes 5 octets, that is 6 septets.
     *
     * @param port8Bits_src source port id
     * @param port8Bits_dest destination port ID
     * @exception ShortMessageException port not in range, or message length too big
     */
    public synchronized void set8bitsPort(int port8Bits_src, int port8Bits_dest)
        throws ShortMessageException
    {
        if ((0xF0 > port8Bits_src) || (0xFF < port8Bits_src)) throw new ShortMessageException("invalid value for 8 bits source port");
        if ((0xF0 > port8Bits_dest) || (0xFF < port8Bits_dest)) throw new ShortMessageException("invalid value for 8 bits destination port");
        if (!check8bitsPort()) {
            // For example, 155 characters plus the 6-septet header give 161, which is rejected,
            // while 154 characters fit.
            if (USER_DATA_SEPTETS_MAXSIZE < m_strText.length() + HEADER_SEPTETS) throw new ShortMessageException("Oversized user data field");
        }
        m8bitsSrcPort = port8Bits_src;
        m8bitsDestPort = port8Bits_dest;
    }

    private synchronized int userDataHeaderSizeInSeptets()
    {
        // The header costs either the full 6 septets or nothing.
        return check8bitsPort() ? HEADER_SEPTETS : 0;
    }

    /////////////////
    // Data fields //
    /////////////////
    static final int USER_DATA_SEPTETS_MAXSIZE = 160; // maximum 7 bits characters in User Data
    /**
     * 5 octets are 40 bits, and 6 septets (42 bits) is the smallest septet count that holds them.
     */
    private static final int HEADER_SEPTETS = 6; // 5 octets of ports header, padded to septets
    /**
     * This is private and set only by the constructor, so the text is fixed after creation.
     */
    private String m_strText = null;

    private synchronized void writeObject(ObjectOutputStream oos) throws IOException
    {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        // The restored text is not checked against the septet limit.
        ois.defaultReadObject();
    }
}
