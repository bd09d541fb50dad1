/*
 * Mutable wrapper that carries one CollCard_t through CORBA out and inout parameters; _read,
 * _write and _type all hand off to CollCard_tHelper, so the wire layout lives there.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tPackage;

import org.omg.CORBA.TypeCode;

final public class CollCard_tHolder implements org.omg.CORBA.portable.Streamable
{
    public CollCard_t value;

    public CollCard_tHolder ()
    {
        this.value = null;
    }

    public CollCard_tHolder (CollCard_t initialValue)
    {
        this.value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        // Replaces any previous value with the one just read from the stream.
        this.value = CollCard_tHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        CollCard_tHelper.write (o, this.value);
    }

    public TypeCode _type ()
    {
        return CollCard_tHelper.type ();
    }
}
