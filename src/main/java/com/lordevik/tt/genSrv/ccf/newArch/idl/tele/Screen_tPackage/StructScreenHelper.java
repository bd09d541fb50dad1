/*
 * Marshals StructScreen records to and from CORBA streams and Any values and builds their
 * TypeCode. read and write walk the fields in declaration order, encoding each array as a long
 * count followed by its elements, with nested entries handed to ScreenType_tHelper and
 * ScreenFormat_tHelper. Language codes longer than 8 characters raise MARSHAL in both directions,
 * matching the bounded string type declared in the TypeCode. The TypeCode is cached in a static
 * field after the first build.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage;

import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_tHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class StructScreenHelper
{
		public static void insert(Any a, StructScreen that) {
				OutputStream out = a.create_output_stream();
				a.type(type());
				write(out, that);
				a.read_value(out.create_input_stream(), type());
		}
		public static StructScreen extract(Any a) {
				return read(a.create_input_stream());
		}
		private static TypeCode __typeCode = null;
		/**
		 * Set during TypeCode construction; a nested call made while building gets a recursive
		 * TypeCode by id instead of starting the build again.
		 */
		private static boolean __active = false;
		public static synchronized TypeCode type() {
			if (__typeCode == null) {
				synchronized (TypeCode.class) {
					if (__typeCode == null) {
						if (__active) {
							return ORB.init().create_recursive_tc(id());
						}
						__active = true;
						StructMember[] _members0 = new StructMember[6];
						TypeCode _tcOf_members0 = null;
						_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
						_members0[0] = new StructMember("screenCode", _tcOf_members0, null);
						// The bound of 8 here must match the length checks in read and write.
						_tcOf_members0 = ORB.init().create_string_tc(8);
						// A bound of 0 declares the sequence unbounded; the same holds for the two
						// nested sequences below.
						_tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
						_members0[1] = new StructMember("languageCodeSeq", _tcOf_members0, null);
						_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
						_members0[2] = new StructMember("displayingDelay", _tcOf_members0, null);
						_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
						_members0[3] = new StructMember("latenceDelay", _tcOf_members0, null);
						_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_tHelper.type();
						_tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
						_members0[4] = new StructMember("screenTypeSeq", _tcOf_members0, null);
						_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_tHelper.type();
						_tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
						_members0[5] = new StructMember("screenFormatSeq", _tcOf_members0, null);
						__typeCode = ORB.init().create_struct_tc(id(), "StructScreen", _members0);
						__active = false;
					}
				}
			}
			return __typeCode;
		}
		public static String id() {
				return _id;
		}
		private static String _id = "IDL:tele/Screen_t/StructScreen:1.0";
		public static StructScreen read(InputStream $is) {
			StructScreen value = new StructScreen();
			value.screenCode = $is.read_short();
			// The count comes straight from the stream and sizes the array; a negative count makes
			// the allocation throw NegativeArraySizeException.
			int _len0 = $is.read_long();
			value.languageCodeSeq = new String[_len0];
			for (int _o0 = 0;_o0 < value.languageCodeSeq.length; ++_o0) {
					value.languageCodeSeq[_o0] = $is.read_string();
					// Checked after reading, so a 9-character code has already been consumed from
					// the stream when MARSHAL is thrown, while an 8-character code passes.
					if (value.languageCodeSeq[_o0].length() > 8)
						throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
			}
			value.displayingDelay = $is.read_short();
			value.latenceDelay = $is.read_short();
			// Each nested array uses the same count-then-elements layout, with elements decoded by
			// the matching helper.
			int _len1 = $is.read_long();
			value.screenTypeSeq = new ScreenType_t[_len1];
			for (int _o1 = 0;_o1 < value.screenTypeSeq.length; ++ _o1) {
				value.screenTypeSeq[_o1] = ScreenType_tHelper.read($is);
			}
			int _len2 = $is.read_long();
			value.screenFormatSeq = new ScreenFormat_t[_len2];
			for (int _o2 = 0;_o2 < value.screenFormatSeq.length; ++ _o2) {
				value.screenFormatSeq[_o2] = ScreenFormat_tHelper.read($is);
			}
			return value;
		}
		
		/**
		 * Writes fields in exactly the order read expects; a change to one order must be made in
		 * the other as well.
		 */
		public static void write(OutputStream $os, StructScreen value) {
			$os.write_short(value.screenCode);
			$os.write_long(value.languageCodeSeq.length);
			for (int _i0 = 0; _i0 < value.languageCodeSeq.length; ++ _i0) {
					// Checked before this string is written, but earlier fields and elements are
					// already in the stream, so a failure can leave a partial record behind.
					if (value.languageCodeSeq[_i0].length() > 8)
								throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
					$os.write_string(value.languageCodeSeq[_i0]);
			}
			$os.write_short(value.displayingDelay);
			$os.write_short(value.latenceDelay);
			// For two message entries the stream gets the long 2, then each entry as
			// ScreenType_tHelper encodes it.
			$os.write_long(value.screenTypeSeq.length);
			for (int _i1 = 0; _i1 < value.screenTypeSeq.length; ++ _i1) {
				ScreenType_tHelper.write($os, value.screenTypeSeq[_i1]);
			}
			$os.write_long(value.screenFormatSeq.length);
			for (int _i2 = 0; _i2 < value.screenFormatSeq.length; ++ _i2) {
				ScreenFormat_tHelper.write($os, value.screenFormatSeq[_i2]);
			}
		}		
}
