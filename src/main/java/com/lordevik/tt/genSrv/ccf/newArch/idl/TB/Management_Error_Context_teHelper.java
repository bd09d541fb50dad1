/*
 * Converts the Management_Error_Context_te enum to and from its CORBA form. write and read carry
 * it as one IDL long holding the enum's integer value, and insert and extract pass it through an
 * Any. type lazily builds and caches an enum TypeCode that lists the constant names. The Holder
 * class and Management_Fields_tHelper both call these static methods to marshal this enum.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 *	Generated from IDL definition of enum "Management_Error_Context_te"
 */

public abstract class Management_Error_Context_teHelper
{
	/**
	 * Repository id, shared by the TypeCode built in type() and by id().
	 */
	private static String  _id = "IDL:TB/Management_Error_Context_te:1.0";

	public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out,that);
		// Reads the just-encoded bytes back into the Any, so the Any carries the value together
		// with the TypeCode set two lines up.
		a.read_value (out.create_input_stream(),type());
	}

	/**
	 * Does not check the Any's TypeCode, so the caller must already know the Any holds this enum.
	 */
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	/**
	 * Builds the TypeCode on the first call and caches it. __active is true only while
	 * construction runs, so a nested call made during that window gets a recursive TypeCode for
	 * _id instead of starting the build again.
	 */
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
				// Under the CORBA standard an enum goes on the wire as the index of its member, so
				// the order of these names must match the enum's integer values.
				__typeCode = orb.create_enum_tc(
					_id,
					"Management_Error_Context_te",
					new String[] { "Management_Error_Context_Branch_System", "Management_Error_Context_Branch_Init_Trans", "Management_Error_Context_Branch_Trans", "Management_Error_Context_Branch_Str_Trans", "Management_Error_Context_Branch_Valid_Trans", "Management_Error_Context_Branch_Bank_Pay", "Management_Error_Context_Branch_TGAZ_Init", "Management_Error_Context_Branch_TGAZ_Abandon", "Management_Error_Context_Branch_TGAZ_Consigne", "Management_Error_Context_Branch_TGAZ_Rechargement", "Management_Error_Context_Branch_TGAZ_DetectBouteille", "Management_Error_Context_Branch_Init_Comn", "Management_Error_Context_Branch_Right_Onl", "Management_Error_Context_Branch_Wkup", "Management_Error_Context_Branch_Services_Pay", "Management_Error_Context_Branch_Services_Pay2", "Management_Error_Context_Branch_Services_Pay3", "Management_Error_Context_Branch_Services_Pay4", "Management_Error_Context_Branch_Services_Bank", "Management_Error_Context_Branch_Init_Pbs", "Management_Error_Context_Branch_Fine", "Management_Error_Context_Branch_Bank_Token", "Management_Error_Context_Branch_Plate_Validated" }
				);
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

	/**
	 * Reads a long and maps it through from_int, which decides what an out-of-range number does.
	 */
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te read (org.omg.CORBA.portable.InputStream $is)
	{
		return com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te.from_int($is.read_long());
	}

	/**
	 * A null value fails with NullPointerException at value().
	 */
	public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te value)
	{
		$os.write_long(value.value());
	}

}
