/*
 * Holds an array of Regle_t as a CORBA Streamable. RegleSeq_tHelper marshals the sequence and
 * gives its type code, and each element is a rule with the same fields Configuration_t.Regles
 * carries.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class RegleSeq_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public com.lordevik.tt.cmmtool.data.idl.TARIF.Regle_t[] value = null;

	public RegleSeq_tHolder ()
	{
	}
	public RegleSeq_tHolder (final com.lordevik.tt.cmmtool.data.idl.TARIF.Regle_t[] initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = RegleSeq_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		RegleSeq_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return RegleSeq_tHelper.type ();
	}
}
