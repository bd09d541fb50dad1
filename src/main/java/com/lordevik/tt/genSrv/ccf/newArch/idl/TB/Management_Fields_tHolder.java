/*
 * Streamable box for a Management_Fields_t union, used where CORBA needs an out or inout
 * parameter. _read replaces value with a newly decoded union, _write encodes the current one, and
 * _type reports the union TypeCode, each by calling Management_Fields_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 *	Generated from IDL definition of union "Management_Fields_t"
 */

public final class Management_Fields_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Stays null until it is set or read. _write fails on null, and it throws BAD_OPERATION on a
	 * union whose setter never ran.
	 */
	public com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t value = null;

	public Management_Fields_tHolder ()
	{
	}

	public Management_Fields_tHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t initial)
	{
		value = initial;
	}

	public  void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_tHelper.read(in);
	}

	public  void _write (final org.omg.CORBA.portable.OutputStream _out)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_tHelper.write(_out,value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_tHelper.type();
	}

}
