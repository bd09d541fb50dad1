/*
 * Converts ScreenFormat_t between its Java form and a CORBA stream or Any, and builds its union
 * TypeCode. write emits the short tag first and then the branch: a length-prefixed sequence of at
 * most 6 ScreenTextLine_t for tag 0, or a string of at most 14 characters for tag 1. read consumes
 * the same order and fills the union through its setters. Tags other than 0 and 1 make both read
 * and write throw BAD_OPERATION.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class ScreenFormat_tHelper {
	private static String _id = "IDL:tele/ScreenFormat_t:1.0";
	
	/**
	 * Sets the Any's TypeCode, writes the value to a fresh stream, then loads that stream back
	 * into the Any as its content.
	 */
	public static void insert (org.omg.CORBA.Any any, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}
	
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t extract (org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream ());
	}
	
	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * Marks a TypeCode build in progress, so a nested call during that build gets a recursive
	 * TypeCode for this id instead of recursing.
	 */
	private static boolean __active = false;
	
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (__typeCode == null) {
					if (__active) {
						return org.omg.CORBA.ORB.init ().create_recursive_tc (id ());
					}
					__active = true;
					// The tag type is short; member 0 is a sequence of ScreenTextLine_t bounded at
					// 6, and member 1 is a string bounded at 14.
					org.omg.CORBA.TypeCode disTypeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
					
					org.omg.CORBA.UnionMember[] members = new org.omg.CORBA.UnionMember [2];
					org.omg.CORBA.TypeCode tcOfMembers = null;
					org.omg.CORBA.Any anyOfMembers = null;
					
					anyOfMembers = org.omg.CORBA.ORB.init ().create_any ();
					anyOfMembers.insert_short ((short) 0);
					tcOfMembers = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_tHelper.type ();
					tcOfMembers = org.omg.CORBA.ORB.init ().create_sequence_tc (6, tcOfMembers);
					members [0] = new org.omg.CORBA.UnionMember (
							"body", 
							anyOfMembers, 
							tcOfMembers, 
							null);
					anyOfMembers = org.omg.CORBA.ORB.init ().create_any ();
					anyOfMembers.insert_short ((short) 1);
					tcOfMembers = org.omg.CORBA.ORB.init ().create_string_tc (14);
					members [1] = new org.omg.CORBA.UnionMember (
							"fileName", 
							anyOfMembers, 
							tcOfMembers, 
							null);
					__typeCode = org.omg.CORBA.ORB.init ().create_union_tc (
							_id,
							"ScreenFormat_t",
							disTypeCode, 
							members);
					// Cleared once the TypeCode is cached, ending the in-progress state.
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
	
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t read (org.omg.CORBA.portable.InputStream input)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t ();
		short discriminator = (short) 0;
		discriminator = input.read_short ();
		switch (discriminator) {
		case 0:
			com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t[] body = null;
			// Rejects a sequence longer than the bound of 6 before the array is allocated.
			int length = input.read_long ();
			if (length > 6) {
				throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			}
			body = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t [length];
			for (int i = 0; i < body.length; i++) {
				// Each element is decoded by ScreenTextLine_tHelper in stream order.
				body [i] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_tHelper.read (input);
			}
			value.body (body);
			break;
		case 1:
			String fileName = "";
			fileName = input.read_string ();
			// The string is read in full before its length is checked, so a 15-character name
			// fails only after it has been consumed.
			if (fileName.length() > 14) {
				throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			}
			value.fileName (fileName);
			break;
		default:
			throw new org.omg.CORBA.BAD_OPERATION ();
		}
		return value;
	}
	
	public static void write (org.omg.CORBA.portable.OutputStream output, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t value)
	{
		// Calling discriminator() throws BAD_OPERATION on an uninitialized union before anything
		// is written.
		output.write_short (value.discriminator ());
		switch (value.discriminator ()) {
		case 0:
			// The length is checked before the length prefix is written, so a 7-line body leaves
			// only the tag in the stream.
			if (value.body().length > 6) {
				throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			}
			output.write_long (value.body ().length);
			for (int i = 0; i < value.body ().length; i++) {
				com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_tHelper.write (output, value.body ()[i]);
			}
			break;
		case 1:
			if (value.fileName ().length() > 14) {
				throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			}
			output.write_string (value.fileName ());
			break;
		default:
			throw new org.omg.CORBA.BAD_OPERATION ();
		}
	}
}
