/*
 * Wraps an array of Round_t for out and inout arguments, and delegates stream reads, writes and
 * the TypeCode to Round_seqHelper. _read replaces value with whatever array the helper returns,
 * and value stays null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

public final class Round_seqHolder implements org.omg.CORBA.portable.Streamable
{
    public Round_t[] value = null;

    public Round_seqHolder()
    {
    }

    public Round_seqHolder(Round_t[] initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = Round_seqHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        Round_seqHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Round_seqHelper.type();
    }
}
