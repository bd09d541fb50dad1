/*
 * Streamable box for a Management_Fields_te, for CORBA out and inout parameters; reading, writing
 * and the TypeCode all go through Management_Fields_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 *	Generated from IDL definition of enum "Management_Fields_te"
 */

public final class Management_Fields_teHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Stays null until the constructor argument or _read supplies an instance.
	 */
	public Management_Fields_te value = null;

	public Management_Fields_teHolder ()
	{
	}

	public Management_Fields_teHolder (final Management_Fields_te initial)
	{
		value = initial;
	}

	public  void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = Management_Fields_teHelper.read(in);
	}

	public  void _write (final org.omg.CORBA.portable.OutputStream _out)
	{
		Management_Fields_teHelper.write(_out,value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return Management_Fields_teHelper.type();
	}

}
