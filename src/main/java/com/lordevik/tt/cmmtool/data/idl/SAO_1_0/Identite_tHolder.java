/*
 * Holds one mutable Identite_t as a Streamable and passes its reading, writing and type lookup to
 * Identite_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_1_0;

public final class Identite_tHolder implements org.omg.CORBA.portable.Streamable
{
    public com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t value = null;

    public Identite_tHolder()
    {
    }

    public Identite_tHolder(
            com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        // Replaces value with a newly read instance instead of filling the existing one.
        value = Identite_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        Identite_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Identite_tHelper.type();
    }

}
