/*
 * Wraps one cr_ack_data_t so it can be passed as a CORBA out or inout parameter. It delegates
 * reading, writing and the TypeCode to cr_ack_data_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class cr_ack_data_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_ack_data_t value;

    public cr_ack_data_tHolder ()
    {
        value = null;
    } // ctor

    public cr_ack_data_tHolder (cr_ack_data_t initialValue)
    {
        value = initialValue;
    } // ctor

    /**
     * Replaces the held reference with a new struct decoded from the stream.
     */
    public void _read (org.omg.CORBA.portable.InputStream is)
    {
        value = cr_ack_data_tHelper.read (is);
    } // read

    public void _write (org.omg.CORBA.portable.OutputStream os)
    {
        cr_ack_data_tHelper.write (os, value);
    } // write

    public org.omg.CORBA.TypeCode _type ()
    {
        return cr_ack_data_tHelper.type ();
    } // type

} // class cr_ack_data_tHolder
