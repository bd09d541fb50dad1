/*
 * Streamable holder that wraps a WhiteLst_u array for CORBA out and inout parameters. It delegates
 * all marshalling and the TypeCode to WhiteLst_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class WhiteLst_seqHolder
implements Streamable
{
	/**
	 * Null until it is set or _read fills it.
	 */
	public WhiteLst_u[] value = null;

	public WhiteLst_seqHolder ()
	{
	}
	public WhiteLst_seqHolder (WhiteLst_u[] initial)
	{
		value = initial;
	}
	public void _read (InputStream istream)
	{
		value = WhiteLst_seqHelper.read (istream);
	}
	public void _write (OutputStream ostream)
	{
		WhiteLst_seqHelper.write (ostream, value);
	}
	public TypeCode _type ()
	{
		return WhiteLst_seqHelper.type ();
	}
}
