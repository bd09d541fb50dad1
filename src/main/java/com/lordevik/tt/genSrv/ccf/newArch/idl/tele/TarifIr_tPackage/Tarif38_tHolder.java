/*
 * Wraps a single Tarif38_t for use where a Streamable is required, such as out or inout arguments.
 * _read replaces value with one decoded by Tarif38_tHelper, while _write and _type delegate to the
 * same helper, so value must be set before _write.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage;

public final class Tarif38_tHolder
        implements org.omg.CORBA.portable.Streamable
{
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t value = null;

    public Tarif38_tHolder()
    {
    }

    public Tarif38_tHolder(com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifIr_tPackage.Tarif38_tHelper.type();
    }
}
