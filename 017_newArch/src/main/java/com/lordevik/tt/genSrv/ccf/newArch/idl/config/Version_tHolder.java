/*
 * Wraps one Version_t as a Streamable, delegating reads, writes and type lookup to
 * Version_tHelper; value stays null unless set or passed to the constructor.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
* Version_t Holder
*/


public final class Version_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Version_t value = null;

	public Version_tHolder ()
	{
	}

	public Version_tHolder (final Version_t initialValue)
	{
		value = initialValue;
	}

	public void _read (final org.omg.CORBA.portable.InputStream $is)
	{
		value = Version_tHelper.read ($is);
	}

	public void _write (final org.omg.CORBA.portable.OutputStream $os)
	{
		Version_tHelper.write ($os, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return Version_tHelper.type ();
	}

}
