/*
 * Wraps a single config_t for out and inout arguments, and delegates _read, _write and _type to
 * config_tHelper. value stays null until it is set or read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.pbs;

public final class config_tHolder implements org.omg.CORBA.portable.Streamable
{
    public config_t value = null;

    public config_tHolder()
    {
    }

    public config_tHolder(config_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = config_tHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        config_tHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return config_tHelper.type();
    }
}
