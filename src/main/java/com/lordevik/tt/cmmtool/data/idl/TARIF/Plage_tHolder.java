/*
 * Carries one Plage_t in a public value field as a CORBA Streamable. Reading, writing and the type
 * code are delegated to Plage_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class Plage_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Plage_t value = null;

	public Plage_tHolder ()
	{
	}
	public Plage_tHolder (final Plage_t initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = Plage_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		Plage_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return Plage_tHelper.type ();
	}
}
