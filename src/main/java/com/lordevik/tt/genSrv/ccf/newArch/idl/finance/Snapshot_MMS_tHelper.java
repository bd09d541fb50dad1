package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.Any;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Java Helper class for struct Snapshot_MMS_t
 */
public abstract class Snapshot_MMS_tHelper {
	private static String _id = "IDL:finance/Snapshot_MMS_t:1.0";

	/**
	 * Insert Snapshot_MMS_t into an any
	 * @param any the Any
	 * @param that the Snapshot_MMS_t
	 */
	public static void insert(Any any, Snapshot_MMS_t that) {
		OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	/**
	 * Extract Snapshot_MMS_t from an any
	 * @param any the Any
	 * @return the Snapshot_MMS_t
	 */
	public static Snapshot_MMS_t extract(Any any) {
		return read(any.create_input_stream());
	}

	private static TypeCode __typeCode = null;
	private static boolean __active = false;

	/**
	 * Get the TypeCode for Snapshot_MMS_t
	 * @return the TypeCode
	 */
	public static synchronized TypeCode type() {
		if (__typeCode == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (__typeCode == null) {
					// Recursive reference for re-entry while this TypeCode is still under
					// construction.
					if (__active) {
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					// The nested helpers' type() calls run while __active is true, so a cycle back
					// to this struct gets a recursive TypeCode instead of looping forever.
					StructMember[] _members0 = new StructMember[4];
					TypeCode _tcOf_members0 = null;
					_tcOf_members0 = CurElemIdentity_tHelper.type();
					_members0[0] = new StructMember("identity", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_octet);
					// Each signature is a fixed array of 8 octets, sent with no length prefix.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(8, _tcOf_members0);

					_members0[1] = new StructMember("identitySign", _tcOf_members0, null);
					_tcOf_members0 = CurElem_tHelper.type();
					_members0[2] = new StructMember("curElem", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(8, _tcOf_members0);

					_members0[3] = new StructMember("curElemSign", _tcOf_members0, null);
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(Snapshot_MMS_tHelper.id(), "Snapshot_MMS_t", _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	/**
	 * Return the Snapshot_MMS_t helper id.
	 * @return the id (a String)
	 */
	public static String id() {
		return _id;
	}

	/**
	 * Read Snapshot_MMS_t from a marshalled stream
	 * @param $is the stream
	 * @return the Snapshot_MMS_t
	 */
	public static Snapshot_MMS_t read(InputStream $is) {
		// Read order must mirror write: identity, 8 octets, curElem, 8 octets.
		Snapshot_MMS_t value = new Snapshot_MMS_t();
		value.identity = CurElemIdentity_tHelper.read($is);
		value.identitySign = new byte[8];
		for (int _o0 = 0; _o0 < 8; ++_o0) {
			value.identitySign[_o0] = $is.read_octet();
		}
		value.curElem = CurElem_tHelper.read($is);
		value.curElemSign = new byte[8];
		for (int _o1 = 0; _o1 < 8; ++_o1) {
			value.curElemSign[_o1] = $is.read_octet();
		}
		return value;
	}

	/**
	 * Write Snapshot_MMS_t into a marshalled stream
	 * @param $os the output stream
	 * @param value Snapshot_MMS_t
	 */
	public static void write(OutputStream $os, Snapshot_MMS_t value) {
		CurElemIdentity_tHelper.write($os, value.identity);
		// Both signature arrays must be exactly 8 bytes, or MARSHAL is thrown; the identity bytes
		// are already written by then.
		if (value.identitySign.length != 8) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int _i0 = 0; _i0 < 8; ++_i0) {
			$os.write_octet(value.identitySign[_i0]);
		}
		CurElem_tHelper.write($os, value.curElem);
		if (value.curElemSign.length != 8) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int _i1 = 0; _i1 < 8; ++_i1) {
			$os.write_octet(value.curElemSign[_i1]);
		}
	}

}
