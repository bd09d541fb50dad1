/*
 * Carries a Surv_t as an in/out parameter value, handing stream reading, writing and TypeCode
 * lookup to Surv_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
* Holder class for : Surv_t
*/
public final class Surv_tHolder
	implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until set; _write with a null value fails, because Surv_tHelper.write calls
     * discriminator() on it.
     */
    public Surv_t value;

    public Surv_tHolder ()
    {
        this.value = null;
    }

    public Surv_tHolder (final Surv_t initial)
    {
        this.value = initial;
    }

    public void _read (final org.omg.CORBA.portable.InputStream in )
    {
        this.value = Surv_tHelper.read (in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out )
    {
        Surv_tHelper.write (out,this.value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Surv_tHelper.type ();
    }

}
