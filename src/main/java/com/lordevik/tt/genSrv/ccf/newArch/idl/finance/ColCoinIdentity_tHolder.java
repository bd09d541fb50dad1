/*
 * Wraps a ColCoinIdentity_t so CORBA out and inout parameters can replace it. _read and _write
 * forward to ColCoinIdentity_tHelper on the held value, and _type returns the helper's cached
 * TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCoinIdentity_tHolder implements org.omg.CORBA.portable.Streamable {
    public ColCoinIdentity_t value;

    public ColCoinIdentity_tHolder() {
        this.value = null;
    }

    public ColCoinIdentity_tHolder(ColCoinIdentity_t initialValue) {
        this.value = initialValue;
    }

    @Override
    public void _read(org.omg.CORBA.portable.InputStream input) {
        this.value = ColCoinIdentity_tHelper.read(input);
    }

    @Override
    public void _write(org.omg.CORBA.portable.OutputStream output) {
        ColCoinIdentity_tHelper.write(output, this.value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type() {
        return ColCoinIdentity_tHelper.type();
    }
}
