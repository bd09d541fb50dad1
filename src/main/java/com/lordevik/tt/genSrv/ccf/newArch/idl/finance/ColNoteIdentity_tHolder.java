/*
 * Mutable container that lets a ColNoteIdentity_t travel as a CORBA out or inout argument; it has
 * no logic of its own and forwards reading, writing and type lookup to ColNoteIdentity_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColNoteIdentity_tHolder
	implements org.omg.CORBA.portable.Streamable
{
    public ColNoteIdentity_t value;

    public ColNoteIdentity_tHolder ()
    {
        value = null;
    }

    public ColNoteIdentity_tHolder (ColNoteIdentity_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = ColNoteIdentity_tHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        ColNoteIdentity_tHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ColNoteIdentity_tHelper.type();
    }
}
