package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * IDL struct Agent_t streamable holder.
 */
public final class Agent_tHolder implements Streamable {

    /**
     * Null until assigned or read from a stream.
     */
    public Agent_t value;

    /**
     * Constructor.
     */
    public Agent_tHolder() {
        this.value = null;
    }

    /**
     * Constructor for initialization.
     * @param initialValue  Initial vaue for member.
     */
    public Agent_tHolder(final Agent_t initialValue) {
        this.value = initialValue;
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_read(org.omg.CORBA.portable.InputStream)
     */
    public void _read(final InputStream $is) {
        // Decodes a new Agent_t and overwrites the reference.
        this.value = Agent_tHelper.read($is);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_write(org.omg.CORBA.portable.OutputStream)
     */
    public void _write(final OutputStream $os) {
        // Encoding is left entirely to the helper.
        Agent_tHelper.write($os, this.value);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_type()
     */
    public TypeCode _type() {
        // Reports the helper's TypeCode for this struct.
        return Agent_tHelper.type();
    }
}
