/*
 * Carries one WakColl_t through CORBA out and inout parameters, delegating stream reading, writing
 * and type lookup to WakColl_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;

final public class WakColl_tHolder implements org.omg.CORBA.portable.Streamable
{
    public WakColl_t value;

    public WakColl_tHolder ()
    {
        this.value = null;
    }

    public WakColl_tHolder (WakColl_t initialValue)
    {
        this.value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        this.value = WakColl_tHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        // Hands the current value to the helper as it stands, including null if nothing was
        // assigned.
        WakColl_tHelper.write (o, this.value);
    }

    public TypeCode _type ()
    {
        return WakColl_tHelper.type ();
    }
}
