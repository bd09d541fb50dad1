/*
 * Streamable holder carrying one Coin_t for CORBA out and inout parameters; all marshalling and
 * the TypeCode come from Coin_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Coin_tHolder implements Streamable
{
    public com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Coin_t value = null;

    public Coin_tHolder ()
    {
    }

    public Coin_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Coin_t initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {
        value = Coin_tHelper.read (i);
    }

    /**
     * Passes value as it stands, so a null value or wrong-length arrays fail inside
     * Coin_tHelper.write.
     */
    public void _write (OutputStream o)
    {
        Coin_tHelper.write (o, value);
    }

    public TypeCode _type ()
    {
        return Coin_tHelper.type ();
    }

}
