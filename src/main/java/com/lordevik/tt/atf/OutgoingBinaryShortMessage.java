package com.lordevik.tt.atf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * OutgoingBinaryShortMessage allows edition of a binary Short Message.
 *
 * <p>Example of use :
 *
 * <pre>
 * try
 * {
 *  ShortMessageAddress smsAddr = new ShortMessageAddress(phoneNumber);
 *  OutgoingBinaryShortMessage smsBSM = new OutgoingBinaryShortMessage(smsAddr, "one binary Short Message".getBytes());
 *    ...
 * }
 * catch (ShortMessageException e)
 * {
 *  ...
 * }
 * </pre>
 */
public class OutgoingBinaryShortMessage extends OutgoingShortMessage implements Serializable
{
    /**
     * Fixed so serialized instances stay readable while the field layout is unchanged.
     */
    static final long serialVersionUID = 1716098843701132592L; 

    /**
     * Constructor Creates an object ready to be serialized.
     *
     * @param address destination address.
     * @param data an array of bytes
     * @exception ShortMessageException
     *                <ul>
     *                <li> user data are too big
     *                </ul>
     */
    public OutgoingBinaryShortMessage(ShortMessageAddress address, byte[] data)
        throws ShortMessageException
    {
        // The base constructor copies the address, so later changes to the caller's address object
        // do not reach this message.
        super(address);
        // Binary messages default to the 8-bit class 0 scheme; setDataCodingScheme only accepts
        // 8-bit schemes after this.
        mDataCodingScheme = ShortMessageDataCodingScheme.DATA_8BITS_CLASS0;
        // The header size counts only when both ports are set, so a new message checks raw length
        // against 140. A null array throws NullPointerException here, not ShortMessageException.
        if (USER_DATA_BYTES_MAXSIZE < data.length + userDataHeaderSizeInBytes()) throw new ShortMessageException("too much user data");
        try {
            // The data is copied so the caller cannot change the message content after the size
            // check.
            m_baData = new byte[data.length];
            System.arraycopy(data, 0, m_baData, 0, data.length);
        } catch (Exception e) {
            throw new ShortMessageException(e.toString());
        }
    }

    /**
     * append bytes to the current short message.
     * @exception ShortMessageException
     *                <ul>
     *                <li> user data length too big
     *                </ul>
     */
    public synchronized void append(byte[] data)
        throws ShortMessageException
    {
        byte[] tmpData = null;
        // The check uses the current data plus header plus the new bytes. For example, 100 stored
        // bytes with ports set (5 header bytes) leave room for 35 more.
        if (USER_DATA_BYTES_MAXSIZE < data.length + userDataSizeInBytes()) throw new ShortMessageException("too much user data");
        try {
            // A new array is built and swapped in only after both copies succeed, so a failure
            // leaves the old data intact.
            tmpData = new byte[m_baData.length + data.length];
            System.arraycopy(m_baData, 0, tmpData, 0, m_baData.length);
            System.arraycopy(data, 0, tmpData, m_baData.length, data.length);
        }
        catch (Exception e) { throw new ShortMessageException(e.toString()); }
        m_baData = tmpData;
    }

    /**
     * set data to the message.
     *
     * <ul>
     * <li>The maximum number of bytes in the user data field is USER_DATA_BYTES_MAXSIZE (140).
     * <li>USER_DATA_BYTES_MAXSIZE is decreased by the octets used for 8 bits ports
     *   and user data header length octet (4 bytes + 1 byte = 5 bytes).
     * <li>All methods to edit the message verify that the user data length is respected
     * </ul>
     * @param data an array of bytes
     * @exception ShortMessageException
     *                <ul>
     *                <li> user data length too big
     *                </ul>
     */
    public synchronized void setData(byte[] data)
        throws ShortMessageException
    {
        byte[] tmpData = null;
        // This replaces the content rather than adding to it, so only the header counts against
        // the limit, not the old data.
        if (USER_DATA_BYTES_MAXSIZE < data.length + userDataHeaderSizeInBytes()) throw new ShortMessageException("too much user data");
        try {
            tmpData = new byte[data.length];
            System.arraycopy(data, 0, tmpData, 0, data.length);
        }
        catch (Exception e) { throw new ShortMessageException(e.toString()); }
        // Assigned last, so a failed copy keeps the previous data.
        m_baData = tmpData;
    }


