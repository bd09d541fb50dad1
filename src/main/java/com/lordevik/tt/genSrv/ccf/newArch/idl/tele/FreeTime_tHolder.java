/*
 * Boxes a single FreeTime_t so it can be read from or written to a CORBA stream through
 * FreeTime_tHelper, which also supplies the TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class FreeTime_tHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Null until set. Passing null to _write fails when FreeTime_tHelper.write calls
     * discriminator().
     */
    public FreeTime_t value = null;

    public FreeTime_tHolder() {
    }

    public FreeTime_tHolder(FreeTime_t initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is) {
        value = FreeTime_tHelper.read(
                $is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os) {
        FreeTime_tHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return FreeTime_tHelper.type();
    }

}
