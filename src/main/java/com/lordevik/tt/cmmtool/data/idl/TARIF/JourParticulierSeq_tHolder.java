/*
 * Holds an array of JourParticulier_t as a CORBA Streamable. JourParticulierSeq_tHelper does the
 * sequence marshalling and supplies the type code. The holder only swaps its value field: _read
 * replaces it, and _write sends it as it stands.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class JourParticulierSeq_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public com.lordevik.tt.cmmtool.data.idl.TARIF.JourParticulier_t[] value = null;

	public JourParticulierSeq_tHolder ()
	{
	}
	public JourParticulierSeq_tHolder (final com.lordevik.tt.cmmtool.data.idl.TARIF.JourParticulier_t[] initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = JourParticulierSeq_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		JourParticulierSeq_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return JourParticulierSeq_tHelper.type ();
	}
}
