/*
 * Holds an array of Semaine_t as a CORBA Streamable. SemaineSeq_tHelper, also used by
 * Regle_tHelper for Regle_t.Semaines, marshals the sequence and supplies the type code, while the
 * holder only replaces or sends its value field.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class SemaineSeq_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public com.lordevik.tt.cmmtool.data.idl.TARIF.Semaine_t[] value = null;

	public SemaineSeq_tHolder ()
	{
	}
	public SemaineSeq_tHolder (final com.lordevik.tt.cmmtool.data.idl.TARIF.Semaine_t[] initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = SemaineSeq_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		SemaineSeq_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return SemaineSeq_tHelper.type ();
	}
}
