/*
 * Streamable holder that wraps one VDP_PRM_t for CORBA out and inout parameters. All marshalling
 * and the TypeCode come from VDP_PRM_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class VDP_PRM_tHolder
implements Streamable
{
	/**
	 * Null until it is set or _read fills it.
	 */
	public VDP_PRM_t value = null;

	public VDP_PRM_tHolder ()
	{
	}
	public VDP_PRM_tHolder (VDP_PRM_t initial)
	{
		value = initial;
	}
	public void _read (InputStream istream)
	{
		value = VDP_PRM_tHelper.read (istream);
	}
	public void _write (OutputStream ostream)
	{
		VDP_PRM_tHelper.write (ostream, value);
	}
	public TypeCode _type ()
	{
		return VDP_PRM_tHelper.type ();
	}
}
