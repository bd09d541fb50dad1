/*
 * Converts Mess_t unions to and from CORBA streams and Any values, and builds their type code. On
 * the wire a union is its short discriminator followed by the branch string. Both read and write
 * cap that string at 129 characters, throwing MARSHAL beyond it. The type code is built once and
 * cached, then reused by insert and by the holder's _type.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class Mess_tHelper
{
	private static String  _id = "IDL:tele/Mess_t:1.0";

	public static void insert (final org.omg.CORBA.Any a, final Mess_t that)
	{
		// The value is written to a scratch stream first and then read back into the Any under
		// this type code, so the Any ends up holding the marshalled form.
		final org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static Mess_t extract (final org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	/**
	 * The cache is checked twice around the lock. __active marks a build in progress, so a
	 * re-entrant call during construction gets a recursive type code for the same repository id
	 * instead of starting the build again.
	 */
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.UnionMember [] _members0 = new org.omg.CORBA.UnionMember [2];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					// Each member pairs a short label with a string type bounded at 129, matching
					// the length checks in read and write.
					org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
					org.omg.CORBA.Any _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short) -4095);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (129);
					_members0[0] = new org.omg.CORBA.UnionMember (
						"welcomMess",
						_anyOf_members0,
						_tcOf_members0,
						null);
					_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short) -4094);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (129);
					_members0[1] = new org.omg.CORBA.UnionMember (
						"outOfOrderMess",
						_anyOf_members0,
						_tcOf_members0,
						null);
					__typeCode = org.omg.CORBA.ORB.init ().create_union_tc (
						com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Mess_tHelper.id (),
						"Mess_t",
						_disTypeCode0,
						_members0);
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

	/**
	 * Any discriminator other than the two branch labels, including those accepted by
	 * _default(short), raises BAD_OPERATION, so read never returns a defaulted union.
	 */
	public static Mess_t read (final org.omg.CORBA.portable.InputStream $is)
	{
		Mess_t value = new Mess_t ();
		short _dis0 = (short)0;
		_dis0 = $is.read_short ();
		switch (_dis0)
		{
		case -4095:
		{
			String _welcomMess = "";
			_welcomMess = $is.read_string ();
			// A 130-character string fails here, after it has already been consumed from the
			// stream.
			if (_welcomMess.length() > 129)
				throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			value.welcomMess (_welcomMess);
			break;
		}
		case -4094:
		{
			String _outOfOrderMess = "";
			_outOfOrderMess = $is.read_string ();
			if (_outOfOrderMess.length() > 129)
				throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			value.outOfOrderMess (_outOfOrderMess);
			break;
		}
		default:
		{
			throw new org.omg.CORBA.BAD_OPERATION ();
		}
		}
		return value;
	}

	public static void write (org.omg.CORBA.portable.OutputStream $os,Mess_t value)
	{
		// The discriminator is written before the branch value, and the call throws BAD_OPERATION
		// for a union that was never set.
		$os.write_short (value.discriminator ());
		switch (value.discriminator ())
		{
		case -4095:
			if (value.welcomMess ().length() > 129)
				throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			$os.write_string (value.welcomMess ());
			break;
		case -4094:
			if (value.outOfOrderMess ().length() > 129)
				throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			$os.write_string (value.outOfOrderMess ());
			break;
		// Unions set through _default carry no branch value to marshal, so they are refused here.
		default:
			throw new org.omg.CORBA.BAD_OPERATION ();
		}
	}
}
