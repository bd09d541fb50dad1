/*
 * Moves VDP_PRM_t union values between CORBA streams and Any values, and builds the union's
 * TypeCode once. The union switches on a short discriminator with three branches: two carry an
 * octet and one carries an unsigned short. read and write map each label to the same stream call,
 * so they must stay in step with each other and with the members listed in type(). insert and
 * extract reuse write and read, and insert also stamps the Any with type().
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class VDP_PRM_tHelper
{
	private static String  _id = "IDL:tele/VDP_PRM_t:1.0";

	public static void insert (Any a, VDP_PRM_t that)
	{
		OutputStream out = a.create_output_stream ();
		// The Any's type is set before write runs, so an unknown discriminator throws
		// BAD_OPERATION after the type has already been replaced.
		a.type (type ());
		write (out, that);
		// The bytes just written are read back into the Any, so the Any holds a value of type
		// type().
		a.read_value (out.create_input_stream (), type ());
	}

	public static VDP_PRM_t extract (Any a)
	{
		// Nothing here checks the Any's TypeCode; its stream is decoded as this union in any case.
		return read (a.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	/**
	 * Set while type() is building the TypeCode, so a nested call during that build gets a
	 * recursive TypeCode for _id and does not loop.
	 */
	private static boolean __active = false;
	public static synchronized TypeCode type ()
	{
		if (__typeCode == null)
		{
			// Double-checked under the TypeCode.class lock, so concurrent first calls build and
			// cache only one TypeCode.
			synchronized (TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					TypeCode _disTc0 = ORB.init ().get_primitive_tc (TCKind.tk_short);
					UnionMember []_members0 = new UnionMember [3];
					TypeCode _tcOf_members0 = null;
					Any _anyOf_members0 = ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)-4071);
					_tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_octet);
					_members0 [0] = new UnionMember (
						"eTicketPrint",
						_anyOf_members0,
						_tcOf_members0,
						null
					);
					_anyOf_members0 = ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)-4070);
					_tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_ushort);
					_members0 [1] = new UnionMember (
						"MaxOffLineTransac",
						_anyOf_members0,
						_tcOf_members0,
						null
					);
					_anyOf_members0 = ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)-4069);
					_tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_octet);
					_members0 [2] = new UnionMember (
						"eTicketPrintOff",
						_anyOf_members0,
						_tcOf_members0,
						null
					);
					// No default member is declared, so the only valid labels are -4071, -4070 and
					// -4069; the cache is filled before __active is cleared.
					__typeCode = ORB.init ().create_union_tc (id (), "VDP_PRM_t", _disTc0, _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static VDP_PRM_t read (InputStream istream)
	{
		VDP_PRM_t new_one = new VDP_PRM_t ();
		short _dis0 = (short)0;
		// The discriminator comes first on the wire, then the branch value for that label.
		_dis0 = istream.read_short ();
		switch (_dis0)
		{
		case (short)-4071:
			{
				byte _tmp;

				_tmp = (byte)0;
				_tmp = istream.read_octet ();
				new_one.eTicketPrint (_tmp);
			}
			break;
		case (short)-4070:
			{
				short _tmp;

				_tmp = (short)0;
				// A ushort is read into a signed Java short, so a wire value of 65535 arrives as
				// -1.
				_tmp = istream.read_ushort ();
				new_one.MaxOffLineTransac (_tmp);
			}
			break;
		case (short)-4069:
			{
				byte _tmp;

				_tmp = (byte)0;
				_tmp = istream.read_octet ();
				new_one.eTicketPrintOff (_tmp);
			}
			break;
		default :
			// Any other label aborts the read after the discriminator has been consumed from the
			// stream.
			throw new BAD_OPERATION ();
		}
		return new_one;
	}

	public static void write (OutputStream ostream, VDP_PRM_t value)
	{
		// The discriminator is written before the branch value, which is the order read expects.
		ostream.write_short (value.discriminator ());
		switch (value.discriminator ())
		{
		case (short)-4071:
			ostream.write_octet (value.eTicketPrint ());
			break;
		case (short)-4070:
			ostream.write_ushort (value.MaxOffLineTransac ());
			break;
		case (short)-4069:
			ostream.write_octet (value.eTicketPrintOff ());
			break;
		default :
			throw new BAD_OPERATION ();
		}
	}

}
