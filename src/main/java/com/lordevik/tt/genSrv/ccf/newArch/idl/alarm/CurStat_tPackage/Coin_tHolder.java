/*
 * Wraps a mutable Coin_t reference as a CORBA Streamable holder, with the stream work and type
 * lookup done by Coin_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

public final class Coin_tHolder implements org.omg.CORBA.portable.Streamable {
    public Coin_t value;

    public Coin_tHolder() {
        this.value = null;
    }

    public Coin_tHolder(Coin_t initialValue) {
        this.value = initialValue;
    }

    @Override
    public void _read(org.omg.CORBA.portable.InputStream i) {
        this.value = Coin_tHelper.read(i);
    }

    @Override
    public void _write(org.omg.CORBA.portable.OutputStream o) {
        // Passes the held value as it stands, including when no value has been set.
        Coin_tHelper.write(o, this.value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type() {
        return Coin_tHelper.type();
    }
}
