package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//##begin : implementation class

/**
 * dateEqualFilter_tHolder
 */
public final class dateEqualFilter_tHolder
                                         implements Streamable
{
    
    /**
     * dateEqualFilter_tHolder
     */
    public dateEqualFilter_tHolder()
    {
        value = null;
    }

    /**
     * dateEqualFilter_tHolder
     * @param initialValue -- initial value to instantiate
     */
    public dateEqualFilter_tHolder(dateEqualFilter_t initialValue)
    {
        value = initialValue;
    }
    
    /**
     * _read
     * @param $is -- the input stream
     */
    public void _read(InputStream $is)
    {
        // Assigns a new object from the helper instead of changing the held one in place.
        value = dateEqualFilter_tHelper.read($is);
    }
    
    /**
     * _write
     * @param $os -- the output stream
     */
    public void _write(OutputStream $os)
    {
        // Writes the held value as it is, null included.
        dateEqualFilter_tHelper.write($os, value);
    }
    
    /**
     * _type
     * @return the value type
     */
    public TypeCode _type()
    {
        return dateEqualFilter_tHelper.type();
    }

    /**
     * Public so a caller can take back an out or inout result; null until set or read from a
     * stream.
     */
    public dateEqualFilter_t value;
}
//##end : implementation class
