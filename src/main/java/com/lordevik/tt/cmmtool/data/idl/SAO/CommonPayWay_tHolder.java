/*
 * Wraps one CommonPayWay_t in a mutable Streamable so it can be passed where CORBA needs a holder,
 * such as out and inout parameters. _read replaces value, and all three methods delegate to
 * CommonPayWay_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CommonPayWay_tHolder implements org.omg.CORBA.portable.Streamable
{
    public com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_t value = null;

    public CommonPayWay_tHolder ()
    {
    }

    public CommonPayWay_tHolder (com.lordevik.tt.cmmtool.data.idl.SAO.CommonPayWay_t initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream istream)
    {
        value = CommonPayWay_tHelper.read (istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream)
    {
        CommonPayWay_tHelper.write (ostream, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return CommonPayWay_tHelper.type ();
    }

}
