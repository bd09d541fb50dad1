/*
 * Lets a HelpItem_t travel as a CORBA out or inout parameter by keeping it in a public field and
 * sending streaming and TypeCode requests to HelpItem_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class HelpItem_tHolder implements org.omg.CORBA.portable.Streamable
{
	public HelpItem_t value = null;

	public HelpItem_tHolder ()
	{
	}

	public HelpItem_tHolder (HelpItem_t initialValue)
	{
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream istream)
	{
		value = HelpItem_tHelper.read (istream);
	}

	public void _write (org.omg.CORBA.portable.OutputStream ostream)
	{
		HelpItem_tHelper.write (ostream, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return HelpItem_tHelper.type ();
	}

}
