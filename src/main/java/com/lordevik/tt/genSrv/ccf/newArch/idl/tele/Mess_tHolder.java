/*
 * Wraps a single Mess_t so it can be passed as a CORBA out or inout parameter, with reading,
 * writing and the type code all delegated to Mess_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Mess_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Mess_t value;

	public Mess_tHolder ()
	{
		this.value = null;
	}
	
	public Mess_tHolder (final Mess_t initialValue)
	{
		this.value = initialValue;
	}
	
	public void _read (final org.omg.CORBA.portable.InputStream $is)
	{
		value = Mess_tHelper.read ($is);
	}
	
	public void _write (final org.omg.CORBA.portable.OutputStream $os)
	{
		Mess_tHelper.write ($os, value);
	}
	
	public org.omg.CORBA.TypeCode _type ()
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Mess_tHelper.type ();
	}

}
