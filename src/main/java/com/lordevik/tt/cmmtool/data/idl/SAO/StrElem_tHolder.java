/*
 * Holds one StrElem_t as a Streamable, with _read, _write and _type all delegating to
 * StrElem_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

final public class StrElem_tHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Starts null; calling _write before a value is set fails in the helper on the first array
     * access.
     */
    public StrElem_t  value = null;

    public StrElem_tHolder ()
    {
    }

    public StrElem_tHolder (StrElem_t initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = StrElem_tHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        StrElem_tHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return StrElem_tHelper.type ();
    }

}
