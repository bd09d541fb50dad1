/*
 * Marshals a fixed array of exactly 12 shorts, with each element handled by SemaineId_tHelper, and
 * describes it with a cached CORBA type code. insert and extract move the array into and out of an
 * Any through the same write and read.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

public abstract class Annee_tHelper
{
	private static String  _id = "IDL:TARIF/Annee_t:1.0";

	public static void insert (org.omg.CORBA.Any a, short[] that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static short[] extract (final org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;

	/**
	 * Builds the type code once, from the inside out: short, aliased as SemaineId_t, wrapped in a
	 * 12-element array, then aliased as Annee_t. Later calls return the cached object.
	 */
	public static synchronized org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			__typeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
			__typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.TARIF.SemaineId_tHelper.id (), "SemaineId_t", __typeCode);
				__typeCode = org.omg.CORBA.ORB.init ().create_array_tc (12, __typeCode);
			__typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.TARIF.Annee_tHelper.id (), "Annee_t", __typeCode);

		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static short[] read (final org.omg.CORBA.portable.InputStream istream)
	{
		short[] value = (short[])null;
				// Always allocates 12 elements and reads them in index order, so the length never
				// comes from the stream.
				value = new short[12];
			for(int _o0 = 0;_o0 < 12; ++_o0)
			{
				value[_o0] = com.lordevik.tt.cmmtool.data.idl.TARIF.SemaineId_tHelper.read (istream);
			}
						return value;  
	}

	public static void write (final org.omg.CORBA.portable.OutputStream ostream, short[] value)
	{
		// Any other length throws MARSHAL before anything is written, so no partial array reaches
		// the stream; a null array throws NullPointerException here.
		if (value.length != 12) throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for(int _i0=0;_i0<12; ++_i0)
		{
			com.lordevik.tt.cmmtool.data.idl.TARIF.SemaineId_tHelper.write (ostream, value[_i0]);
		}
	}

}
