package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for the IDL union Tarif_t.
 */

public final class Tarif_tHolder
    implements Streamable
{
    
    /**
     * Starts null; _write then fails when the helper asks for the discriminator.
     */
    public Tarif_t value = null;

    public Tarif_tHolder()
    {
    }

    public Tarif_tHolder(Tarif_t initialValue)
    {
        // Holds the caller's union itself; setters called on it later change what this holder
        // writes.
        value = initialValue;
    }

    /**
     * read.
     * @param input InputStream
     */
    public void _read(InputStream input)
    {
        // Replaces value with a new union decoded from the stream.
        value = Tarif_tHelper.read(input);
    }

    /**
     * write.
     * @param output OutputStream
     */
    public void _write(OutputStream output)
    {
        Tarif_tHelper.write(output, value);
    }

    /**
     * type.
     * @return <br> TypeCode
     */
    public TypeCode _type()
    {
        return Tarif_tHelper.type();
    }

}
