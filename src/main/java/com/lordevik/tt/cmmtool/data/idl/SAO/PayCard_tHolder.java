/*
 * Holds one PayCard_t as a Streamable, delegating reading, writing and type lookup to
 * PayCard_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

final public class PayCard_tHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until set; _write with a null value fails inside the helper when it reads the first
     * field.
     */
    public PayCard_t  value = null;

    public PayCard_tHolder ()
    {
    }

    public PayCard_tHolder (PayCard_t initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = PayCard_tHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        PayCard_tHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return PayCard_tHelper.type ();
    }

}
