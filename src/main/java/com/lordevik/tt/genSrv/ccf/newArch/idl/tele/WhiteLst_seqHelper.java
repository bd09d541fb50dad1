/*
 * Marshals WhiteLst_seq, a bounded sequence holding at most one WhiteLst_u union. It writes a long
 * count, then each union through WhiteLst_uHelper. type() wraps the union's TypeCode in a sequence
 * TypeCode of bound 1 and aliases it under this id. read and write enforce that same bound.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class WhiteLst_seqHelper
{
	private static String  _id = "IDL:tele/WhiteLst_seq:1.0";

	public static void insert (Any a, WhiteLst_u[] that)
	{
		OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static WhiteLst_u[] extract (Any a)
	{
		return read (a.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	public static synchronized TypeCode type ()
	{
		if (__typeCode == null)
		{
			// Built in three steps under the method lock: union TypeCode, then a sequence with
			// bound 1, then an alias named WhiteLst_seq.
			__typeCode = WhiteLst_uHelper.type ();
			__typeCode = ORB.init ().create_sequence_tc (1, __typeCode);
			__typeCode = ORB.init ().create_alias_tc (id (), "WhiteLst_seq", __typeCode);
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static WhiteLst_u[] read (InputStream istream)
	{
		WhiteLst_u value[] = null;
		int _len0 = istream.read_long ();

		// A count of 2 or more throws MARSHAL before any element is read; a count of 0 yields an
		// empty array.
		if (_len0 > 1)
		{
			throw new MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
		}
		value = new WhiteLst_u[_len0];
		for (int _o1 = 0;_o1 < value.length; ++_o1)
			value[_o1] = WhiteLst_uHelper.read (istream);
		return value;
	}

	public static void write (OutputStream ostream, WhiteLst_u[] value)
	{
		// The bound is checked before anything is written, so an oversized array leaves the stream
		// untouched. A null array throws NullPointerException at value.length.
		if (value.length > 1)
		{
			throw new MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
		}
		ostream.write_long (value.length);
		for (int _i0 = 0;_i0 < value.length; ++_i0)
			WhiteLst_uHelper.write (ostream, value[_i0]);
	}

}
