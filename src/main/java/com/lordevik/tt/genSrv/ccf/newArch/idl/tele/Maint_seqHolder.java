/*
 * Holds an array of Maint_t for use as a CORBA out or inout parameter. _read replaces the whole
 * array with the one Maint_seqHelper decodes, and _write and _type also go through
 * Maint_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Maint_seqHolder implements org.omg.CORBA.portable.Streamable
{
	public Maint_t [] value = null;

	public Maint_seqHolder ()
	{
	}

	public Maint_seqHolder (Maint_t [] initialValue)
	{
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream istream)
	{
		value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_seqHelper.read (istream);
	}

	public void _write (org.omg.CORBA.portable.OutputStream ostream)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_seqHelper.write (ostream, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_seqHelper.type ();
	}

}
