/*
 * Wraps a mutable Card_Access_Arg_t reference so it can travel as a CORBA Streamable, for example
 * as an out or inout argument. Each stream method delegates to Card_Access_Arg_tHelper: _read
 * replaces value with what the helper reads, _write hands the current value to the helper, and
 * _type returns the helper's TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable holder implementation for Card_Access_Arg_t.
 */
public final class Card_Access_Arg_tHolder implements Streamable {

    public Card_Access_Arg_t value;

    /**
     * Constructor.
     */
    public Card_Access_Arg_tHolder() {
        // Starts empty; value stays null until it is assigned directly or filled by _read.
        this.value = null;
    }

    /**
     * Constructor for initialization.
     * @param initialValue  Initial vaue for member.
     */
    public Card_Access_Arg_tHolder(final Card_Access_Arg_t initialValue) {
        this.value = initialValue;
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_read(org.omg.CORBA.portable.InputStream)
     */
    public void _read(final InputStream $is) {
        this.value = Card_Access_Arg_tHelper.read($is);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_write(org.omg.CORBA.portable.OutputStream)
     */
    public void _write(final OutputStream $os) {
        Card_Access_Arg_tHelper.write($os, this.value);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_type()
     */
    public TypeCode _type() {
        return Card_Access_Arg_tHelper.type();
    }
}
