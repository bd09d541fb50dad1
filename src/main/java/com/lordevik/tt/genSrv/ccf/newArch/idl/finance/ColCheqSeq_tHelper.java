/*
 * Encodes and decodes ColCheqSeq_t on CORBA streams. The wire order is a 32-bit long, then a count
 * followed by that many ColCheq_t records through ColCheq_tHelper, then one octet, and read and
 * write must keep that same order. insert and extract pass through write and read. type() builds
 * the struct TypeCode once and caches it in static state.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
* Static helper for struct ColCheqSeq_t
*/

public abstract class ColCheqSeq_tHelper  {
	private static String  _id = "IDL:finance/ColCheqSeq_t:1.0";

	public static void insert (Any any, ColCheqSeq_t that) {
		OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}

	public static ColCheqSeq_t extract (Any any) {
		return read (any.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	private static boolean __active = false;
		
	synchronized public static TypeCode type () {
		if (__typeCode == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (__typeCode == null) {
					// True only on re-entry from the same thread during the build; returning a
					// recursive TypeCode by id keeps a self-referencing member from looping
					// forever.
					if (__active) {
						return ORB.init().create_recursive_tc ( id () );
					}
					__active = true;
					StructMember [] _members0 = new StructMember [3];
					TypeCode _tcOf_members0 = null;
					// struct member fullResetRamDate
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
						_members0[0] = new StructMember(
							"fullResetRamDate",
						_tcOf_members0,
							null);

					// struct member colCheqSeq
						_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_tHelper.type ();
						// A bound of 0 marks the sequence as unbounded.
						_tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
						_members0[1] = new StructMember(
							"colCheqSeq",
						_tcOf_members0,
							null);

					// struct member currency
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
						// The currency byte travels as an octet, so all 8 bits pass through
						// unchanged.
						_members0[2] = new StructMember(
							"currency",
						_tcOf_members0,
							null);

					__typeCode = ORB.init().create_struct_tc (ColCheqSeq_tHelper.id (), "ColCheqSeq_t", _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id () {
		return _id;
	}

	public static ColCheqSeq_t read (InputStream $is) {
		ColCheqSeq_t value = new ColCheqSeq_t ();
		// Must stay first, matching the order write uses.
		value.fullResetRamDate = $is.read_long();
		// struct member custom sequence colCheqSeq
			int _len0 = $is.read_long();
			// Sized from the count just read; a count of 3, for example, reads three ColCheq_t
			// records in turn.
			value.colCheqSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_t[_len0];
		for (int _o0 = 0;_o0 < value.colCheqSeq.length; ++_o0) 
			value.colCheqSeq[_o0] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_tHelper.read ($is);
		value.currency = $is.read_octet();
		return value;
	}

	public static void write (OutputStream $os, ColCheqSeq_t value) {
		// value and its array must be non-null. The array length goes out as a long so that read
		// can size its array.
		$os.write_long (value.fullResetRamDate);
	// struct member custom sequence colCheqSeq
		$os.write_long (value.colCheqSeq.length);
		for (int _i0 = 0; _i0 < value.colCheqSeq.length; _i0++)
			com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCheq_tHelper.write ($os, value.colCheqSeq[_i0]);
	// struct member primitive currency
		$os.write_octet (value.currency);	} // end write
} // class  END
