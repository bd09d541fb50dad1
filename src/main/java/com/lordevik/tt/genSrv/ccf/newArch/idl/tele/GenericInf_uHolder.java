/*
 * Wraps a GenericInf_u in a mutable holder so it can be passed as a CORBA out or inout parameter,
 * sending reading, writing and TypeCode requests to GenericInf_uHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class GenericInf_uHolder implements org.omg.CORBA.portable.Streamable
{
	public GenericInf_u value = null;

	public GenericInf_uHolder ()
	{
	}

	public GenericInf_uHolder (GenericInf_u initialValue)
	{
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream istream)
	{
		value = GenericInf_uHelper.read (istream);
	}

	public void _write (org.omg.CORBA.portable.OutputStream ostream)
	{
		GenericInf_uHelper.write (ostream, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return GenericInf_uHelper.type ();
	}

}
