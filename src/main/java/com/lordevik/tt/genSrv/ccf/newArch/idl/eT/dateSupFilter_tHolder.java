package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//##begin : implementation class

/**
 * dateSupFilter_tHolder
 */
public final class dateSupFilter_tHolder
                                        implements Streamable
{
    
    /**
     * dateSupFilter_tHolder
     */
    public dateSupFilter_tHolder()
    {
        value = null;
    }

    /**
     * dateSupFilter_tHolder
     * @param initialValue -- initial value to instantiate
     */
    public dateSupFilter_tHolder(dateSupFilter_t initialValue)
    {
        value = initialValue;
    }
    
    /**
     * _read
     * @param $is -- the input stream
     */
    public void _read(InputStream $is)
    {
        // Installs a freshly read object instead of changing the current one.
        value = dateSupFilter_tHelper.read($is);
    }
    
    /**
     * _write
     * @param $os -- the output stream
     */
    public void _write(OutputStream $os)
    {
        // The held value goes to the helper without any check, null included.
        dateSupFilter_tHelper.write($os, value);
    }
    
    /**
     * _type
     * @return the value type
     */
    public TypeCode _type()
    {
        return dateSupFilter_tHelper.type();
    }

    /**
     * Public so a CORBA call can return an out or inout value through it; null until assigned or
     * read.
     */
    public dateSupFilter_t value;
}
//##end : implementation class
