/*
 * Converts GenericInf_u union values to and from CORBA streams and Any containers, and builds the
 * union's TypeCode. read and write share one wire layout: a short discriminator followed by a
 * single octet, whose meaning depends on that discriminator, with five accepted discriminator
 * values. insert writes a value to a stream obtained from the Any and then loads it back into the
 * Any under the TypeCode from type(), while extract reads straight from the Any's input stream.
 * type() builds its TypeCode once and caches it in a static field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;

public abstract class GenericInf_uHelper
{
	/**
	 * Repository id used both as the union TypeCode id and as the id of the recursive placeholder
	 * returned during construction.
	 */
	private static String  _id = "IDL:tele/GenericInf_u:1.0";

	public static void insert (org.omg.CORBA.Any a, GenericInf_u that)
	{
		// The value is serialized into a stream created by the Any itself and copied back with
		// read_value, so the Any ends up holding the encoded bytes together with the TypeCode.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static GenericInf_u extract (org.omg.CORBA.Any a)
	{
		// No TypeCode check happens here; the stream is decoded as a short discriminator plus one
		// octet whatever the Any holds.
		return read (a.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	/**
	 * Set while the TypeCode is being built, so that a nested call to type() from the same thread
	 * returns a recursive TypeCode instead of starting the build again.
	 */
	private static boolean __active = false;
	public synchronized static TypeCode type ()
	{
		// Checked again under the TypeCode.class lock, so the TypeCode is built at most once and
		// later calls return the cached instance.
		if (__typeCode == null)
		{
			synchronized (TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					// Each member pairs a label, a short inserted into an Any, with an octet
					// TypeCode; the five labels here must match the cases in read and write.
					org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [5];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					org.omg.CORBA.Any _anyOf_members0 = null;
					_anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
					_anyOf_members0.insert_short((short)5889);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[0] = new org.omg.CORBA.UnionMember (
							"ag_param_filter",
							_anyOf_members0,
							_tcOf_members0,
							null);
					_anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
					_anyOf_members0.insert_short((short)5905);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[1] = new org.omg.CORBA.UnionMember (
							"ag_param_sendtype",
							_anyOf_members0,
							_tcOf_members0,
							null);
					_anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
					_anyOf_members0.insert_short((short)6145);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[2] = new org.omg.CORBA.UnionMember (
							"ftg_param_filter",
							_anyOf_members0,
							_tcOf_members0,
							null);
					_anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
					_anyOf_members0.insert_short((short)6161);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[3] = new org.omg.CORBA.UnionMember (
							"ftg_param_sendtype",
							_anyOf_members0,
							_tcOf_members0,
							null);
					_anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
					_anyOf_members0.insert_short((short)6177);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[4] = new org.omg.CORBA.UnionMember (
							"ftg_param_threshold",
							_anyOf_members0,
							_tcOf_members0,
							null);
					// The discriminator TypeCode is short, matching the write_short and read_short
					// calls below.
					org.omg.CORBA.TypeCode _disctype0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
					__typeCode = org.omg.CORBA.ORB.init ().create_union_tc (GenericInf_uHelper.id (), "GenericInf_u", _disctype0, _members0);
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

	public static GenericInf_u read (org.omg.CORBA.portable.InputStream istream)
	{
		GenericInf_u new_one = new GenericInf_u ();
		short _dis0 = (short)0;
		// The discriminator comes first and selects which single octet field follows; for example
		// 6161 means the next octet is stored through ftg_param_sendtype.
		_dis0 = istream.read_short ();
		switch (_dis0)
		{
		case (short)5889:
		{
			byte _ag_param_filter = (byte)0;
			_ag_param_filter = istream.read_octet ();
			new_one.ag_param_filter (_ag_param_filter);
		}
		break;
		case (short)5905:
		{
			byte _ag_param_sendtype = (byte)0;
			_ag_param_sendtype = istream.read_octet ();
			new_one.ag_param_sendtype (_ag_param_sendtype);
		}
		break;
		case (short)6145:
		{
			byte _ftg_param_filter = (byte)0;
			_ftg_param_filter = istream.read_octet ();
			new_one.ftg_param_filter (_ftg_param_filter);
		}
		break;
		case (short)6161:
		{
			byte _ftg_param_sendtype = (byte)0;
			_ftg_param_sendtype = istream.read_octet ();
			new_one.ftg_param_sendtype (_ftg_param_sendtype);
		}
		break;
		case (short)6177:
		{
			byte _ftg_param_threshold = (byte)0;
			_ftg_param_threshold = istream.read_octet ();
			new_one.ftg_param_threshold (_ftg_param_threshold);
		}
		break;
		default:
		// Any discriminator outside the five labels, including 0, raises BAD_OPERATION, so the
		// wire format has no default branch.
		throw new org.omg.CORBA.BAD_OPERATION ();
		}
		return new_one;
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, GenericInf_u value)
	{
		// discriminator() is read twice: the first value goes on the wire ahead of the member, and
		// the second picks which octet to write.
		ostream.write_short (value.discriminator ());
		switch (value.discriminator ())
		{
		case (short)5889:
			ostream.write_octet (value.ag_param_filter ());
			break;
		case (short)5905:
			ostream.write_octet (value.ag_param_sendtype ());
			break;
		case (short)6145:
			ostream.write_octet (value.ftg_param_filter ());
			break;
		case (short)6161:
			ostream.write_octet (value.ftg_param_sendtype ());
			break;
		case (short)6177:
			ostream.write_octet (value.ftg_param_threshold ());
			break;
		default:
			throw new org.omg.CORBA.BAD_OPERATION ();
		}
	}

}
