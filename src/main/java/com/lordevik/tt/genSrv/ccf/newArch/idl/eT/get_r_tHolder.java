/*
 * Wraps a get_r_t in a mutable field so it can be passed as a CORBA out or inout argument,
 * delegating streaming and the TypeCode to get_r_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class get_r_tHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Null until it is assigned or filled by _read.
     */
    public get_r_t value = null;

    public get_r_tHolder() {
    }

    public get_r_tHolder(final get_r_t initialValue) {
        value = initialValue;
    }

    public void _read(final org.omg.CORBA.portable.InputStream i) {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.get_r_tHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o) {
        com.lordevik.tt.genSrv.ccf.newArch.idl.eT.get_r_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.get_r_tHelper.type();
    }

}
