/*
 * Streamable holder for one CfgHardware_t, for places where CORBA needs an out or inout argument;
 * _read, _write and _type all defer to CfgHardware_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CfgHardware_tHolder implements Streamable
{
    /**
     * Starts null until a constructor argument or _read fills it.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.CfgHardware_t value = null;

    public CfgHardware_tHolder ()
    {
    }

    public CfgHardware_tHolder (CfgHardware_t initialValue)
    {
        value = initialValue;
    }

    public void _read (InputStream i)
    {
        value = CfgHardware_tHelper.read (i);
    }

    public void _write (OutputStream o)
    {
        CfgHardware_tHelper.write (o, value);
    }

    public TypeCode _type ()
    {
        return CfgHardware_tHelper.type ();
    }

}
