/*
 * Wraps one Version_t so it can be passed as a CORBA out or inout parameter. Reading, writing and
 * the TypeCode all go through Version_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

public final class Version_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public com.lordevik.tt.genSrv.ccf.newArch.idl.config.Version_t value;

    public Version_tHolder ()
    {
        // Stays null until the value is assigned or _read fills it.
        value = null;
    } // ctor

    public Version_tHolder (Version_t initialValue)
    {
        value = initialValue;
    } // ctor

    /**
     * Replaces the held reference with a new object decoded from the stream.
     */
    public void _read (org.omg.CORBA.portable.InputStream is)
    {
        value = Version_tHelper.read (is);
    } // read

    public void _write (org.omg.CORBA.portable.OutputStream os)
    {
        Version_tHelper.write (os, value);
    } // write

    public org.omg.CORBA.TypeCode _type ()
    {
        return Version_tHelper.type ();
    } // type

} // class Version_tHolder
