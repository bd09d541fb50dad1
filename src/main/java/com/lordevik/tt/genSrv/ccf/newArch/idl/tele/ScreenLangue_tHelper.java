/*
 * Marshals a short[] as an aliased CORBA sequence of shorts bounded at 2 elements: write emits a
 * long length and then each short, read consumes the same order, and insert and extract route an
 * Any through them.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class ScreenLangue_tHelper {
	private static String  _id = "IDL:tele/ScreenLangue_t:1.0";
	
	public static void insert (org.omg.CORBA.Any any, short[] that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}
	
	public static short[] extract (org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream ());
	}
	
	private static org.omg.CORBA.TypeCode __typeCode = null;
	
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null) {
			// Builds the short TypeCode, then a sequence bounded at 2, then the alias named by
			// id(); the result is cached after the first call.
			__typeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
			__typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (2, __typeCode);
			__typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenLangue_tHelper.id (), "ScreenLangue_t", __typeCode);
		}
		return __typeCode;
	}
	
	public static String id ()
	{
		return _id;
	}
	
	public static short[] read (org.omg.CORBA.portable.InputStream input)
	{
		short[] value = null;
		int length = input.read_long ();
		// A length of 3 or more throws MARSHAL before any element is read.
		if (length > 2) {
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		value = new short [length];
		for (int i = 0; i < value.length; i++) {
			value [i] = input.read_short ();
		}
		return value;
	}
	
	public static void write (org.omg.CORBA.portable.OutputStream output, short[] value)
	{
		// Checked before the length prefix is written, so an oversized array writes nothing.
		if (value.length > 2) {
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		output.write_long (value.length);
		for (int i = 0; i < value.length; i++) {
			output.write_short (value [i]);
		}
	}
}
