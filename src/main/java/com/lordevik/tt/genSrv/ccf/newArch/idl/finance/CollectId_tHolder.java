/*
 * Wraps one CollectId_t so it can be passed as a CORBA out or inout parameter. Reading, writing
 * and the TypeCode are all delegated to CollectId_tHelper, and _read replaces value with a newly
 * built instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL:finance/CollectId_t:1.0
 */
public final class CollectId_tHolder
    implements org.omg.CORBA.portable.Streamable
{
    public CollectId_t value = null;

    public CollectId_tHolder()
    {
    }

    public CollectId_tHolder(CollectId_t initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream input)
    {
        value = CollectId_tHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output)
    {
        CollectId_tHelper.write(output, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return CollectId_tHelper.type();
    }

}
