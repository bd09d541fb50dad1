/*
 * Streamable wrapper that lets a Payment_Fields_t be passed as a CORBA out or inout argument,
 * handing all marshalling and the TypeCode to Payment_Fields_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Payment_Fields_tHolder
    implements Streamable
{
    /**
     * Replaced by _read; must be non-null and set before _write.
     */
    public Payment_Fields_t value;

    public Payment_Fields_tHolder ()
    {
        value = null;
    }

    public Payment_Fields_tHolder (Payment_Fields_t initialValue)
    {
        this.value = initialValue;
    }

    public void _read (InputStream is)
    {
        value = Payment_Fields_tHelper.read (is);
    }

    public void _write (OutputStream os)
    {
        Payment_Fields_tHelper.write (os, value);
    }

    public TypeCode _type ()
    {
        return Payment_Fields_tHelper.type ();
    }

}
