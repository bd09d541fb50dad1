/*
 * Boxes a CollectCard_t array for use as a CORBA out or inout parameter, with reading, writing and
 * the TypeCode all handed to seqCollectCard_tHelper, which caps the array at 3 elements.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class seqCollectCard_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public CollectCard_t[] value;

    public seqCollectCard_tHolder()
    {
        value = null;
    }

    public seqCollectCard_tHolder(CollectCard_t[] initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = seqCollectCard_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        seqCollectCard_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return seqCollectCard_tHelper.type();
    }

}
