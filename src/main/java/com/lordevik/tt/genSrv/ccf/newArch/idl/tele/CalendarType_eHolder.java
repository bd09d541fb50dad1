/*
 * Holds a CalendarType_e as a Streamable so the ORB can fill or send it in place. Decoding,
 * encoding and the TypeCode all come from CalendarType_eHelper, and _read replaces any earlier
 * value.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.Streamable;

public final class CalendarType_eHolder implements Streamable
{
	public CalendarType_e value;

	public CalendarType_eHolder ()
	{
		value = null;
	}
	public CalendarType_eHolder (CalendarType_e initialValue)
	{
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = CalendarType_eHelper.read(i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		CalendarType_eHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return CalendarType_eHelper.type();
	}
}
