/*
 * Wraps a Date_t array as a CORBA Streamable, replacing or writing the whole array through
 * Date_seqHelper and reporting Date_seqHelper's TypeCode; the array starts null unless one is
 * given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Date_seqHolder
    implements org.omg.CORBA.portable.Streamable
{

    public Date_t value[]; 

    public Date_seqHolder ()
    {
        value = null;
    }

    public Date_seqHolder (Date_t[] initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = Date_seqHelper.read( $is );
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        Date_seqHelper.write( $os, value );
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Date_seqHelper.type();
    }

}
