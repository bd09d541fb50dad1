package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Provides the operations of a stub to use 'out' and 'inout' functions
 * in IDL/Java.
 */
public final class PbyS_tHolder implements org.omg.CORBA.portable.Streamable {

    /**
     * field used for 'out' or 'inout' function's parameters
     */
    public PbyS_t value;

    /**
     * Starts with no value; _write with a null value passes null straight to PbyS_tHelper.write.
     */
    public PbyS_tHolder() 
    {
        this.value = null;
    }

    public PbyS_tHolder(final PbyS_t __arg) 
    {
        this.value = __arg;
    }

    /**
     * Replaces value with a new instance read from the stream, so earlier references to the old
     * value are not updated.
     */
    public void _read(final org.omg.CORBA.portable.InputStream $is) 
    {
        this.value = PbyS_tHelper.read($is);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream $os) 
    {
        PbyS_tHelper.write($os, this.value);
    }

    public org.omg.CORBA.TypeCode _type() 
    {
        return PbyS_tHelper.type();
    }
}
