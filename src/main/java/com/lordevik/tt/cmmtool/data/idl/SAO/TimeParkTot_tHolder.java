/*
 * Holds one TimeParkTot_t as a Streamable, passing _read, _write and _type through to
 * TimeParkTot_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

final public class TimeParkTot_tHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null by default; _read replaces it with a freshly read struct, while _write needs it set.
     */
    public TimeParkTot_t  value = null;

    public TimeParkTot_tHolder ()
    {
    }

    public TimeParkTot_tHolder (TimeParkTot_t initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = TimeParkTot_tHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        TimeParkTot_tHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return TimeParkTot_tHelper.type ();
    }

}
