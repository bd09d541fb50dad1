/*
 * Boxes a CardElem_t array for use as a CORBA out or inout parameter, delegating its stream
 * handling and TypeCode to seqCardElem_tHelper, which enforces the limit of 8 elements.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class seqCardElem_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public CardElem_t[] value;

    public seqCardElem_tHolder()
    {
        value = null;
    }

    public seqCardElem_tHolder(CardElem_t[] initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = seqCardElem_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        seqCardElem_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return seqCardElem_tHelper.type();
    }

}
