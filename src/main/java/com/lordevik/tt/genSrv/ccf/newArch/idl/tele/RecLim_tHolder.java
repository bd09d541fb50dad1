/*
 * Wraps one RecLim_t as a Streamable for out or inout use; _read, _write and _type delegate to
 * RecLim_tHelper, and value starts null unless given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class RecLim_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public RecLim_t value;
	public RecLim_tHolder()
	{
		this.value = null;
	}
	public RecLim_tHolder(RecLim_t initial)
	{
		this.value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = RecLim_tHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		RecLim_tHelper.write(ostream,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return RecLim_tHelper.type();
	}

}
