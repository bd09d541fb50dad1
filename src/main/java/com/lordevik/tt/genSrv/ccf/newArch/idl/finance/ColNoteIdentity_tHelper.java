/*
 * Marshals ColNoteIdentity_t as an EnteteIdentity_t followed by exactly 14 CanalBillet_t entries,
 * with no length prefix because the count is fixed. It also wraps values in Any and builds a
 * cached struct type code whose member order matches the order used by read and write.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public abstract class ColNoteIdentity_tHelper
{
	private static String  _id = "IDL:finance/ColNoteIdentity_t:1.0";

	public static void insert(org.omg.CORBA.Any a, ColNoteIdentity_t that)
	{
		// Encodes the value into a scratch stream, then copies it into the Any together with its
		// type code.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out,that);
		a.read_value(out.create_input_stream(),type());
	}

	public static ColNoteIdentity_t extract(org.omg.CORBA.Any a)
	{
		return read(a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					// A re-entrant call made while the code is being built gets a recursive type
					// code by id, which stops endless recursion through nested helpers.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(id());
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_tHelper.type();
					_members0[0] = new org.omg.CORBA.StructMember(
					"identityNote",
					_tcOf_members0,
					null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.type();
					// Array type of length 14, matching the fixed loop counts in read and write.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14,_tcOf_members0);
					_members0[1] = new org.omg.CORBA.StructMember(
					"noteChannel",
					_tcOf_members0,
					null);
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(_id,"ColNoteIdentity_t",_members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	public static ColNoteIdentity_t read(org.omg.CORBA.portable.InputStream $is)
	{
	    ColNoteIdentity_t value = new ColNoteIdentity_t();
		value.identityNote = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_tHelper.read($is);
		// Always allocates 14 slots and reads one CanalBillet_t per slot, because the wire carries
		// no count.
		value.noteChannel = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[14];
		for (int _o0=0;_o0 < 14; ++_o0)
			value.noteChannel[_o0] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.read($is);
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream $os, ColNoteIdentity_t value)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_tHelper.write($os,value.identityNote);
		// Any other length, shorter or longer, raises MARSHAL after the EnteteIdentity_t has
		// already been written.
		if (value.noteChannel.length != 14) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int _i0=0;_i0 < 14; ++_i0)
			com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.write($os,value.noteChannel[_i0]);
	}

}
