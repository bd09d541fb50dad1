/*
 * Wraps a filter_te in a mutable field so it can be passed as a CORBA out or inout argument,
 * delegating streaming and the TypeCode to filter_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class filter_teHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Null until it is assigned or filled by _read.
     */
    public filter_te value = null;

    public filter_teHolder() {
    }

    public filter_teHolder(final filter_te initialValue) {
        value = initialValue;
    }

    public void _read(final org.omg.CORBA.portable.InputStream i) {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o) {
        com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.type();
    }

}
