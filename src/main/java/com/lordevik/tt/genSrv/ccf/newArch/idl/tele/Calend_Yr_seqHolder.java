/*
 * Wraps an array of Calend_Yr_t for out or inout parameter passing, leaving stream reading,
 * writing and TypeCode lookup to Calend_Yr_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Calend_Yr_seqHolder
    implements org.omg.CORBA.portable.Streamable
{

    /**
     * Null after the no-argument constructor until a caller assigns it or _read fills it.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Calend_Yr_t value[];

    public Calend_Yr_seqHolder ()
    {
        value = null;
    }

    public Calend_Yr_seqHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Calend_Yr_t[] initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream $is)
    {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Calend_Yr_seqHelper.read ($is);
    }

    /**
     * Hands the current array to the helper as it is.
     */
    public void _write (org.omg.CORBA.portable.OutputStream $os)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Calend_Yr_seqHelper.write ($os, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Calend_Yr_seqHelper.type ();
    }

}
