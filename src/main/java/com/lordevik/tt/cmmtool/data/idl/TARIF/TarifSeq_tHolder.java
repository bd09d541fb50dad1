/*
 * Holds an array of Tarif_t as a CORBA Streamable. TarifSeq_tHelper, the helper Regle_tHelper uses
 * for Regle_t.Tarifs, marshals the sequence and gives its type code, and the holder only replaces
 * or sends its value field.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class TarifSeq_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public com.lordevik.tt.cmmtool.data.idl.TARIF.Tarif_t[] value = null;

	public TarifSeq_tHolder ()
	{
	}
	public TarifSeq_tHolder (final com.lordevik.tt.cmmtool.data.idl.TARIF.Tarif_t[] initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = TarifSeq_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		TarifSeq_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return TarifSeq_tHelper.type ();
	}
}
