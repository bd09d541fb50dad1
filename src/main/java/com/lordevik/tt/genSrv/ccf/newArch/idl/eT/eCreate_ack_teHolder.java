package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//##begin : implementation class

/**
 * eCreate_ack_teHolder
 */
public final class eCreate_ack_teHolder
                                       implements Streamable
{
    
    /**
     * eCreate_ack_teHolder
     */
    public eCreate_ack_teHolder()
    {
        value = null;
    }

    /**
     * eCreate_ack_teHolder
     * @param initialValue -- initial value to instantiate
     */
    public eCreate_ack_teHolder(eCreate_ack_te initialValue)
    {
        value = initialValue;
    }
    
    /**
     * _read
     * @param $is -- the input stream
     */
    public void _read(InputStream $is)
    {
        // Replaces the reference with whatever the helper returns for the code read from the
        // stream.
        value = eCreate_ack_teHelper.read($is);
    }
    
    /**
     * _write
     * @param $os -- the output stream
     */
    public void _write(OutputStream $os)
    {
        // Writes the held status as it stands; the default constructor leaves it null.
        eCreate_ack_teHelper.write($os, value);
    }
    
    /**
     * _type
     * @return the value type
     */
    public TypeCode _type()
    {
        return eCreate_ack_teHelper.type();
    }

    /**
     * Public so out and inout parameters can return a status through it; null until set or read.
     */
    public eCreate_ack_te value;
}
//##end : implementation class
