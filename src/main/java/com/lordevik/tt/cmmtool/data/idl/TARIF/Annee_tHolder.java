/*
 * Holds an Annee_t array of shorts in a public value field as a CORBA Streamable. Reads, writes
 * and type queries pass to Annee_tHelper, which enforces the 12-element length.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class Annee_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public short[] value = null;

	public Annee_tHolder ()
	{
	}
	public Annee_tHolder (final short[] initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = Annee_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		Annee_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return Annee_tHelper.type ();
	}
}
