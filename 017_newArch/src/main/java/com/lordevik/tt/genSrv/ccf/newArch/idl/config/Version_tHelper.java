/*
 * Converts Version_t structs to and from CORBA streams and Any values, and supplies their
 * TypeCode. On the wire a Version_t is the 8 octets of mainboardId, then the customizationRef
 * string, then the softVersions and periphVersions sequences, each prefixed by its length.
 * SoftVersion_tHelper and PeriphVersion_tHelper handle the sequence elements. read and write must
 * keep this exact field order. type() builds the TypeCode once and caches it in static fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
* Version_t Helper
*/


public abstract class Version_tHelper
{
	private static String  _id = "IDL:config/Version_t:1.0";

	public static void insert (final org.omg.CORBA.Any any, final Version_t s)
	{
		// The value is marshalled into a new stream and read back into the Any under this
		// TypeCode, so the Any holds the encoded form.
		final org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, s);
		any.read_value (out.create_input_stream (), type ());
	}

	public static Version_t extract (final org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	/**
	 * Cached Class object for TypeCode, used only as the lock in type().
	 */
	static Class typeCodeClass;

	public static synchronized org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null) 
		{
			Class c = typeCodeClass;
			if (c == null)
			{
				try {
					c = Class.forName("org.omg.CORBA.TypeCode");
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				typeCodeClass = c;
			}

			// Second null check under the lock, so only one thread builds the TypeCode.
			synchronized (c)
			{
				if (__typeCode == null)
				{
					// Set while the struct TypeCode is being built. A re-entrant call for the same
					// id during that build gets a recursive placeholder instead of starting the
					// build again.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					// Fixed length 8, matching the 8-octet loops in read and write.
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (8, _tcOf_members0);
					_members0[0] = new org.omg.CORBA.StructMember (
						"mainboardId",
						_tcOf_members0,
						null);
					// Bound 0 means an unbounded string; the sequences below use 0 the same way.
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
					_members0[1] = new org.omg.CORBA.StructMember (
						"customizationRef",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.config.SoftVersion_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
					_members0[2] = new org.omg.CORBA.StructMember (
						"softVersions",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.config.PeriphVersion_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
					_members0[3] = new org.omg.CORBA.StructMember (
						"periphVersions",
						_tcOf_members0,
						null);
					__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Version_tHelper.id (), "Version_t", _members0);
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

	public static Version_t read (final org.omg.CORBA.portable.InputStream $is)
	{
		Version_t value = new Version_t ();
		int _len0;
		value.mainboardId = new byte[8];
		for (int _o0 = 0;_o0 < 8; ++_o0)
		{
		value.mainboardId[_o0] = $is.read_octet ();
		}
		value.customizationRef = $is.read_string ();
		// The length prefix sizes the array before its elements are read, e.g. a prefix of 3
		// yields three SoftVersion_t reads.
		_len0 = $is.read_long ();
		value.softVersions = new SoftVersion_t[_len0];
		for (int _o1 = 0;_o1 < value.softVersions.length; ++_o1)
		{
		value.softVersions[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.config.SoftVersion_tHelper.read ($is);
		}
		_len0 = $is.read_long ();
		value.periphVersions = new PeriphVersion_t[_len0];
		for (int _o2 = 0;_o2 < value.periphVersions.length; ++_o2)
		{
		value.periphVersions[_o2] = com.lordevik.tt.genSrv.ccf.newArch.idl.config.PeriphVersion_tHelper.read ($is);
		}
		return value;
	}

	public static void write (final org.omg.CORBA.portable.OutputStream $os, final Version_t value)
	{
		// Checked before anything is written, so a 6-byte mainboardId throws MARSHAL with the
		// stream untouched.
		if (value.mainboardId.length != 8)
		{
			throw new org.omg.CORBA.MARSHAL (0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int _i0 = 0;_i0 < 8; ++_i0)
		{
		$os.write_octet (value.mainboardId[_i0]);
		}
		$os.write_string (value.customizationRef);
		$os.write_long (value.softVersions.length);
		for (int _i1 = 0;_i1 < value.softVersions.length; ++_i1)
		{
		com.lordevik.tt.genSrv.ccf.newArch.idl.config.SoftVersion_tHelper.write ($os, value.softVersions[_i1]);
		}
		$os.write_long (value.periphVersions.length);
		for (int _i2 = 0;_i2 < value.periphVersions.length; ++_i2)
		{
		com.lordevik.tt.genSrv.ccf.newArch.idl.config.PeriphVersion_tHelper.write ($os, value.periphVersions[_i2]);
		}
	}

}
