package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.Any;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Java Helper class for struct PayCard_t
 */
public abstract class PayCard_tHelper {
	private static String _id = "IDL:finance/PayCard_t:1.0";

	/**
	 * Insert PayCard_t into an any
	 * @param any the Any
	 * @param that the PayCard_t
	 */
	public static void insert(Any any, PayCard_t that) {
		// The Any's type is set before the value is written; read_value then copies the marshalled
		// bytes back into the Any under the same TypeCode.
		OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	/**
	 * Extract PayCard_t from an any
	 * @param any the Any
	 * @return the PayCard_t
	 */
	public static PayCard_t extract(Any any) {
		return read(any.create_input_stream());
	}

	private static TypeCode __typeCode = null;
	private static boolean __active = false;

	/**
	 * Get the TypeCode for PayCard_t
	 * @return the TypeCode
	 */
	public static synchronized TypeCode type() {
		// The TypeCode is built once and cached; later calls return the same instance.
		if (__typeCode == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (__typeCode == null) {
					// Re-entry while this struct's TypeCode is still being built yields a
					// recursive TypeCode reference instead of looping forever.
					if (__active) {
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					// Member order here must match the field order in read and write, or the
					// TypeCode will describe a layout different from the bytes on the wire.
					StructMember[] _members0 = new StructMember[5];
					TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_ulong);
					_members0[0] = new StructMember("amtCardRecharged", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members0[1] = new StructMember("nbrCardRecharged", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members0[2] = new StructMember("nbrDebCard", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_ulong);
					// amtStrRec is a fixed array of 5 unsigned longs; no length is sent on the
					// wire.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(5, _tcOf_members0);

					_members0[3] = new StructMember("amtStrRec", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(5, _tcOf_members0);

					_members0[4] = new StructMember("nbrStrRec", _tcOf_members0, null);
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(PayCard_tHelper.id(), "PayCard_t", _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	/**
	 * Return the PayCard_t helper id.
	 * @return the id (a String)
	 */
	public static String id() {
		return _id;
	}

	/**
	 * Read PayCard_t from a marshalled stream
	 * @param $is the stream
	 * @return the PayCard_t
	 */
	public static PayCard_t read(InputStream $is) {
		// Fields are read in the same order write emits them: three scalars, then 5 ulongs, then 5
		// ushorts, 11 ulong/ushort values in all.
		PayCard_t value = new PayCard_t();
		value.amtCardRecharged = $is.read_ulong();
		value.nbrCardRecharged = $is.read_ushort();
		value.nbrDebCard = $is.read_ushort();
		value.amtStrRec = new int[5];
		for (int _o0 = 0; _o0 < 5; ++_o0) {
			value.amtStrRec[_o0] = $is.read_ulong();
		}
		value.nbrStrRec = new short[5];
		for (int _o1 = 0; _o1 < 5; ++_o1) {
			value.nbrStrRec[_o1] = $is.read_ushort();
		}
		return value;
	}

	/**
	 * Write PayCard_t into a marshalled stream
	 * @param $os the output stream
	 * @param value PayCard_t
	 */
	public static void write(OutputStream $os, PayCard_t value) {
		// Java has no unsigned types, so ulong values travel in an int and ushort values in a
		// short, bit for bit.
		$os.write_ulong(value.amtCardRecharged);
		$os.write_ushort(value.nbrCardRecharged);
		$os.write_ushort(value.nbrDebCard);
		// Arrays must hold exactly 5 elements; a null array throws NullPointerException here, and
		// a wrong length throws MARSHAL after the scalars are already written.
		if (value.amtStrRec.length != 5) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int _i0 = 0; _i0 < 5; ++_i0) {
			$os.write_ulong(value.amtStrRec[_i0]);
		}
		if (value.nbrStrRec.length != 5) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int _i1 = 0; _i1 < 5; ++_i1) {
			$os.write_ushort(value.nbrStrRec[_i1]);
		}
	}

}
