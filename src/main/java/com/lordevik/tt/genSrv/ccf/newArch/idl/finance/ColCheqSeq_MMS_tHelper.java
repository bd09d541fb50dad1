/*
 * Converts ColCheqSeq_MMS_t to and from CORBA streams and Any values, and builds its TypeCode.
 * write emits the header through EnteteIdentity_tHelper, then 8 raw octets, then a length-prefixed
 * run of ColCheq_t records, then 8 more octets. read consumes the same order, so the two must
 * change together. insert and extract route through write and read. type() builds the TypeCode
 * once and caches it in static state shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
* Static helper for struct ColCheqSeq_MMS_t
*/

public abstract class ColCheqSeq_MMS_tHelper  {
	/**
	 * Repository id returned by id() and used as the identity of the struct TypeCode.
	 */
	private static String  _id = "IDL:finance/ColCheqSeq_MMS_t:1.0";

	/**
	 * Marshals the struct into the Any's own output stream, then read_value loads those bytes back
	 * into the Any together with the TypeCode set just before.
	 */
	public static void insert (Any any, ColCheqSeq_MMS_t that) {
		OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}

	public static ColCheqSeq_MMS_t extract (Any any) {
		return read (any.create_input_stream ());
	}

	/**
	 * Cached TypeCode, built on the first type() call; __active is true only while that build
	 * runs.
	 */
	private static TypeCode __typeCode = null;
	private static boolean __active = false;
		
	/**
	 * The second null check lets the cached path skip the inner lock. The method is also
	 * synchronized, so the first build holds both locks.
	 */
	synchronized public static TypeCode type () {
		if (__typeCode == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (__typeCode == null) {
					// Reached only when this method re-enters itself on the same thread during the
					// build, for example through a member helper's type(). The recursive TypeCode
					// naming this id breaks the cycle.
					if (__active) {
						return ORB.init().create_recursive_tc ( id () );
					}
					__active = true;
					StructMember [] _members0 = new StructMember [4];
					TypeCode _tcOf_members0 = null;
					// struct member identityCheq
						_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_tHelper.type ();
						_members0[0] = new StructMember(
							"identityCheq",
						_tcOf_members0,
							null);

					// struct member identitySign
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					// Declares a fixed-length array of 8 octets, matching the 8-byte loops in read
					// and write.
					_tcOf_members0 = ORB.init().create_array_tc( 8 , _tcOf_members0); 
						_members0[1] = new StructMember(
							"identitySign",
						_tcOf_members0,
							null);

					// struct member colCheqSeq
						_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_tHelper.type ();
						// A bound of 0 declares an unbounded sequence, so any element count is
						// allowed.
						_tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
						_members0[2] = new StructMember(
							"colCheqSeq",
						_tcOf_members0,
							null);

					// struct member colCheqSeqSign
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_tcOf_members0 = ORB.init().create_array_tc( 8 , _tcOf_members0); 
						_members0[3] = new StructMember(
							"colCheqSeqSign",
						_tcOf_members0,
							null);

					__typeCode = ORB.init().create_struct_tc (ColCheqSeq_MMS_tHelper.id (), "ColCheqSeq_MMS_t", _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id () {
		return _id;
	}

	public static ColCheqSeq_MMS_t read (InputStream $is) {
		ColCheqSeq_MMS_t value = new ColCheqSeq_MMS_t ();
		// Fields are read in the same order write emits them; any reordering corrupts every later
		// field.
		value.identityCheq = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_tHelper.read ($is);
		// Always allocates exactly 8 bytes, because the wire format carries no length for this
		// array.
		value.identitySign = new byte[8];
		for (int _o0 = 0;_o0 < 8; ++_o0) 
			value.identitySign[_o0] = 	$is.read_octet();
		// struct member custom sequence colCheqSeq
			int _len1 = $is.read_long();
			// The 32-bit count read just before sizes the array; a negative count makes the
			// allocation throw NegativeArraySizeException.
			value.colCheqSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_t[_len1];
		for (int _o1 = 0;_o1 < value.colCheqSeq.length; ++_o1) 
			value.colCheqSeq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_tHelper.read ($is);
		value.colCheqSeqSign = new byte[8];
		for (int _o2 = 0;_o2 < 8; ++_o2) 
			value.colCheqSeqSign[_o2] = 	$is.read_octet();
		return value;
	}

	public static void write (OutputStream $os, ColCheqSeq_MMS_t value) {
		// value and all its arrays must be non-null, since fields and lengths are read without
		// checks.
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_tHelper.write ($os, value.identityCheq);
	// struct member array identitySign
		if (value.identitySign.length != 8)
			throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
		// Reached only after the length check. A 7-byte array instead throws MARSHAL with
		// COMPLETED_MAYBE, after the header is already on the stream.
		for (int _i0 = 0;_i0< 8; ++_i0)
			$os.write_octet (value.identitySign[_i0]);
	// struct member custom sequence colCheqSeq
		$os.write_long (value.colCheqSeq.length);
		// Writes the count first and then each record, mirroring read's length-prefixed loop; an
		// empty array writes just the count 0.
		for (int _i1 = 0; _i1 < value.colCheqSeq.length; _i1++)
			com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_tHelper.write ($os, value.colCheqSeq[_i1]);
	// struct member array colCheqSeqSign
		if (value.colCheqSeqSign.length != 8)
			throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
		for (int _i2 = 0;_i2< 8; ++_i2)
			$os.write_octet (value.colCheqSeqSign[_i2]);
	} // end write
} // class  END
