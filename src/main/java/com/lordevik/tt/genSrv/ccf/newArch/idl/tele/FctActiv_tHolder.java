/*
 * Boxes a single FctActiv_t for CORBA stream passing. _read, _write and _type all delegate to
 * FctActiv_tHelper, and _read replaces value with the newly decoded instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class FctActiv_tHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Null until set; _write hands it to FctActiv_tHelper as it is.
     */
    public FctActiv_t value = null;

    public FctActiv_tHolder() {
    }

    public FctActiv_tHolder(FctActiv_t initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is) {
        value = FctActiv_tHelper.read(
                $is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os) {
        FctActiv_tHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return FctActiv_tHelper.type();
    }

}
