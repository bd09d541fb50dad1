/*
 * Holds one TransSeq_t so it can be passed as a CORBA out or inout argument; reading, writing and
 * the type code all come from TransSeq_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.TypeCode;

final public class TransSeq_tHolder implements org.omg.CORBA.portable.Streamable
{
    public TransSeq_t value;

    /**
     * Starts empty; value stays null until it is assigned or filled by _read.
     */
    public TransSeq_tHolder ()
    {
        this.value = null;
    }

    public TransSeq_tHolder (TransSeq_t initialValue)
    {
        this.value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        this.value = TransSeq_tHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        TransSeq_tHelper.write (o, this.value);
    }

    public TypeCode _type ()
    {
        return TransSeq_tHelper.type ();
    }
}
