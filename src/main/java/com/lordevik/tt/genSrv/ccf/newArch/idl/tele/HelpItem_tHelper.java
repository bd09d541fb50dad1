/*
 * Marshals HelpItem_t structs to and from CORBA streams and Any containers, and builds their
 * struct TypeCode. write and read handle the four fields in one fixed order (type,
 * textMsgOrFileName, prevHelpId, nextHelpId) and hand the enum field to HelpType_eHelper. type()
 * builds the TypeCode once, with the HelpType_e TypeCode nested as its first member, and caches
 * it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;

public abstract class HelpItem_tHelper
{
	private static String  _id = "IDL:tele/HelpItem_t:1.0";

	public static void insert (org.omg.CORBA.Any a, HelpItem_t that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static HelpItem_t extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	/**
	 * Guards against re-entry while the TypeCode is built; a nested call returns a recursive
	 * TypeCode keyed by the repository id.
	 */
	private static boolean __active = false;
	public synchronized static TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					// Member order here must match the field order used by read and write.
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpType_eHelper.type ();
					_members0[0] = new org.omg.CORBA.StructMember (
							"type",
							_tcOf_members0,
							null);
					// IDL long maps to Java int, so textMsgOrFileName is written with write_long
					// and read back with read_long.
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
					_members0[1] = new org.omg.CORBA.StructMember (
							"textMsgOrFileName",
							_tcOf_members0,
							null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
					_members0[2] = new org.omg.CORBA.StructMember (
							"prevHelpId",
							_tcOf_members0,
							null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
					_members0[3] = new org.omg.CORBA.StructMember (
							"nextHelpId",
							_tcOf_members0,
							null);
					__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (HelpItem_tHelper.id (), "HelpItem_t", _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static HelpItem_t read (org.omg.CORBA.portable.InputStream istream)
	{
		HelpItem_t value = new HelpItem_t ();
		// Fields are read in the same order that write emits them; changing the order in one
		// method without the other shifts every later field.
		value.type = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpType_eHelper.read (istream);
		value.textMsgOrFileName = istream.read_long ();
		value.prevHelpId = istream.read_short ();
		value.nextHelpId = istream.read_short ();
		return value;
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, HelpItem_t value)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpType_eHelper.write (ostream, value.type);
		ostream.write_long (value.textMsgOrFileName);
		ostream.write_short (value.prevHelpId);
		ostream.write_short (value.nextHelpId);
	}

}
