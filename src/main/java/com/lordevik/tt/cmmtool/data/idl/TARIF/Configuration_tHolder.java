/*
 * Carries one Configuration_t in a public value field for CORBA use. _read replaces the field with
 * a newly read instance and _write sends the current one; both go through Configuration_tHelper,
 * which also supplies the type code.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class Configuration_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Configuration_t value = null;

	public Configuration_tHolder ()
	{
	}
	public Configuration_tHolder (final Configuration_t initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = Configuration_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		Configuration_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return Configuration_tHelper.type ();
	}
}
