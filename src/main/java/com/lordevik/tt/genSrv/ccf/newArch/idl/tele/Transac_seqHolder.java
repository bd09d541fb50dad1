/*
 * Wraps a Transac_t array as a Streamable and delegates reads, writes and the TypeCode to
 * Transac_seqHelper. The no-arg constructor leaves value null, and each _read replaces the array
 * with a new one.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Transac_seqHolder implements Streamable {
    public Transac_t[] value;

    public Transac_seqHolder() {
        this.value = null;
    }

    public Transac_seqHolder(final Transac_t[] initialValue) {
        this.value = initialValue;
    }

    public void _read(final InputStream is) {
        this.value = Transac_seqHelper.read(is);
    }

    /**
     * Whatever array value holds at call time is what gets written.
     */
    public void _write(final OutputStream os) {
        Transac_seqHelper.write(os, this.value);
    }

    public TypeCode _type() {
        return Transac_seqHelper.type();
    }
}
