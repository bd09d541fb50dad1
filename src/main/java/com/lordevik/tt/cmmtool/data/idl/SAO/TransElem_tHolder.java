/*
 * Puts a TransElem_t in a mutable box so it can serve as a CORBA out or inout parameter; _read,
 * _write and _type all delegate to TransElem_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class TransElem_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public TransElem_t value = null;

    public TransElem_tHolder()
    {
    }

    public TransElem_tHolder(TransElem_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = TransElem_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        TransElem_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return TransElem_tHelper.type();
    }

}
