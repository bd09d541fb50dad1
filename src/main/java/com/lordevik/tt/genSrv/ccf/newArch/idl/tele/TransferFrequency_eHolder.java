/*
 * Boxes a TransferFrequency_e in a public mutable field so it can be passed as an out or inout
 * CORBA argument. All encoding and the TypeCode are delegated to TransferFrequency_eHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for the IDL enumeration TransferFrequency_e.
 */

public final class TransferFrequency_eHolder
    implements Streamable
{
    
    public TransferFrequency_e value = null;

    public TransferFrequency_eHolder()
    {
    }

    public TransferFrequency_eHolder(TransferFrequency_e initialValue)
    {
        value = initialValue;
    }

    /**
     * read.
     * @param input InputStream
     */
    public void _read(InputStream input)
    {
        // Replaces the held reference with the newly decoded value rather than changing the old
        // object.
        value = TransferFrequency_eHelper.read(input);
    }

    /**
     * write.
     * @param output OutputStream
     */
    public void _write(OutputStream output)
    {
        TransferFrequency_eHelper.write(output, value);
    }

    /**
     * type.
     * @return <br> TypeCode
     */
    public TypeCode _type()
    {
        return TransferFrequency_eHelper.type();
    }

}
