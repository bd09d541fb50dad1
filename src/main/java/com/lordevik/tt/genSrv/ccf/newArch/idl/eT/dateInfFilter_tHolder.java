package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//##begin : implementation class

/**
 * dateInfFilter_tHolder
 */
public final class dateInfFilter_tHolder
                                        implements Streamable
{
    
    /**
     * dateInfFilter_tHolder
     */
    public dateInfFilter_tHolder()
    {
        value = null;
    }

    /**
     * dateInfFilter_tHolder
     * @param initialValue -- initial value to instantiate
     */
    public dateInfFilter_tHolder(dateInfFilter_t initialValue)
    {
        value = initialValue;
    }
    
    /**
     * _read
     * @param $is -- the input stream
     */
    public void _read(InputStream $is)
    {
        // Swaps in a newly read object and leaves any earlier instance untouched.
        value = dateInfFilter_tHelper.read($is);
    }
    
    /**
     * _write
     * @param $os -- the output stream
     */
    public void _write(OutputStream $os)
    {
        // Passes the held value to the helper unchanged, even when it is null.
        dateInfFilter_tHelper.write($os, value);
    }
    
    /**
     * _type
     * @return the value type
     */
    public TypeCode _type()
    {
        return dateInfFilter_tHelper.type();
    }

    /**
     * Public so out and inout calls can deliver a result here; it starts as null with the default
     * constructor.
     */
    public dateInfFilter_t value;
}
//##end : implementation class
