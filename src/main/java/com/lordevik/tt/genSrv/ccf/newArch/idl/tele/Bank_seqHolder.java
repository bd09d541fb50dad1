/*
 * Wraps an array of Bank_t for out or inout parameter passing; reading, writing and the TypeCode
 * come from Bank_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Bank_seqHolder
    implements org.omg.CORBA.portable.Streamable
{

    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t value[];

    public Bank_seqHolder ()
    {
        value = null;
    }

    public Bank_seqHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t[] initialValue)
    {
        value = initialValue;
    }

    /**
     * Replaces the whole array reference with what the helper reads, rather than filling the
     * existing array.
     */
    public void _read (org.omg.CORBA.portable.InputStream $is)
    {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_seqHelper.read ($is);
    }

    public void _write (org.omg.CORBA.portable.OutputStream $os)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_seqHelper.write ($os, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_seqHelper.type ();
    }

}
