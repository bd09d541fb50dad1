/*
 * Wraps a filterOp_t in a mutable field so it can be passed as a CORBA out or inout argument,
 * delegating streaming and the TypeCode to filterOp_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class filterOp_tHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Null until it is assigned or filled by _read.
     */
    public filterOp_t value = null;

    public filterOp_tHolder() {
    }

    public filterOp_tHolder(final filterOp_t initialValue) {
        value = initialValue;
    }

    public void _read(final org.omg.CORBA.portable.InputStream i) {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_tHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o) {
        com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_tHelper.type();
    }

}
