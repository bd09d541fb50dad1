/*
 * Streamable holder that wraps one WhiteLst_u for CORBA out and inout parameters. It delegates
 * marshalling and the TypeCode to WhiteLst_uHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class WhiteLst_uHolder
implements Streamable
{
	/**
	 * Null until it is set or _read fills it.
	 */
	public WhiteLst_u value = null;

	public WhiteLst_uHolder ()
	{
	}
	public WhiteLst_uHolder (WhiteLst_u initial)
	{
		value = initial;
	}
	public void _read (InputStream istream)
	{
		value = WhiteLst_uHelper.read (istream);
	}
	public void _write (OutputStream ostream)
	{
		WhiteLst_uHelper.write (ostream, value);
	}
	public TypeCode _type ()
	{
		return WhiteLst_uHelper.type ();
	}
}
