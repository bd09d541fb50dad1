/*
 * Holds one TimePark_t as a Streamable, delegating _read, _write and _type to TimePark_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

final public class TimePark_tHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null by default; _read overwrites it with a new struct, and _write needs it set first.
     */
    public TimePark_t  value = null;

    public TimePark_tHolder ()
    {
    }

    public TimePark_tHolder (TimePark_t initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = TimePark_tHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        TimePark_tHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return TimePark_tHelper.type ();
    }

}
