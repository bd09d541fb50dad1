/*
 * Wraps one Evenement_t in a mutable Streamable for places that need a holder, such as CORBA out
 * and inout parameters. _read replaces value, and reading, writing and the TypeCode all come from
 * Evenement_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class Evenement_tHolder implements org.omg.CORBA.portable.Streamable
{
    public com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t value = null;

    public Evenement_tHolder ()
    {
    }

    public Evenement_tHolder (com.lordevik.tt.cmmtool.data.idl.SAO.Evenement_t initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = Evenement_tHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        Evenement_tHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Evenement_tHelper.type ();
    }

}
