/*
 * Wraps a single ORF_back for out and inout arguments, and delegates _read, _write and _type to
 * ORF_backHelper. value starts as null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

public final class ORF_backHolder implements org.omg.CORBA.portable.Streamable
{
    public ORF_back value = null;

    public ORF_backHolder()
    {
    }

    public ORF_backHolder(ORF_back initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = ORF_backHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        ORF_backHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ORF_backHelper.type();
    }
}