    /**
     * Sets specified Data Coding Scheme.
     *
     * This method first checks if the specified Data Coding Scheme is supported for
     * the type of message (8 bits data schemes only). Sets the Data Coding
     * Scheme if no error is found.
     *
     * @param dcs data coding scheme to use
     * @exception ShortMessageException
     *                <ul>
     *                <li> dcs not supported
     *                </ul>
     */
    public synchronized void setDataCodingScheme(ShortMessageDataCodingScheme dcs)
        throws ShortMessageException
    {
        // Only the 8-bit schemes are accepted, both the plain ones and the message-class ones; the
        // 7-bit text schemes are rejected.
        if ((!ShortMessageDataCodingScheme.UNCOMPRESSED_DATA_8BITS.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.UNCOMPRESSED_DATA_8BITS_CLASS0.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.UNCOMPRESSED_DATA_8BITS_CLASS1.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.UNCOMPRESSED_DATA_8BITS_CLASS2.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.UNCOMPRESSED_DATA_8BITS_CLASS3.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.DATA_8BITS_CLASS0.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.DATA_8BITS_CLASS1.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.DATA_8BITS_CLASS2.equals(dcs)) &&
            (!ShortMessageDataCodingScheme.DATA_8BITS_CLASS3.equals(dcs)))
        {
            throw new ShortMessageException("data coding scheme not supported");
        }
        else
        {
            mDataCodingScheme = dcs;
        }
    }


    /**
     * Set 8 bits ports
     *
     * <ul>
     * <li>8 bits source and destination ports are allowed only on 0xF0 to 0xFF range.
     * <li>The maximum number of bytes in the user data field is USER_DATA_BYTES_MAXSIZE (140).
     * <li>USER_DATA_BYTES_MAXSIZE is decreased by the octets used for 8 bits ports
     *   and user data header length octet (4 bytes + 1 byte = 5 bytes).
     * <li>All methods to edit the message verify that the user data length is respected
     * </ul>
     *
     * @param port8Bits_src source port id
     * @param port8Bits_dest destination port ID
     * @exception ShortMessageException
     *                <ul>
     *                <li> source or destination port id not in 0xF0-0xFF range
     *                <li> new maximum user data payload length reached (message length is too big)
     *                </ul>
     */
    public synchronized void set8bitsPort(int port8Bits_src, int port8Bits_dest)
        throws ShortMessageException
    {
        // Each port must be in 0xF0 to 0xFF, so both checks happen before any state changes.
        if ((0xF0 > port8Bits_src) || (0xFF < port8Bits_src)) throw new ShortMessageException("invalid value for 8 bits source port");
        if ((0xF0 > port8Bits_dest) || (0xFF < port8Bits_dest)) throw new ShortMessageException("invalid value for 8 bits destination port");
        // The size only grows when the ports were not set before; re-setting ports that already
        // exist costs nothing extra.
        if (!check8bitsPort()) { // not already set ?
            int iPredictedSize = userDataSizeInBytes();
            // The 4 bytes are for the ports information element, and the 1 byte below is the
            // header length octet. For example, 136 data bytes plus 5 gives 141, which is
            // rejected.
            iPredictedSize += 4;
            iPredictedSize += 1; //to take in account the new user data header
            if (USER_DATA_BYTES_MAXSIZE < iPredictedSize) throw new ShortMessageException("Oversized user data field");
        }
        m8bitsSrcPort = port8Bits_src;
        m8bitsDestPort = port8Bits_dest;
    }


    /**
     * getData
     *
     * @return message user data
     */
    public synchronized byte[] getData()
    {
        // A clone is returned so callers cannot change the stored bytes.
        byte[] cpyData = null;
        if (null != m_baData)
            cpyData = m_baData.clone();
        return cpyData;
    }


    /**
     * Return user data size in octets including user data header.
     *
     * @note: 1 byte takes 1 octet
     * @return user data length in bytes including user data header
     */
    private synchronized int userDataSizeInBytes()
    {
        // This adds the header only when ports are set. m_baData must be non-null, which every
        // constructor guarantees.
        return m_baData.length + userDataHeaderSizeInBytes();
    }


    /**
     * Return user data header size in octets
     *
     * @return user data header length in bytes
     */
    private synchronized int userDataHeaderSizeInBytes()
    {
        // The header is either 0 bytes (no ports) or 5 bytes (4 for ports plus 1 length octet).
        int iBytesTaken = 0;
        // 8 bits ports information element
        if (0 <= m8bitsSrcPort && 0 <= m8bitsDestPort) iBytesTaken += 4;
        // user data header length octet
        if (iBytesTaken > 0) iBytesTaken += 1;
        return iBytesTaken;
    }


    /////////////////
    // Data fields //
    /////////////////
    static final int USER_DATA_BYTES_MAXSIZE = 140; // maximum byte size of User Data
    private byte[] m_baData = null;

    /**
     * Both write and read use default serialization; writeObject is synchronized so the fields are
     * not changed halfway through the write.
     */
    private synchronized void writeObject(ObjectOutputStream oos) throws IOException
    {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();
    }
}
