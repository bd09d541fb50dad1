/*
 * Mutable container that lets a ColCoinSeq_t be passed as a CORBA out or inout argument; reading,
 * writing and the type code all go through ColCoinSeq_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCoinSeq_tHolder
	implements org.omg.CORBA.portable.Streamable
{
    public ColCoinSeq_t value;

    public ColCoinSeq_tHolder ()
    {
        // Starts empty until a later _read or direct assignment fills value.
        value = null;
    }

    public ColCoinSeq_tHolder (ColCoinSeq_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = ColCoinSeq_tHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        ColCoinSeq_tHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ColCoinSeq_tHelper.type();
    }
}
