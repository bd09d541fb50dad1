/*
 * Holds one Attack_t for out or inout parameter passing, delegating reading, writing and the
 * TypeCode to Attack_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Attack_tHolder
    implements org.omg.CORBA.portable.Streamable
{

    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t value;

    public Attack_tHolder ()
    {
        value = null;
    }

    public Attack_tHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream $is)
    {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_tHelper.read ($is);
    }

    /**
     * Writing a null or unset value fails inside Attack_tHelper.write, which calls discriminator
     * on it first.
     */
    public void _write (org.omg.CORBA.portable.OutputStream $os)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_tHelper.write ($os, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_tHelper.type ();
    }

}
