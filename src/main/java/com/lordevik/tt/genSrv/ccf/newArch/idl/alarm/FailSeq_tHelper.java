/*
 * Converts FailSeq_t, a struct holding one sequence of Fail_t, to and from CORBA streams and Any
 * values, and builds its TypeCode once. read and write use a length-prefixed layout, a long count
 * followed by each element through Fail_tHelper, and insert and extract go through that same pair.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class FailSeq_tHelper
{
	private static String  _id = "IDL:alarm/FailSeq_t:1.0";

	public static void insert(Any a, FailSeq_t that)
	{
		OutputStream out = a.create_output_stream();
		a.type(type());
		write(out,that);
		// Reading the bytes just written back into the Any stores the value under the struct
		// TypeCode set above.
		a.read_value(out.create_input_stream(), type());
	}

	public static FailSeq_t extract(Any a)
	{
		return read(a.create_input_stream());
	}

	private static TypeCode __typeCode = null;
	private static boolean __active = false;

	/**
	 * Builds the TypeCode lazily and caches it; __active marks construction in progress, so a
	 * re-entrant call during building gets a recursive TypeCode for the same id instead of
	 * starting over.
	 */
	public static synchronized TypeCode type()
	{
		if (__typeCode == null) {
			synchronized (TypeCode.class) {
				if (__typeCode == null) {
					if (__active) {
						return ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					StructMember[] _members0 = new StructMember[1];
					TypeCode _tcOf_members0 = null;
					_tcOf_members0 = Fail_tHelper.type();
					// A bound of 0 makes the fail_seq sequence unbounded.
					_tcOf_members0 = ORB.init().create_sequence_tc( 0, _tcOf_members0 );
					_members0[0] = new StructMember(
						"fail_seq",
						_tcOf_members0,
						null);
					__typeCode = ORB.init().create_struct_tc(FailSeq_tHelper.id(),"FailSeq_t",_members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	public static FailSeq_t read(InputStream istream)
	{
		FailSeq_t value = new FailSeq_t();
		// A count of 3 allocates three slots and reads three Fail_t in order; a negative count
		// makes the array allocation throw NegativeArraySizeException.
		int _l0 = istream.read_long();
		value.fail_seq = new Fail_t[_l0];
		for(int _o1 = 0;_o1 < value.fail_seq.length; ++_o1)
			value.fail_seq[_o1] = Fail_tHelper.read(istream);
		return value;
	}

	public static void write(OutputStream ostream, FailSeq_t value)
	{
		// value and its fail_seq array must be non-null; the length goes first so read knows how
		// many elements follow.
		ostream.write_long(value.fail_seq.length);
		for(int _i0 = 0;_i0 < value.fail_seq.length; ++_i0)
			Fail_tHelper.write(ostream,value.fail_seq[_i0]);
	}

}
