/*
 * Lets a Param_t travel as an out or inout CORBA argument, handing its encoding, decoding and
 * TypeCode to Param_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.PARAM_1_0;

public final class Param_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Starts null, so _write before a value is set passes null to Param_tHelper.write.
     */
    public Param_t value = null;

    public Param_tHolder()
    {
    }

    public Param_tHolder(Param_t initialValue)
    {
        value = initialValue;
    }

    public void _read(
            org.omg.CORBA.portable.InputStream i)
    {
        value = Param_tHelper.read(i);
    }

    public void _write(
            org.omg.CORBA.portable.OutputStream o)
    {
        Param_tHelper.write(o,
                value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Param_tHelper.type();
    }
}
