/*
 * Wraps a filterOp_te in a mutable field so it can be passed as a CORBA out or inout argument,
 * delegating streaming and the TypeCode to filterOp_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class filterOp_teHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Null until it is assigned or filled by _read.
     */
    public filterOp_te value = null;

    public filterOp_teHolder() {
    }

    public filterOp_teHolder(final filterOp_te initialValue) {
        value = initialValue;
    }

    public void _read(final org.omg.CORBA.portable.InputStream i) {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_teHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o) {
        com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_teHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_teHelper.type();
    }

}
