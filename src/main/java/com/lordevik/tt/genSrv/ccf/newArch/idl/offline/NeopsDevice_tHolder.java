/*
 * Wraps a NeopsDevice_t so it can travel as an out or inout argument. _read, _write and _type each
 * delegate to NeopsDevice_tHelper. value starts as null, so calling _write before it is set makes
 * the helper throw NullPointerException on its first field access.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

public final class NeopsDevice_tHolder implements org.omg.CORBA.portable.Streamable
{
    public NeopsDevice_t value = null;

    public NeopsDevice_tHolder()
    {
    }

    public NeopsDevice_tHolder(NeopsDevice_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is)
    {
        value = NeopsDevice_tHelper.read($is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os)
    {
        NeopsDevice_tHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return NeopsDevice_tHelper.type();
    }
}
