package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for the IDL sequence of Tarif_t.
 */

public final class Tarif_seqHolder
    implements Streamable
{

    
    /**
     * Starts null, so _write before a value is set or _read is called passes null to
     * Tarif_seqHelper.write.
     */
    public Tarif_t value[] = null;

    public Tarif_seqHolder()
    {
    }

    public Tarif_seqHolder(Tarif_t[] initialValue)
    {
        // Keeps the caller's array itself; later changes to its elements show through this holder.
        value = initialValue;
    }

    /**
     * read.
     * @param input InputStream
     */
    public void _read(InputStream input)
    {
        // Replaces the whole array with the one the helper decodes from the stream.
        value = Tarif_seqHelper.read(input);
    }

    /**
     * write.
     * @param output OutputStream
     */
    public void _write(OutputStream output)
    {
        Tarif_seqHelper.write(output, value);
    }

    /**
     * type.
     * @return <br> TypeCode
     */
    public TypeCode _type()
    {
        return Tarif_seqHelper.type();
    }

}
