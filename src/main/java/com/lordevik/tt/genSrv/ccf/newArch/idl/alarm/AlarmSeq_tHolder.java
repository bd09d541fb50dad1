/*
 * CORBA holder wrapping one AlarmSeq_t for out or inout parameters, delegating reads, writes and
 * its TypeCode to AlarmSeq_tHelper; the default value is null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

final public class AlarmSeq_tHolder implements org.omg.CORBA.portable.Streamable
{
	public AlarmSeq_t value;

	public AlarmSeq_tHolder ()
	{
		value = null;
	}

	public AlarmSeq_tHolder (AlarmSeq_t initialValue)
	{
		value = initialValue;
	}

	public void _read( final org.omg.CORBA.portable.InputStream input )
	{
		value = AlarmSeq_tHelper.read(input);
	}

	public void _write( final org.omg.CORBA.portable.OutputStream output )
	{
		AlarmSeq_tHelper.write(output, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return AlarmSeq_tHelper.type();
	}
}
