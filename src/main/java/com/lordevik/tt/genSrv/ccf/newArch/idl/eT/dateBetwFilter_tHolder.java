package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//##begin : implementation class

/**
 * dateBetwFilter_tHolder
 */
public final class dateBetwFilter_tHolder
                                         implements Streamable
{
    
    /**
     * dateBetwFilter_tHolder
     */
    public dateBetwFilter_tHolder()
    {
        value = null;
    }

    /**
     * dateBetwFilter_tHolder
     * @param initialValue -- initial value to instantiate
     */
    public dateBetwFilter_tHolder(dateBetwFilter_t initialValue)
    {
        value = initialValue;
    }
    
    /**
     * _read
     * @param $is -- the input stream
     */
    public void _read(InputStream $is)
    {
        // Replaces the held reference with a fresh object from the stream rather than filling the
        // old one, so earlier references keep their prior state.
        value = dateBetwFilter_tHelper.read($is);
    }
    
    /**
     * _write
     * @param $os -- the output stream
     */
    public void _write(OutputStream $os)
    {
        // The helper receives whatever is held, including the null left by the no-argument
        // constructor.
        dateBetwFilter_tHelper.write($os, value);
    }
    
    /**
     * _type
     * @return the value type
     */
    public TypeCode _type()
    {
        return dateBetwFilter_tHelper.type();
    }

    /**
     * Left public so CORBA out and inout parameters can hand back a new value through this holder;
     * it stays null until set or read.
     */
    public dateBetwFilter_t value;
}
//##end : implementation class
