/*
 * Holds a Mess_t array for passing as a CORBA out or inout parameter, delegating reading, writing
 * and the type code to Mess_seqHelper so the holder itself adds only the mutable value field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Mess_seqHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Mess_t[] value;

	public Mess_seqHolder ()
	{
		this.value = null;
	}
	
	public Mess_seqHolder (final Mess_t[] initialValue)
	{
		this.value = initialValue;
	}
	
	public void _read (final org.omg.CORBA.portable.InputStream $is)
	{
		value = Mess_seqHelper.read ($is);
	}
	
	public void _write (final org.omg.CORBA.portable.OutputStream $os)
	{
		Mess_seqHelper.write ($os, value);
	}
	
	public org.omg.CORBA.TypeCode _type ()
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Mess_seqHelper.type ();
	}

}
