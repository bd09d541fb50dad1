/*
 * Wraps a ColCoinSeq_MMS_t so CORBA out and inout parameters can replace it. _read and _write
 * forward to ColCoinSeq_MMS_tHelper on the held value, and _type returns the helper's cached
 * TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCoinSeq_MMS_tHolder implements org.omg.CORBA.portable.Streamable {
    public ColCoinSeq_MMS_t value;

    public ColCoinSeq_MMS_tHolder() {
        this.value = null;
    }

    public ColCoinSeq_MMS_tHolder(ColCoinSeq_MMS_t initialValue) {
        this.value = initialValue;
    }

    @Override
    public void _read(org.omg.CORBA.portable.InputStream input) {
        this.value = ColCoinSeq_MMS_tHelper.read(input);
    }

    @Override
    public void _write(org.omg.CORBA.portable.OutputStream output) {
        ColCoinSeq_MMS_tHelper.write(output, this.value);
    }

    @Override
    public org.omg.CORBA.TypeCode _type() {
        return ColCoinSeq_MMS_tHelper.type();
    }
}
