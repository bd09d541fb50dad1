/*
 * Wraps one DailyTable_t as a CORBA Streamable so it can be passed where a Holder is expected,
 * such as out and inout parameters; _read, _write and _type all delegate to DailyTable_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class DailyTable_tHolder
    implements org.omg.CORBA.portable.Streamable
{

    public DailyTable_t value; 

    public DailyTable_tHolder ()
    {
        value = null;
    }

    public DailyTable_tHolder (DailyTable_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = DailyTable_tHelper.read( $is );
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        DailyTable_tHelper.write( $os, value );
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return DailyTable_tHelper.type();
    }

}
