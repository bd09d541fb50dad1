/*
 * Holds an MCB_t for CORBA out and inout parameters and forwards streaming and TypeCode requests
 * to MCB_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class MCB_tHolder implements org.omg.CORBA.portable.Streamable
{
	public MCB_t value = null;

	public MCB_tHolder ()
	{
	}

	public MCB_tHolder (MCB_t initialValue)
	{
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream istream)
	{
		value = MCB_tHelper.read (istream);
	}

	public void _write (org.omg.CORBA.portable.OutputStream ostream)
	{
		MCB_tHelper.write (ostream, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return MCB_tHelper.type ();
	}

}
