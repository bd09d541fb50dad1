/*
 * Wraps one EnteteColl_t in a mutable Streamable for places that need a holder, such as CORBA out
 * and inout parameters. _read replaces value, and reading, writing and the TypeCode all come from
 * EnteteColl_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class EnteteColl_tHolder implements org.omg.CORBA.portable.Streamable
{
    public com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_t value = null;

    public EnteteColl_tHolder ()
    {
    }

    public EnteteColl_tHolder (com.lordevik.tt.cmmtool.data.idl.SAO.EnteteColl_t initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = EnteteColl_tHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        EnteteColl_tHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return EnteteColl_tHelper.type ();
    }

}
