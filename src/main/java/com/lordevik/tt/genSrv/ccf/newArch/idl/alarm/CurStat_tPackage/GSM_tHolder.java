/*
 * Wraps a mutable GSM_t reference as a CORBA Streamable holder, handing reads, writes and the type
 * code to GSM_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

public final class GSM_tHolder implements org.omg.CORBA.portable.Streamable {
    public GSM_t value;

    public GSM_tHolder() {
        this.value = null;
    }

    public GSM_tHolder(GSM_t initialValue) {
        this.value = initialValue;
    }

    @Override
    public void _read(org.omg.CORBA.portable.InputStream i) {
        // Discards the previous value and stores the newly decoded one.
        this.value = GSM_tHelper.read(i);
    }

    @Override
    public void _write(org.omg.CORBA.portable.OutputStream o) {
        GSM_tHelper.write(o, this.value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type() {
        return GSM_tHelper.type();
    }
}
