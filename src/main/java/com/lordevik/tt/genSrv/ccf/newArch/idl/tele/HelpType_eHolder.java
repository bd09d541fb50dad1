/*
 * Wraps a HelpType_e in a mutable holder for CORBA out and inout parameters, sending streaming and
 * TypeCode requests to HelpType_eHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class HelpType_eHolder implements org.omg.CORBA.portable.Streamable
{
	public HelpType_e value = null;

	public HelpType_eHolder ()
	{
	}

	public HelpType_eHolder (HelpType_e initialValue)
	{
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream istream)
	{
		value = HelpType_eHelper.read (istream);
	}

	public void _write (org.omg.CORBA.portable.OutputStream ostream)
	{
		HelpType_eHelper.write (ostream, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return HelpType_eHelper.type ();
	}

}
