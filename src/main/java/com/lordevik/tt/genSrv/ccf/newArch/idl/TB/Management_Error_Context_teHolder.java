/*
 * Mutable Streamable box for a Management_Error_Context_te, the holder form CORBA uses for out and
 * inout parameters; _read, _write and _type all delegate to Management_Error_Context_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 *	Generated from IDL definition of enum "Management_Error_Context_te"
 */

public final class Management_Error_Context_teHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Stays null until the constructor or _read sets it, and _write with a null value fails inside
	 * the helper.
	 */
	public Management_Error_Context_te value = null;

	public Management_Error_Context_teHolder ()
	{
	}

	public Management_Error_Context_teHolder (final Management_Error_Context_te initial)
	{
		value = initial;
	}

	public  void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = Management_Error_Context_teHelper.read(in);
	}

	public  void _write (final org.omg.CORBA.portable.OutputStream _out)
	{
		Management_Error_Context_teHelper.write(_out,value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return Management_Error_Context_teHelper.type();
	}

}
