/*
 * Wraps a Calend_t in a Streamable so the ORB can fill or send it in place; reading, writing and
 * the TypeCode all delegate to Calend_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.Streamable;

public final class Calend_tHolder implements Streamable
{
	public Calend_t value;

	public Calend_tHolder ()
	{
		value = null;
	}
	public Calend_tHolder (Calend_t initialValue)
	{
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = Calend_tHelper.read(i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		Calend_tHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return Calend_tHelper.type();
	}
}
