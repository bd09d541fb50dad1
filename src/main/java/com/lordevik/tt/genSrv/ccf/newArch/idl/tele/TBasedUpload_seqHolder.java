/*
 * Carries an array of TBasedUpload_t as an in/out parameter value; encoding, decoding and the
 * TypeCode all come from TBasedUpload_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
* Holder class for : TBasedUpload_seq
*/
public final class TBasedUpload_seqHolder
	implements org.omg.CORBA.portable.Streamable
{
    /**
     * Stored by reference and not copied, so later changes the caller makes to the array show up
     * in what _write sends; null until supplied.
     */
    public TBasedUpload_t[] value;

    public TBasedUpload_seqHolder ()
    {
        this.value = null;
    }

    public TBasedUpload_seqHolder (final TBasedUpload_t[] initial)
    {
        this.value = initial;
    }

    public void _read (final org.omg.CORBA.portable.InputStream in)
    {
        this.value = TBasedUpload_seqHelper.read (in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out)
    {
        TBasedUpload_seqHelper.write (out,this.value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return TBasedUpload_seqHelper.type ();
    }

}
