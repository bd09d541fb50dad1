package com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Implementation of the streamable holder for
 * Card_Access_Resp_t.
 */
public final class Card_Access_Resp_tHolder implements Streamable {

    /**
     * Null until set or read, and _write passes it on unchecked.
     */
    public Card_Access_Resp_t value;

    /**
     * Constructor.
     */
    public Card_Access_Resp_tHolder() {
        this.value = null;
    }

    /**
     * Constructor for initialization.
     * @param initialValue  Initial vaue for member.
     */
    public Card_Access_Resp_tHolder(Card_Access_Resp_t initialValue) {
        this.value = initialValue;
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_read(org.omg.CORBA.portable.InputStream)
     */
    public void _read(InputStream $is) {
        // Replaces value with a fresh instance built from the stream contents.
        this.value = Card_Access_Resp_tHelper.read($is);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_write(org.omg.CORBA.portable.OutputStream)
     */
    public void _write(OutputStream $os) {
        // The wire format is owned by the helper; this holder adds no framing of its own.
        Card_Access_Resp_tHelper.write($os, this.value);
    }

    /* (non-Javadoc)
     * @see org.omg.CORBA.portable.Streamable#_type()
     */
    public TypeCode _type() {
        // Must match the helper's type so Any insertion and stream encoding agree.
        return Card_Access_Resp_tHelper.type();
    }
}
