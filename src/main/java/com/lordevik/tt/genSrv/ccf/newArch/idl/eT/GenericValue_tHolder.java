/*
 * Wraps one GenericValue_t so the union can be passed as a CORBA out or inout parameter. Reading,
 * writing and the TypeCode are delegated to GenericValue_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class GenericValue_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.GenericValue_t value;

    public GenericValue_tHolder ()
    {
        // null until set; _write passes this reference straight to GenericValue_tHelper.write.
        value = null;
    } // ctor

    public GenericValue_tHolder (GenericValue_t initialValue)
    {
        value = initialValue;
    } // ctor

    /**
     * Replaces the held union with a fresh one decoded from the stream.
     */
    public void _read (org.omg.CORBA.portable.InputStream is)
    {
        value = GenericValue_tHelper.read (is);
    } // read

    public void _write (org.omg.CORBA.portable.OutputStream os)
    {
        GenericValue_tHelper.write (os, value);
    } // write

    public org.omg.CORBA.TypeCode _type ()
    {
        return GenericValue_tHelper.type ();
    } // type

} // class GenericValue_tHolder
