/*
 * Wraps a single AmountList_t as a Streamable and hands reading, writing and the TypeCode to
 * AmountList_tHelper. This lets the value be filled from, or sent through, a CORBA stream.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;

public final class AmountList_tHolder
        implements org.omg.CORBA.portable.Streamable {
    public AmountList_t value;

    public AmountList_tHolder() {
        this.value = null;
    }

    public AmountList_tHolder(final AmountList_t initialValue) {
        this.value = initialValue;
    }

    /**
     * Replaces value with a newly read instance rather than updating the existing one.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        this.value = AmountList_tHelper.read(is);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        AmountList_tHelper.write(os, this.value);
    }

    public TypeCode _type() {
        return AmountList_tHelper.type();
    }
}
