/*
 * Holds one AreaItem_t in a public field so it can be passed as an out or inout argument. Stream
 * reading, writing and type lookup are all handed to AreaItem_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class AreaItem_tHolder
    implements org.omg.CORBA.portable.Streamable
{

    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_t value;

    public AreaItem_tHolder ()
    {
        value = null;
    }

    public AreaItem_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_t initialValue)
    {
        value = initialValue;
    }

    /**
     * Replaces the held reference with a fresh value read from the stream.
     */
    public void _read (org.omg.CORBA.portable.InputStream $is)
    {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_tHelper.read ($is);
    }

    public void _write (org.omg.CORBA.portable.OutputStream $os)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_tHelper.write ($os, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_tHelper.type ();
    }

}
