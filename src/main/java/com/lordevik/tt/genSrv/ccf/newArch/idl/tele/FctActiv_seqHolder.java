/*
 * Wraps an array of FctActiv_t so it can travel through CORBA streams as a single object. _read,
 * _write and _type all delegate to FctActiv_seqHelper, and _read replaces the array reference with
 * the newly decoded one.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class FctActiv_seqHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Stays null until a constructor or _read assigns it.
     */
    public FctActiv_t value[] = null;

    public FctActiv_seqHolder() {
    }

    public FctActiv_seqHolder(FctActiv_t[] initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is) {
        value = FctActiv_seqHelper.read(
                $is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os) {
        FctActiv_seqHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return FctActiv_seqHelper.type();
    }

}
