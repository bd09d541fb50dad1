/*
 * Wraps a single Round_t for out and inout arguments, and delegates _read, _write and _type to
 * Round_tHelper. value stays null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

public final class Round_tHolder implements org.omg.CORBA.portable.Streamable
{
    public Round_t value = null;

    public Round_tHolder()
    {
    }

    public Round_tHolder(Round_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = Round_tHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        Round_tHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Round_tHelper.type();
    }
}
