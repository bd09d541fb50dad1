/*
 * Wraps one Param_t in a CORBA Streamable holder for out or inout arguments; value starts null,
 * and reading, writing and the type code all go through Param_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.PARAM_2_0;

public final class Param_tHolder
	implements org.omg.CORBA.portable.Streamable 
{
	public Param_t value = null;

	public Param_tHolder() 
	{
	}

	public Param_tHolder(final Param_t initial) 
	{
		value = initial;
	}

	public void _read(final org.omg.CORBA.portable.InputStream i) 
	{
		value = Param_tHelper.read(i);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream o) 
	{
		Param_tHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() 
	{
		return Param_tHelper.type();
	}
}
