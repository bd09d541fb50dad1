/*
 * Wraps a CfgUpload_t so it can be passed as an out or inout argument, delegating stream reading,
 * stream writing and the TypeCode to CfgUpload_tHelper; _read replaces value with a newly decoded
 * struct.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Holder class for IDL struct <code>CfgUpload_t</code>
 */
public final class CfgUpload_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	
    public CfgUpload_t value = null;

    public CfgUpload_tHolder ()
    {
    }

    public CfgUpload_tHolder (CfgUpload_t __arg)
    {
        value = __arg;
    }

    public void _read (org.omg.CORBA.portable.InputStream input)
    {
        value = CfgUpload_tHelper.read (input);
    }

    public void _write (org.omg.CORBA.portable.OutputStream output)
    {
        CfgUpload_tHelper.write (output, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return CfgUpload_tHelper.type ();
    }

}
