/*
 * Wraps a mutable Frib6Device_t reference as a CORBA Streamable so one device record can be passed
 * as an out or inout argument. _read replaces value with the record Frib6Device_tHelper reads,
 * _write passes the current value to that helper, and _type returns its TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Frib6Device_tHolder implements Streamable {

    public Frib6Device_t value;

    /**
     * Constructor.
     */
    public Frib6Device_tHolder() {
        // Starts with no record; value stays null until it is assigned or filled by _read.
        this.value = null;
    }

    /**
     * Constructor for initialization.
     * @param initialValue  Initial vaue for member.
     */
    public Frib6Device_tHolder(Frib6Device_t initialValue) {
        this.value = initialValue;
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_read(org.omg.CORBA.portable.InputStream)
     */
    public void _read(InputStream $is) {
        this.value = Frib6Device_tHelper.read($is);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_write(org.omg.CORBA.portable.OutputStream)
     */
    public void _write(OutputStream $os) {
        Frib6Device_tHelper.write($os, this.value);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_type()
     */
    public TypeCode _type() {
        return Frib6Device_tHelper.type();
    }
}
