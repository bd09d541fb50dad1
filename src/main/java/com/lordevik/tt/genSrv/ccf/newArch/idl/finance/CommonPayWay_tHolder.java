/*
 * Wraps one CommonPayWay_t so it can be passed as a CORBA out or inout parameter. Reading, writing
 * and the TypeCode are delegated to CommonPayWay_tHelper, and _read replaces value with a new
 * record whose arrays each have five elements.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL:finance/CommonPayWay_t:1.0
 */
public final class CommonPayWay_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public CommonPayWay_t value = null;

    public CommonPayWay_tHolder()
    {
    }

    public CommonPayWay_tHolder(CommonPayWay_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream input)
    {
        value = CommonPayWay_tHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output)
    {
        CommonPayWay_tHelper.write(output, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return CommonPayWay_tHelper.type();
    }
}
