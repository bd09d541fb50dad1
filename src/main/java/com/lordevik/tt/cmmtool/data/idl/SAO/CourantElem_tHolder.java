/*
 * Wraps one CourantElem_t in a mutable Streamable for places that need a holder, such as CORBA out
 * and inout parameters. _read replaces value, and all three methods delegate to
 * CourantElem_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CourantElem_tHolder implements org.omg.CORBA.portable.Streamable
{
    public com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t value = null;

    public CourantElem_tHolder ()
    {
    }

    public CourantElem_tHolder (com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = CourantElem_tHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        CourantElem_tHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return CourantElem_tHelper.type ();
    }

}
