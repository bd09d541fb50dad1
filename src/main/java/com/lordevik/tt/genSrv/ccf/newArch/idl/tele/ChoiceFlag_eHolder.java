/*
 * Holds a ChoiceFlag_e for out and inout parameters, delegating stream reads, stream writes and
 * the TypeCode to ChoiceFlag_eHelper; value starts null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Holder class for IDL enum <code>ChoiceFlag_e</code>
 */
public final class ChoiceFlag_eHolder
    implements org.omg.CORBA.portable.Streamable
{
    public ChoiceFlag_e value = null;

    public ChoiceFlag_eHolder ()
    {
    }

    public ChoiceFlag_eHolder (final ChoiceFlag_e _arg)
    {
        value = _arg;
    }

    public void _read (final org.omg.CORBA.portable.InputStream _istream)
    {
        value = ChoiceFlag_eHelper.read (_istream);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream _ostream)
    {
        ChoiceFlag_eHelper.write (_ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return ChoiceFlag_eHelper.type ();
    }

}
