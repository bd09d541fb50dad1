package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : Alarm_seq
 */
public final class Alarm_seqHolder
        implements Streamable
{
    /**
     * Internal Alarm_seq value
     */
    public Alarm_t[] value;

    /**
     * Default constructor
     */
    public Alarm_seqHolder()
    {
        // The holder starts empty; _write with a null value passes null to Alarm_seqHelper.write,
        // so set value before marshalling.
        this.value = null;
    }
    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public Alarm_seqHolder(final Alarm_t[] initial)
    {
        this.value = initial;
    }

    /**
     * Read Alarm_seq from a marshalled stream
     * @param istream the input stream
     */
    public void _read(final InputStream istream)
    {
        // Replaces value with a new array read from the stream rather than filling the existing
        // one.
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Alarm_seqHelper.read(istream);
    }

    /**
     * Write Alarm_seq into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(final OutputStream ostream)
    {
        // Marshals whatever value currently holds, so the caller must assign it before the holder
        // is written.
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Alarm_seqHelper.write(ostream, this.value);
    }

    /**
     * Return the Alarm_seq TypeCode
     * @return a TypeCode
     */
    public TypeCode _type()
    {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Alarm_seqHelper.type();
    }

}
