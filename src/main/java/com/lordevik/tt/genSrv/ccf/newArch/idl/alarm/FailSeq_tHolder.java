/*
 * Wraps one FailSeq_t for use as a CORBA out or inout argument, delegating stream reading, writing
 * and TypeCode lookup to FailSeq_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class FailSeq_tHolder
	implements Streamable
{
	public FailSeq_t value;

	/**
	 * Starts with no value until one is assigned or _read fills it.
	 */
	public FailSeq_tHolder ()
	{
		value = null;
	}

	public FailSeq_tHolder (FailSeq_t initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream _in)
	{
		value = FailSeq_tHelper.read(_in);
	}

	public void _write(OutputStream _out)
	{
		FailSeq_tHelper.write(_out,value);
	}

	public TypeCode _type()
	{
		return FailSeq_tHelper.type();
	}

}
