/*
 * Wraps one Date_t as a CORBA Streamable for Holder-based parameters, delegating reading, writing
 * and the TypeCode to Date_tHelper; the value starts null unless one is given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Date_tHolder
    implements org.omg.CORBA.portable.Streamable
{

    public Date_t value; 

    public Date_tHolder ()
    {
        value = null;
    }

    public Date_tHolder (Date_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = Date_tHelper.read( $is );
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        Date_tHelper.write( $os, value );
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Date_tHelper.type();
    }

}
