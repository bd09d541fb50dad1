/*
 * Holds one Bank_t so it can serve as an out or inout argument, passing reading, writing and the
 * TypeCode to Bank_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Bank_tHolder
    implements org.omg.CORBA.portable.Streamable
{

    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t value;

    public Bank_tHolder ()
    {
        value = null;
    }

    public Bank_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_t initialValue)
    {
        value = initialValue;
    }

    /**
     * Overwrites value with a fresh union read from the stream; the previous reference is dropped.
     */
    public void _read (org.omg.CORBA.portable.InputStream $is)
    {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_tHelper.read ($is);
    }

    public void _write (org.omg.CORBA.portable.OutputStream $os)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_tHelper.write ($os, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Bank_tHelper.type ();
    }

}
