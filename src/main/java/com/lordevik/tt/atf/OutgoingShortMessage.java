package com.lordevik.tt.atf;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Base class for outgoing Short Messages.
 *
 * @see OutgoingBinaryShortMessage OutgoingBinaryShortMessage
 * @see OutgoingTextShortMessage OutgoingTextShortMessage
 */

public abstract class OutgoingShortMessage implements Serializable
{
    /**
     * Kept fixed so subclasses stay compatible when serialized.
     */
    static final long serialVersionUID = -7358516766451887882L;

    /**
     * Constructor
     * Creates an object ready to be serialized.
     * This object can not be managed by users.
     *
     * @param address destination address.
     * @exception ShortMessageException
     */
    protected OutgoingShortMessage(ShortMessageAddress address)
        throws ShortMessageException
    {
        // The address is copied so the message does not share a mutable object with the caller.
        mAddress = new ShortMessageAddress(address);
    }

    /**
     * Validates 8 bits ports optional information element.
     * @return
     *     <ul>
     *     <li> true     : both 8 bits ports are set.
     *     <li> false    : else.
     *     </ul>
     */
    protected synchronized boolean check8bitsPort()
    {
        // A port counts as set only when both are 0 or more; -1 means unset.
        return (m8bitsSrcPort < 0 || m8bitsDestPort < 0) ? false : true;
    }

    /**
     * setRelativeValidityPeriod
     *
     * set message relative validity period in minutes.
     *
     * @param relativeValidityPeriod is the relative validity period in mn.
     * @exception ShortMessageException
     *                <ul>
     *                <li> relativeValidityPeriod greater than 635040.
     *                </ul>
     */
    public synchronized void setRelativeValidityPeriod(int relativeValidityPeriod)
        throws ShortMessageException
    {
        // There is only an upper bound, so negative values pass unchecked.
        if (635040 < relativeValidityPeriod) throw new ShortMessageException("relative validity period > 635040");
        // The format is set first; the relative value then stays as the active one until an
        // absolute period replaces the format.
        mValidityPeriodFormat = ShortMessageValidityPeriodFormat.RELATIVE_VALIDITY_PERIOD;
        mRelativeValidityPeriod = relativeValidityPeriod;
    }

    /**
     * setAbsoluteValidityPeriod
     *
     * set message absolute validity period.
     *
     * @param absoluteValidityPeriod calendar date is an absolute validity period.
     */
    public synchronized void setAbsoluteValidityPeriod(Calendar absoluteValidityPeriod)
    {
        mValidityPeriodFormat = ShortMessageValidityPeriodFormat.ABSOLUTE_VALIDITY_PERIOD;
        // A new Calendar is built from the input's time zone and instant, so later changes to the
        // caller's object do not leak in. A null argument throws NullPointerException.
        mAbsoluteValidityPeriod = Calendar.getInstance(absoluteValidityPeriod.getTimeZone());
        mAbsoluteValidityPeriod.setTime(absoluteValidityPeriod.getTime());
    }

    /**
     * Sets specified Data Coding Scheme.
     *
     * This method is implemented by child classes for specific checking and implementation (8 or 7 bits)
     *
     * @param dcs data coding scheme to use
     * @exception ShortMessageException
     *                <ul>
     *                <li> dcs not supported
     *                </ul>
     */
    public abstract void setDataCodingScheme(ShortMessageDataCodingScheme dcs) throws ShortMessageException;

    /**
     * Sets 8 bits ports
     *
     * This method is implemented by child classes for specific checking and implementation (text and binary messages accept 8 bits ports)
     *
     * @param port8Bits_src source port id
     * @param port8Bits_dest destination port ID
     * @exception ShortMessageException depending children classes
     *                <ul>
     *                <li> source or destination port id not in 0xF0-0xFF range
     *                </ul>
     */
    public abstract void set8bitsPort(int port8Bits_src, int port8Bits_dest) throws ShortMessageException;


    /**
     * getValidityPeriodFormat
     *
     * @return validity period format.
     */
    public synchronized ShortMessageValidityPeriodFormat getValidityPeriodFormat() { return mValidityPeriodFormat;}

    /**
     * getRelativeValidityPeriod
     *
     * @return validity period in mn.
     */
    public synchronized int getRelativeValidityPeriod() { return mRelativeValidityPeriod;}

    /**
     * getAbsoluteValidityPeriod
     *
     * @return validity period as an absolute time stamp.
     */
    public synchronized Calendar getAbsoluteValidityPeriod() { return mAbsoluteValidityPeriod;}

    /**
     * getDataCodingScheme
     *
     * @return curent data coding scheme.
     */
    public synchronized ShortMessageDataCodingScheme getDataCodingScheme() { return mDataCodingScheme;}

    /**
     * get8bitsSourcePort
     *
     * @return 8 bits source port ID. (use only when set)
     */
    public synchronized int get_8bitsSourcePort() { return m8bitsSrcPort; }

    /**
     * get8bitsDestPort
     *
     * @return 8 bits dest port ID. (use only when set)
     */
    public synchronized int get_8bitsDestPort() { return m8bitsDestPort; }

    /**
     * getShortMessageAddress
     *
     * @return destination address.
     */
    public synchronized ShortMessageAddress getShortMessageAddress() { return new ShortMessageAddress(mAddress); }

    /////////////////
    // Data fields //
    /////////////////
    protected ShortMessageAddress mAddress = null;
    /**
     * This is only meaningful when the format is RELATIVE_VALIDITY_PERIOD.
     */
    protected int                 mRelativeValidityPeriod = -1; // -1 for none
    protected Calendar            mAbsoluteValidityPeriod = null; // can be null if not specified
    protected ShortMessageDataCodingScheme mDataCodingScheme = null;
    /**
     * Both ports must be 0 or more for a header to be counted.
     */
    protected int                 m8bitsSrcPort = -1; // -1 for none
    protected int                 m8bitsDestPort = -1; // -1 for none
    protected ShortMessageValidityPeriodFormat  mValidityPeriodFormat = ShortMessageValidityPeriodFormat.NO_VALIDITY_PERIOD;

    private synchronized void writeObject(ObjectOutputStream oos) throws IOException
    {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();
    }
}
