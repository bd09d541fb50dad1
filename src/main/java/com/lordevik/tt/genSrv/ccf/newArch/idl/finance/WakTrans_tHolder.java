/*
 * Wraps an array of TransAckId_t, rather than a single struct, so the sequence can travel as a
 * CORBA out or inout parameter; WakTrans_tHelper does the marshalling and supplies the type code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;

final public class WakTrans_tHolder implements org.omg.CORBA.portable.Streamable
{
    public TransAckId_t value[];

    public WakTrans_tHolder ()
    {
        this.value = null;
    }

    public WakTrans_tHolder (TransAckId_t[] initialValue)
    {
        this.value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        this.value = WakTrans_tHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        WakTrans_tHelper.write (o, this.value);
    }

    public TypeCode _type ()
    {
        return WakTrans_tHelper.type ();
    }
}
