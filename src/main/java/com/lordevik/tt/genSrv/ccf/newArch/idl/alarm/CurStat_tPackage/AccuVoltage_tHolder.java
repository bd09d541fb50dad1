/*
 * Wraps a mutable AccuVoltage_t reference as a CORBA Streamable holder. Reading, writing and type
 * lookup are all handed to AccuVoltage_tHelper, so stream code can fill or send the wrapped value.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

public final class AccuVoltage_tHolder implements org.omg.CORBA.portable.Streamable {
    public AccuVoltage_t value;

    public AccuVoltage_tHolder() {
        // Starts empty until a caller assigns a value or _read fills it.
        this.value = null;
    }

    public AccuVoltage_tHolder(AccuVoltage_t initialValue) {
        this.value = initialValue;
    }

    @Override
    public void _read(org.omg.CORBA.portable.InputStream i) {
        this.value = AccuVoltage_tHelper.read(i);
    }

    @Override
    public void _write(org.omg.CORBA.portable.OutputStream o) {
        AccuVoltage_tHelper.write(o, this.value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type() {
        return AccuVoltage_tHelper.type();
    }
}
