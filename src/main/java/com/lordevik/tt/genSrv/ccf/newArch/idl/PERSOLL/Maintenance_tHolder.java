/*
 * Wraps a single Maintenance_t as a Streamable so it can be passed by reference; reading, writing
 * and the TypeCode are all delegated to Maintenance_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

/**
 *	Generated from IDL definition of struct "Maintenance_t"
 */

public final class Maintenance_tHolder	implements org.omg.CORBA.portable.Streamable
{
	public com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_t value;

	public Maintenance_tHolder ()
	{
	}
	public Maintenance_tHolder (final com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_t initial)
	{
		value = initial;
	}

	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		// Replaces value with a newly decoded instance rather than filling in the existing one.
		value = com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_tHelper.read (i);
	}

	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_tHelper.write (o,value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return Maintenance_tHelper.type ();
	}

}
