/*
 * Marshals a byte[] as an aliased CORBA octet sequence bounded at 80 elements: write emits a long
 * length and then each octet, read consumes the same order, and insert and extract route an Any
 * through them.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class ScreenLine_tHelper {
	private static String _id = "IDL:tele/ScreenLine_t:1.0";
	
	public static void insert (org.omg.CORBA.Any any, byte[] that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}
	
	public static byte[] extract (org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream ());
	}
	
	private static org.omg.CORBA.TypeCode __typeCode = null;
	
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null) {
			// Builds the octet TypeCode, then a sequence bounded at 80, then the alias named by
			// id(); the result is cached after the first call.
			__typeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
			__typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (80, __typeCode);
			__typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenLine_tHelper.id (), "ScreenLine_t", __typeCode);
		}
		return __typeCode;
	}
	
	public static String id ()
	{
		return _id;
	}
	
	public static byte[] read (org.omg.CORBA.portable.InputStream input)
	{
		byte[] value = null;
		int length = input.read_long ();
		// A length of 81 or more throws MARSHAL before the array is allocated.
		if (length > 80) {
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		value = new byte [length];
		for (int i = 0; i < value.length; i++) {
			value [i] = input.read_octet ();
		}
		return value;
	}
	
	public static void write (org.omg.CORBA.portable.OutputStream output, byte[] value)
	{
		// Checked before the length prefix is written, so an 81-byte line writes nothing.
		if (value.length > 80) {
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		output.write_long (value.length);
		for (int i = 0; i < value.length; i++) {
			output.write_octet (value [i]);
		}
	}
}
