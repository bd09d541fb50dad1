/*
 * Streamable holder that wraps one WeeklyTable_t for CORBA out and inout parameters. It delegates
 * reading, writing and the TypeCode to WeeklyTable_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class WeeklyTable_tHolder
implements Streamable
{
	/**
	 * Null until it is set or _read fills it.
	 */
	public WeeklyTable_t value = null;

	public WeeklyTable_tHolder ()
	{
	}
	public WeeklyTable_tHolder (WeeklyTable_t initial)
	{
		value = initial;
	}
	public void _read (InputStream istream)
	{
		value = WeeklyTable_tHelper.read (istream);
	}
	public void _write (OutputStream ostream)
	{
		WeeklyTable_tHelper.write (ostream, value);
	}
	public TypeCode _type ()
	{
		return WeeklyTable_tHelper.type ();
	}
}
