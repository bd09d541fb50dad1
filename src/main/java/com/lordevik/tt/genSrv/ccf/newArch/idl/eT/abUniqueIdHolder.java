/*
 * Wraps a byte array so it can be passed as a CORBA out or inout parameter. It defers reading,
 * writing and the TypeCode to abUniqueIdHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class abUniqueIdHolder
    implements org.omg.CORBA.portable.Streamable
{
    public byte value[];

    public abUniqueIdHolder ()
    {
        value = null;
    } // ctor

    public abUniqueIdHolder (byte[] initialValue)
    {
        value = initialValue;
    } // ctor

    /**
     * The held array is replaced by whatever abUniqueIdHelper.read returns, not filled in place.
     */
    public void _read (org.omg.CORBA.portable.InputStream is)
    {
        value = abUniqueIdHelper.read (is);
    } // read

    public void _write (org.omg.CORBA.portable.OutputStream os)
    {
        abUniqueIdHelper.write (os, value);
    } // write

    public org.omg.CORBA.TypeCode _type ()
    {
        return abUniqueIdHelper.type ();
    } // type

} // class abUniqueIdHolder
