/*
 * Wraps one Identite_t in a public, mutable value field so it can travel as a CORBA Streamable.
 * Reading, writing and the type code are all handed to Identite_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_5_01;

public final class Identite_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Identite_t value = null;

	public Identite_tHolder ()
	{
	}
	public Identite_tHolder (final Identite_t initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = Identite_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		Identite_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return Identite_tHelper.type ();
	}
}
