/*
 * Carries an array of TBasedCancelled_t as an in/out parameter value, handing encoding, decoding
 * and the TypeCode to TBasedCancelled_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
* Holder class for : TBasedCancelled_seq
*/
public final class TBasedCancelled_seqHolder
	implements org.omg.CORBA.portable.Streamable
{
    /**
     * Stored by reference and not copied, so changes the caller makes to the array later show up
     * in what _write sends; null until supplied.
     */
    public TBasedCancelled_t[] value;

    public TBasedCancelled_seqHolder ()
    {
        this.value = null;
    }

    public TBasedCancelled_seqHolder (final TBasedCancelled_t[] initial)
    {
        this.value = initial;
    }

    public void _read (final org.omg.CORBA.portable.InputStream in)
    {
        this.value = TBasedCancelled_seqHelper.read (in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		TBasedCancelled_seqHelper.write (out,this.value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return TBasedCancelled_seqHelper.type ();
    }

}
