/*
 * Carries one Regle_t in a public value field as a CORBA Streamable, relying on Regle_tHelper for
 * the 20-character name check, field order and type code.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class Regle_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Regle_t value = null;

	public Regle_tHolder ()
	{
	}
	public Regle_tHolder (final Regle_t initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = Regle_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		Regle_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return Regle_tHelper.type ();
	}
}
