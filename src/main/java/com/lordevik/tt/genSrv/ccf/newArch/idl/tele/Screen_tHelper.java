/*
 * Marshals Screen_t unions to and from CORBA streams and Any values, and builds the union's
 * TypeCode. read and write put the short label first and then only the payload of the branch it
 * selects. insert encodes the value into a scratch stream and loads the Any from it, while extract
 * decodes from the Any's stream. The TypeCode is built once and cached in a static field shared by
 * every caller.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class Screen_tHelper
{
		public static void insert(Any a, Screen_t that) {
				OutputStream out = a.create_output_stream();
				// The Any's type is set before the value is written; read_value then loads the Any
				// from the bytes just produced, so it holds the encoded form rather than the
				// object.
				a.type(type());
				write(out, that);
				a.read_value(out.create_input_stream(), type());
		}
		public static Screen_t extract(Any a) {
				return read(a.create_input_stream());
		}
		private static TypeCode __typeCode = null;
		/**
		 * Set while the TypeCode is being built, so a re-entrant call during that build receives a
		 * recursive TypeCode by id instead of recursing without end.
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
						// These member labels must match the ones Screen_t, read and write use;
						// changing one place alone breaks decoding of the other side.
						TypeCode _disTypeCode0 = ORB.init().get_primitive_tc(TCKind.tk_short);
						UnionMember[] _members0 = new UnionMember[2];
						Any _anyOf_members0;
						TypeCode _tcOf_members0;
						_anyOf_members0 = ORB.init().create_any();
						_anyOf_members0.insert_short((short)-4078);
						// Building this member pulls in the StructScreen TypeCode, which in turn
						// builds the TypeCodes of its nested sequences.
						_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreenHelper.type();
						_members0[0] = new UnionMember("screen", _anyOf_members0, _tcOf_members0, null);
						
						_anyOf_members0 = ORB.init().create_any();
						_anyOf_members0.insert_short((short)-4077);
						_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
						_members0[1] = new UnionMember("firstUserCode", _anyOf_members0, _tcOf_members0, null);
						// Combines the short discriminator type with the two labelled members;
						// labels outside them describe no member.
						__typeCode = ORB.init().create_union_tc(id(), "Screen_t", _disTypeCode0, _members0);
						__active = false;
					}
				}
			}
			return __typeCode;
		}
		public static String id() {
				return _id;
		}
		/**
		 * Repository id shared by the TypeCode and by any recursive reference to it.
		 */
		private static String _id = "IDL:tele/Screen_t:1.0";
		public static Screen_t read(InputStream $is) {
			Screen_t value = new Screen_t();
			short _dis0 = (short)0;
			// The label is read first because it decides how many further bytes belong to this
			// union.
			_dis0 = $is.read_short();
			switch (_dis0) {
				case (short)-4078:
					com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen _screen = null;
					_screen = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreenHelper.read($is);
					value.screen(_screen);
					break;
				case (short)-4077:
					byte _firstUserCode = 0;
					_firstUserCode = $is.read_octet();
					value.firstUserCode(_firstUserCode);
					break;
				// Any label other than the two branches yields a default-state union with that
				// label.
				default:
					value._default(_dis0);
					break;
			}
			return value;
		}
		
		/**
		 * Mirrors read: label, then the branch payload. An unset union throws BAD_OPERATION from
		 * discriminator() before anything reaches the stream.
		 */
		public static void write(OutputStream $os, Screen_t value) {
			$os.write_short(value.discriminator());
			switch (value.discriminator()) {
				case (short)-4078:
					com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreenHelper.write($os, value.screen());
					break;
				case (short)-4077:
					$os.write_octet(value.firstUserCode());
					break;
				// A union set through _default is written as its label alone.
				default:
					break;
			}
		}		
}
