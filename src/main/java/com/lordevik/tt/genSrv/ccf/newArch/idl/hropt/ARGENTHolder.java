/*
 * Lets an ARGENT be passed through CORBA out and inout parameters; _read, _write and _type forward
 * to ARGENTHelper, which fixes the wire layout and the 14-byte array sizes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

import org.omg.CORBA.TypeCode;

final public class ARGENTHolder implements org.omg.CORBA.portable.Streamable
{
    public ARGENT value;

    public ARGENTHolder ()
    {
        this.value = null;
    }

    public ARGENTHolder (ARGENT initialValue)
    {
        this.value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        this.value = ARGENTHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        ARGENTHelper.write (o, this.value);
    }

    public TypeCode _type ()
    {
        return ARGENTHelper.type ();
    }
}
