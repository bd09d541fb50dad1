/*
 * Wraps a mutable Bill_t reference as a CORBA Streamable holder, and hands reading, writing and
 * type lookup to Bill_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

public final class Bill_tHolder implements org.omg.CORBA.portable.Streamable {
    public Bill_t value;

    public Bill_tHolder() {
        this.value = null;
    }

    public Bill_tHolder(Bill_t initialValue) {
        this.value = initialValue;
    }

    @Override
    public void _read(org.omg.CORBA.portable.InputStream i) {
        // Replaces any value already held with the one decoded from the stream.
        this.value = Bill_tHelper.read(i);
    }

    @Override
    public void _write(org.omg.CORBA.portable.OutputStream o) {
        Bill_tHelper.write(o, this.value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type() {
        return Bill_tHelper.type();
    }
}
