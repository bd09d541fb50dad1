/*
 * Wraps a Version_t array so a versions sequence can be passed as a CORBA out or inout parameter.
 * It delegates reading, writing and the TypeCode to Versions_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

public final class Versions_seqHolder
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * The array itself is the held value; _read swaps in a new array instead of filling the old
     * one.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.config.Version_t value[];

    public Versions_seqHolder ()
    {
        value = null;
    } // ctor

    public Versions_seqHolder (Version_t[] initialValue)
    {
        value = initialValue;
    } // ctor

    public void _read (org.omg.CORBA.portable.InputStream is)
    {
        value = Versions_seqHelper.read (is);
    } // read

    public void _write (org.omg.CORBA.portable.OutputStream os)
    {
        Versions_seqHelper.write (os, value);
    } // write

    public org.omg.CORBA.TypeCode _type ()
    {
        return Versions_seqHelper.type ();
    } // type

} // class Versions_seqHolder
