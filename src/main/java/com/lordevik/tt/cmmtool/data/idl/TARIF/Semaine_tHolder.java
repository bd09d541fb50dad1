/*
 * Carries one Semaine_t in a public value field as a CORBA Streamable. _read, _write and _type
 * each delegate to Semaine_tHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class Semaine_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Semaine_t value = null;

	public Semaine_tHolder ()
	{
	}
	public Semaine_tHolder (final Semaine_t initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = Semaine_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		Semaine_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return Semaine_tHelper.type ();
	}
}
