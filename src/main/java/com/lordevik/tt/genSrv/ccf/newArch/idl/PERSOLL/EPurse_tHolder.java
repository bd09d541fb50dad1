/*
 * Wraps a single EPurse_t reference so the ORB can stream it through the Streamable interface.
 * Each call delegates to EPurse_tHelper for reading, writing and the TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder Class for IDL struct PERSOLL/EPurse_t.
 */
public final class EPurse_tHolder implements Streamable
{
    /**
     * Null until a value is set; _read replaces it with a newly decoded instance rather than
     * filling it in place.
     */
    public EPurse_t value;
    
    public EPurse_tHolder()
    {
        value = null;
    }
    
    public EPurse_tHolder(EPurse_t initialValue)
    {
        value = initialValue;
    }
    
    @Override
    public void _read(InputStream $is)
    {
        value = EPurse_tHelper.read($is);
    }
    
    @Override
    public void _write(OutputStream $os)
    {
        EPurse_tHelper.write($os, value);
    }
    
    @Override
    public TypeCode _type()
    {
        return EPurse_tHelper.type();
    }
}
