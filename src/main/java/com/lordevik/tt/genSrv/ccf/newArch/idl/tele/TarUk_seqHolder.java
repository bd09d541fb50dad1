/*
 * Carries an array of TarUk_t as an in/out parameter value; encoding, decoding and the TypeCode
 * come from TarUk_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
* Holder class for : TarUk_seq
*/
public final class TarUk_seqHolder
	implements org.omg.CORBA.portable.Streamable
{
    /**
     * Stored by reference and not copied, so later changes the caller makes to the array reach
     * _write; null until supplied.
     */
    public TarUk_t[] value;

    public TarUk_seqHolder ()
    {
        this.value = null;
    }

    public TarUk_seqHolder (final TarUk_t[] initial)
    {
        this.value = initial;
    }

    public void _read (final org.omg.CORBA.portable.InputStream in)
    {
        this.value = TarUk_seqHelper.read (in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out)
    {
        TarUk_seqHelper.write (out,this.value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return TarUk_seqHelper.type ();
    }

}
