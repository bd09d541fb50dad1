/*
 * Wraps a RecLim_t array as a Streamable for out or inout use; _read, _write and _type delegate to
 * RecLim_seqHelper, and the array starts null unless given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class RecLim_seqHolder
	implements org.omg.CORBA.portable.Streamable
{
	public RecLim_t value[];
	public RecLim_seqHolder()
	{
		this.value = null;
	}
	public RecLim_seqHolder(RecLim_t[] initial)
	{
		this.value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = RecLim_seqHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		RecLim_seqHelper.write(ostream,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return RecLim_seqHelper.type();
	}

}
