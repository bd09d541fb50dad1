package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//##begin : implementation class

/**
 * eGenericValueTyp_teHolder
 */
public final class eGenericValueTyp_teHolder
                                            implements Streamable
{
    
    /**
     * eGenericValueTyp_teHolder
     */
    public eGenericValueTyp_teHolder()
    {
        value = null;
    }

    /**
     * eGenericValueTyp_teHolder
     * @param initialValue -- initial value to instantiate
     */
    public eGenericValueTyp_teHolder(eGenericValueTyp_te initialValue)
    {
        value = initialValue;
    }
    
    /**
     * _read
     * @param $is -- the input stream
     */
    public void _read(InputStream $is)
    {
        // Assigns the instance returned by the helper and does not touch the old one.
        value = eGenericValueTyp_teHelper.read($is);
    }
    
    /**
     * _write
     * @param $os -- the output stream
     */
    public void _write(OutputStream $os)
    {
        // Gives the current value to the helper with no check, so it may be null.
        eGenericValueTyp_teHelper.write($os, value);
    }
    
    /**
     * _type
     * @return the value type
     */
    public TypeCode _type()
    {
        return eGenericValueTyp_teHelper.type();
    }

    /**
     * Public so a CORBA out or inout parameter can carry the result back; null until assigned or
     * read.
     */
    public eGenericValueTyp_te value;
}
//##end : implementation class
