/*
 * Holds an array of Plage_t as a CORBA Streamable. PlageSeq_tHelper, the same helper Regle_tHelper
 * uses for Regle_t.Plages, does the marshalling and provides the type code; the holder only
 * replaces or sends its value field.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public final class PlageSeq_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public com.lordevik.tt.cmmtool.data.idl.TARIF.Plage_t[] value = null;

	public PlageSeq_tHolder ()
	{
	}
	public PlageSeq_tHolder (final com.lordevik.tt.cmmtool.data.idl.TARIF.Plage_t[] initialValue)
	{
		this.value = initialValue;
	}
	public void _read (final org.omg.CORBA.portable.InputStream i)
	{
		this.value = PlageSeq_tHelper.read (i);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream o)
	{
		PlageSeq_tHelper.write (o, this.value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return PlageSeq_tHelper.type ();
	}
}
