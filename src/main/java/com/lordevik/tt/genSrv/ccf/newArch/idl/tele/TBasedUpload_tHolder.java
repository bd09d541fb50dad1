/*
 * Carries a TBasedUpload_t as an in/out parameter value, handing stream reading, writing and
 * TypeCode lookup to TBasedUpload_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
* Holder class for : TBasedUpload_t
*/
public final class TBasedUpload_tHolder
	implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until supplied; _write then fails, because TBasedUpload_tHelper.write calls
     * discriminator() on it, and an uninitialized union throws BAD_OPERATION there.
     */
    public TBasedUpload_t value;

    public TBasedUpload_tHolder ()
    {
        this.value = null;
    }

    public TBasedUpload_tHolder (final TBasedUpload_t initial)
    {
        this.value = initial;
    }

    public void _read (final org.omg.CORBA.portable.InputStream in )
    {
        this.value = TBasedUpload_tHelper.read (in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out )
    {
        TBasedUpload_tHelper.write (out,this.value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return TBasedUpload_tHelper.type ();
    }

}
