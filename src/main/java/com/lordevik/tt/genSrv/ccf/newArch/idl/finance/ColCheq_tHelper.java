/*
 * Marshals ColCheq_t to and from CORBA streams and Any values: first an EnteteColl_t and a
 * CommonPayWay_t through their own helpers, then an unsigned short. read and write follow the same
 * field order, and insert and extract route through them. type() assembles the struct TypeCode
 * from the nested helpers' TypeCodes once and caches it statically.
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
* Static helper for struct ColCheq_t
*/

public abstract class ColCheq_tHelper  {
	private static String  _id = "IDL:finance/ColCheq_t:1.0";

	public static void insert (Any any, ColCheq_t that) {
		OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}

	public static ColCheq_t extract (Any any) {
		return read (any.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	private static boolean __active = false;
		
	synchronized public static TypeCode type () {
		if (__typeCode == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (__typeCode == null) {
					// Guards against re-entry on the same thread during the build by returning a
					// recursive TypeCode for this id.
					if (__active) {
						return ORB.init().create_recursive_tc ( id () );
					}
					__active = true;
					StructMember [] _members0 = new StructMember [3];
					TypeCode _tcOf_members0 = null;
					// struct member enteteColl
						_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper.type ();
						_members0[0] = new StructMember(
							"enteteColl",
						_tcOf_members0,
							null);

					// struct member commonPayWay
						_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.type ();
						_members0[1] = new StructMember(
							"commonPayWay",
						_tcOf_members0,
							null);

					// struct member nbrCheques
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
						// nbrCheques is declared tk_ushort, matching read_ushort and write_ushort
						// below.
						_members0[2] = new StructMember(
							"nbrCheques",
						_tcOf_members0,
							null);

					// Built only after all three members are set; __active is then cleared so
					// later calls take the cached path.
					__typeCode = ORB.init().create_struct_tc (ColCheq_tHelper.id (), "ColCheq_t", _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id () {
		return _id;
	}

	public static ColCheq_t read (InputStream $is) {
		ColCheq_t value = new ColCheq_t ();
		value.enteteColl = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper.read ($is);
		value.commonPayWay = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.read ($is);
		// The bits are kept as they are, so counts above 32767 turn negative in the Java short.
		value.nbrCheques = $is.read_ushort();
		return value;
	}

	public static void write (OutputStream $os, ColCheq_t value) {
		// value must be non-null; its nested objects are passed to their helpers unchanged.
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper.write ($os, value.enteteColl);
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.write ($os, value.commonPayWay);
		$os.write_ushort (value.nbrCheques);
	} // end write
} // class  END
