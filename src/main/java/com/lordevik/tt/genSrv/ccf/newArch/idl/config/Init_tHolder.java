/*
 * Wraps one Init_t value as a CORBA Streamable, delegating reading, writing and the type code to
 * Init_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

public final class Init_tHolder implements org.omg.CORBA.portable.Streamable {

    public Init_t value;

    public Init_tHolder() {
        value = null;
    }

    public Init_tHolder(final Init_t s) {
        value = s;
    }

    public void _read(final org.omg.CORBA.portable.InputStream in) {
        value = Init_tHelper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out) {
        Init_tHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return Init_tHelper.type();
    }

}
