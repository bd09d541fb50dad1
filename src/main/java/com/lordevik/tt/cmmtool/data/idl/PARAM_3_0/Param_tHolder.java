/*
 * Wraps one Param_t in a CORBA Streamable holder. Its value starts null or as given, and _read,
 * _write and _type each hand their work to Param_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.PARAM_3_0;

public final class Param_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public Param_t value = null;

    public Param_tHolder()
    {
    }

    public Param_tHolder(Param_t initialValue)
    {
        value = initialValue;
    }

    public void _read(
        org.omg.CORBA.portable.InputStream in
    )
    {
        value = Param_tHelper.read(in);
    }

    public void _write(
        org.omg.CORBA.portable.OutputStream out
    )
    {
        Param_tHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Param_tHelper.type();
    }
}
