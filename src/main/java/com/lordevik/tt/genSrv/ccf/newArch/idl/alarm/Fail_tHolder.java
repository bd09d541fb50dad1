/*
 * Wraps one Fail_t for use as a CORBA out or inout argument, with Fail_tHelper doing the reading,
 * writing and TypeCode lookup.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Fail_tHolder
	implements Streamable
{
	public Fail_t value;

	/**
	 * Starts with no value until one is assigned or _read fills it.
	 */
	public Fail_tHolder ()
	{
		value = null;
	}

	public Fail_tHolder (Fail_t initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream _in)
	{
		value = Fail_tHelper.read(_in);
	}

	public void _write(OutputStream _out)
	{
		Fail_tHelper.write(_out,value);
	}

	public TypeCode _type()
	{
		return Fail_tHelper.type();
	}

}
