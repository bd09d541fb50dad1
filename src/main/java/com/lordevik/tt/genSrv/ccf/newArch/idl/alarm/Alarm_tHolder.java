/*
 * CORBA holder wrapping one Alarm_t for out or inout parameters; reads, writes and the TypeCode go
 * through Alarm_tHelper, and the default value is null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

final public class Alarm_tHolder implements org.omg.CORBA.portable.Streamable
{
	public Alarm_t value;

	public Alarm_tHolder ()
	{
		value = null;
	}

	public Alarm_tHolder (Alarm_t initialValue)
	{
		value = initialValue;
	}

	public void _read( final org.omg.CORBA.portable.InputStream input )
	{
		value = Alarm_tHelper.read(input);
	}

	public void _write( final org.omg.CORBA.portable.OutputStream output )
	{
		Alarm_tHelper.write(output, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return Alarm_tHelper.type();
	}
}
