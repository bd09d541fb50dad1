/*
 * Carries a TBasedCancelled_t as an in/out parameter value, handing stream reading, writing and
 * TypeCode lookup to TBasedCancelled_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
* Holder class for : TBasedCancelled_t
*/
public final class TBasedCancelled_tHolder
	implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until supplied; _write then fails because TBasedCancelled_tHelper.write calls
     * discriminator() on it, and an uninitialized union fails there with BAD_OPERATION.
     */
    public TBasedCancelled_t value;

    public TBasedCancelled_tHolder ()
    {
        this.value = null;
    }

    public TBasedCancelled_tHolder (final TBasedCancelled_t initial)
    {
        this.value = initial;
    }

    public void _read (final org.omg.CORBA.portable.InputStream in )
    {
        this.value = TBasedCancelled_tHelper.read (in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out )
    {
        TBasedCancelled_tHelper.write (out,this.value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return TBasedCancelled_tHelper.type ();
    }

}
