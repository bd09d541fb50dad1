/*
 * Mutable container that carries one ColCoin_t as a CORBA out or inout argument; _read, _write and
 * _type forward to ColCoin_tHelper, which holds the wire format.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCoin_tHolder
	implements org.omg.CORBA.portable.Streamable
{
    public ColCoin_t value;

    public ColCoin_tHolder ()
    {
        value = null;
    }

    public ColCoin_tHolder (ColCoin_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = ColCoin_tHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        ColCoin_tHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ColCoin_tHelper.type();
    }
}
