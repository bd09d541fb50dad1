/*
 * Streamable wrapper that lets a Payment_Fields_te be passed as a CORBA out or inout argument. It
 * hands reading, writing and the TypeCode to Payment_Fields_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Payment_Fields_teHolder
    implements Streamable
{
    /**
     * Starts null with the no-argument constructor and is replaced by _read.
     */
    public Payment_Fields_te value;

    public Payment_Fields_teHolder ()
    {
        value = null;
    }

    public Payment_Fields_teHolder (Payment_Fields_te initialValue)
    {
        this.value = initialValue;
    }

    public void _read (InputStream is)
    {
        value = Payment_Fields_teHelper.read (is);
    }

    public void _write (OutputStream os)
    {
        Payment_Fields_teHelper.write (os, value);
    }

    public TypeCode _type ()
    {
        return Payment_Fields_teHelper.type ();
    }

}
