/*
 * Wraps a single ORF_apply for out and inout arguments, and delegates _read, _write and _type to
 * ORF_applyHelper. value starts as null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

public final class ORF_applyHolder implements org.omg.CORBA.portable.Streamable
{
    public ORF_apply value = null;

    public ORF_applyHolder()
    {
    }

    public ORF_applyHolder(ORF_apply initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = ORF_applyHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        ORF_applyHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ORF_applyHelper.type();
    }
}
