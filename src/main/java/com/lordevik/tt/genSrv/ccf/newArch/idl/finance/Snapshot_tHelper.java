/*
 * Converts Snapshot_t values to and from the CORBA wire format and describes their layout as a
 * TypeCode. write and read walk the fields in one fixed order: long, current element, octet, 14
 * coin channels, 14 note channels, then a length-prefixed card-type list of at most 8. Nested
 * structs go to their own helpers, so the two methods must change together. insert and extract
 * move a value through an Any by marshalling it, and type() builds the TypeCode once and caches
 * it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.Any;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Java Helper class for struct Snapshot_t
 */
public abstract class Snapshot_tHelper {
	private static String _id = "IDL:finance/Snapshot_t:1.0";

	/**
	 * Insert Snapshot_t into an any
	 * @param any the Any
	 * @param that the Snapshot_t
	 */
	public static void insert(Any any, Snapshot_t that) {
		// Marshals the value into a stream owned by the Any, then has the Any read those bytes
		// back under this type code, so the Any ends up holding the encoded form rather than the
		// object.
		OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	/**
	 * Extract Snapshot_t from an any
	 * @param any the Any
	 * @return the Snapshot_t
	 */
	public static Snapshot_t extract(Any any) {
		return read(any.create_input_stream());
	}

	private static TypeCode __typeCode = null;
	/**
	 * Set while type() is building the struct type code, so a nested helper that calls back in
	 * during construction gets a recursive type code for this id instead of looping.
	 */
	private static boolean __active = false;

	/**
	 * Get the TypeCode for Snapshot_t
	 * @return the TypeCode
	 */
	public static synchronized TypeCode type() {
		if (__typeCode == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (__typeCode == null) {
					if (__active) {
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					StructMember[] _members0 = new StructMember[6];
					TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_long);
					_members0[0] = new StructMember("fullResetRamDate", _tcOf_members0, null);
					_tcOf_members0 = CurElem_tHelper.type();
					_members0[1] = new StructMember("curElem", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members0[2] = new StructMember("currency", _tcOf_members0, null);
					_tcOf_members0 = CanalPiece_tHelper.type();
					// These fixed arrays of 14 match the counts that read and write enforce;
					// changing one means updating all three.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14, _tcOf_members0);

					_members0[3] = new StructMember("coinChannel", _tcOf_members0, null);
					_tcOf_members0 = CanalBillet_tHelper.type();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14, _tcOf_members0);

					_members0[4] = new StructMember("noteChannel", _tcOf_members0, null);
					_tcOf_members0 = CardType_tHelper.type();
					// A sequence bounded at 8 rather than a fixed array, so its length is sent on
					// the wire.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(8, _tcOf_members0);
					_members0[5] = new StructMember("cardType", _tcOf_members0, null);
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(Snapshot_tHelper.id(), "Snapshot_t", _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	/**
	 * Return the Snapshot_t helper id.
	 * @return the id (a String)
	 */
	public static String id() {
		return _id;
	}

	/**
	 * Read Snapshot_t from a marshalled stream
	 * @param $is the stream
	 * @return the Snapshot_t
	 */
	public static Snapshot_t read(InputStream $is) {
		Snapshot_t value = new Snapshot_t();
		value.fullResetRamDate = $is.read_long();
		value.curElem = CurElem_tHelper.read($is);
		value.currency = $is.read_octet();
		value.coinChannel = new CanalPiece_t[14];
		for (int _o0 = 0; _o0 < 14; ++_o0) {
			value.coinChannel[_o0] = CanalPiece_tHelper.read($is);
		}
		value.noteChannel = new CanalBillet_t[14];
		for (int _o1 = 0; _o1 < 14; ++_o1) {
			value.noteChannel[_o1] = CanalBillet_tHelper.read($is);
		}
		int _len2 = $is.read_long();
		// Rejects a length prefix above the sequence bound before allocating; for example, 9
		// raises MARSHAL while 3 yields three entries.
		if (_len2 > 8) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		value.cardType = new CardType_t[_len2];
		for (int _o2 = 0; _o2 < value.cardType.length; ++_o2) {
			value.cardType[_o2] = CardType_tHelper.read($is);
		}
		return value;
	}

	/**
	 * Write Snapshot_t into a marshalled stream
	 * @param $os the output stream
	 * @param value Snapshot_t
	 */
	public static void write(OutputStream $os, Snapshot_t value) {
		$os.write_long(value.fullResetRamDate);
		CurElem_tHelper.write($os, value.curElem);
		$os.write_octet(value.currency);
		// The fields before this check are already in the stream when it throws, hence
		// COMPLETED_MAYBE.
		if (value.coinChannel.length != 14) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int _i0 = 0; _i0 < 14; ++_i0) {
			CanalPiece_tHelper.write($os, value.coinChannel[_i0]);
		}
		if (value.noteChannel.length != 14) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int _i1 = 0; _i1 < 14; ++_i1) {
			CanalBillet_tHelper.write($os, value.noteChannel[_i1]);
		}
		if (value.cardType.length > 8) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		$os.write_long(value.cardType.length);
		for (int _i2 = 0; _i2 < value.cardType.length; ++_i2) {
			CardType_tHelper.write($os, value.cardType[_i2]);
		}
	}

}
