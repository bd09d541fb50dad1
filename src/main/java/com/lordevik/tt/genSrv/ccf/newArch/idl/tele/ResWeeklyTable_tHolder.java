/*
 * Wraps one ResWeeklyTable_t as a Streamable for out or inout use; _read, _write and _type
 * delegate to ResWeeklyTable_tHelper, and value starts null unless given.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ResWeeklyTable_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public ResWeeklyTable_t value;
	public ResWeeklyTable_tHolder()
	{
		this.value = null;
	}
	public ResWeeklyTable_tHolder(ResWeeklyTable_t initial)
	{
		this.value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = ResWeeklyTable_tHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		ResWeeklyTable_tHelper.write(ostream,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return ResWeeklyTable_tHelper.type();
	}

}
