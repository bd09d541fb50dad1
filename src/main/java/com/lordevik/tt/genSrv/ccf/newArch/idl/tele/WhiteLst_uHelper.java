/*
 * Marshals WhiteLst_u unions over CORBA streams and Anys and builds their TypeCode: a union on a
 * short with one branch, -4076, holding a sequence of at most 50 unsigned longs. read and write
 * apply the same limit of 50 that the TypeCode states and throw MARSHAL past it. Any other
 * discriminator gives BAD_OPERATION. WhiteLst_seqHelper builds its own TypeCode on top of type().
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class WhiteLst_uHelper
{
	private static String  _id = "IDL:tele/WhiteLst_u:1.0";

	public static void insert (Any a, WhiteLst_u that)
	{
		OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static WhiteLst_u extract (Any a)
	{
		return read (a.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	/**
	 * Set while type() is building, so a nested call during the build gets a recursive TypeCode
	 * for _id and does not loop.
	 */
	private static boolean __active = false;
	public static synchronized TypeCode type ()
	{
		if (__typeCode == null)
		{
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
					UnionMember []_members0 = new UnionMember [1];
					TypeCode _tcOf_members0 = null;
					Any _anyOf_members0 = ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)-4076);
					_tcOf_members0 = ORB.init ().get_primitive_tc (TCKind.tk_ulong);
					// The bound of 50 here must match the checks in read and write.
					_tcOf_members0 = ORB.init ().create_sequence_tc (50, _tcOf_members0);
					_members0 [0] = new UnionMember (
						"cardList",
						_anyOf_members0,
						_tcOf_members0,
						null
					);
					__typeCode = ORB.init ().create_union_tc (id (), "WhiteLst_u", _disTc0, _members0);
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

	public static WhiteLst_u read (InputStream istream)
	{
		WhiteLst_u new_one = new WhiteLst_u ();
		short _dis0 = (short)0;
		_dis0 = istream.read_short ();
		switch (_dis0)
		{
		case (short)-4076:
			{
				int _dim0 = 0;
				int[] _tmp = null;

				// The sequence length comes first, then that many ulong values.
				_dim0 = istream.read_long ();
				if (_dim0 > 50)
				{
					throw new MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
				}
				_tmp = new int[_dim0];
				for (int _o1 = 0;_o1 < _tmp.length; ++_o1)
					_tmp[_o1] = istream.read_ulong ();
				new_one.cardList (_tmp);
			}
			break;
		default :
			throw new BAD_OPERATION ();
		}
		return new_one;
	}

	public static void write (OutputStream ostream, WhiteLst_u value)
	{
		ostream.write_short (value.discriminator ());
		switch (value.discriminator ())
		{
		case (short)-4076:
			{
			    // A null cardList array throws NullPointerException here.
			    int _dim0 = value.cardList ().length;

			    // The discriminator has already been written when this throws, so the stream holds
			    // partial output.
			    if (_dim0 > 50)
			    {
				    throw new MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
			    }
			    ostream.write_long (_dim0);
			    for (int _i0 = 0;_i0 < value.cardList ().length; ++_i0)
			        ostream.write_ulong (value.cardList ()[_i0]);}
			break;
		default :
			throw new BAD_OPERATION ();
		}
	}

}
