/*
 * Wraps a single Display_t reference so the ORB can stream it through the Streamable interface.
 * Each call delegates to Display_tHelper for reading, writing and the TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder Class for IDL struct PERSOLL/Display_t.
 */
public final class Display_tHolder implements Streamable
{
    /**
     * Null until a value is set; _read replaces it with a newly decoded instance rather than
     * updating it in place.
     */
    public Display_t value;
    
    public Display_tHolder()
    {
        value = null;
    }
    
    public Display_tHolder(Display_t initialValue)
    {
        value = initialValue;
    }
    
    @Override
    public void _read(InputStream $is)
    {
        value = Display_tHelper.read($is);
    }
    
    @Override
    public void _write(OutputStream $os)
    {
        Display_tHelper.write($os, value);
    }
    
    @Override
    public TypeCode _type()
    {
        return Display_tHelper.type();
    }
}
