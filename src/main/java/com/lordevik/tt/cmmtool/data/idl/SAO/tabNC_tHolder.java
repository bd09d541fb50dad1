/*
 * Boxes a short array for use as a CORBA out or inout parameter, handing reading, writing and the
 * TypeCode to tabNC_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class tabNC_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public short[] value;

    public tabNC_tHolder()
    {
        value = null;
    }

    public tabNC_tHolder(short[] initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = tabNC_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        tabNC_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return tabNC_tHelper.type();
    }

}
