/*
 * Carries one JourParticulier_t in a public value field as a CORBA Streamable. _read overwrites
 * the field with what JourParticulier_tHelper decodes, and _write encodes the current value
 * through the same helper.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class JourParticulier_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public JourParticulier_t value = null;

	public JourParticulier_tHolder ()
	{
	}
	public JourParticulier_tHolder (final JourParticulier_t initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = JourParticulier_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		JourParticulier_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return JourParticulier_tHelper.type ();
	}
}
