/*
 * Wraps an array of Attack_t so it can be passed as an out or inout argument; marshalling and type
 * lookup are handed to Attack_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Attack_seqHolder
    implements org.omg.CORBA.portable.Streamable
{

    /**
     * Null after the no-argument constructor, and replaced as a whole by _read rather than filled
     * in place.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t value[];

    public Attack_seqHolder ()
    {
        value = null;
    }

    public Attack_seqHolder (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_t[] initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream $is)
    {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_seqHelper.read ($is);
    }

    public void _write (org.omg.CORBA.portable.OutputStream $os)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_seqHelper.write ($os, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Attack_seqHelper.type ();
    }

}
