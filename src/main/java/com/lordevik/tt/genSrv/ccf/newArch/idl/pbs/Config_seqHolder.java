/*
 * Wraps an array of config_t for out and inout arguments, and delegates stream reads, writes and
 * the TypeCode to Config_seqHelper. _read replaces value with the array the helper returns, and
 * value starts as null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.pbs;

public final class Config_seqHolder implements org.omg.CORBA.portable.Streamable
{
    public config_t[] value = null;

    public Config_seqHolder()
    {
    }

    public Config_seqHolder(config_t[] initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = Config_seqHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        Config_seqHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Config_seqHelper.type();
    }
}
