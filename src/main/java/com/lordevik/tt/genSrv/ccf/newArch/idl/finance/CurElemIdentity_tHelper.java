/*
 * Converts CurElemIdentity_t values to and from CORBA streams and Any values, and builds the
 * TypeCode that describes them. read and write must walk the fields in the same order: the
 * identity header, 14 coin channels, 14 note channels, then a length-prefixed list of at most 8
 * card types. insert and extract wrap these stream routines around an Any, and the holder
 * delegates to read, write and type. The TypeCode is built once and cached in a static field
 * shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class CurElemIdentity_tHelper
{
	/**
	 * Repository id returned by id() and used as the struct TypeCode's id; the recursive TypeCode
	 * fallback also refers to the type by it.
	 */
	private static String  _id = "IDL:finance/CurElemIdentity_t:1.0";

	public static void insert (org.omg.CORBA.Any a, CurElemIdentity_t that)
	{
		// Marshals the value into a scratch stream, then read_value loads those bytes into the Any
		// together with the struct's TypeCode.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static CurElemIdentity_t extract (org.omg.CORBA.Any a)
	{
		// Decodes from the Any's own stream with this struct's layout; no TypeCode check is done
		// here.
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * Set while the TypeCode is being built; if building reaches type() again through a nested
	 * helper, that call returns a recursive TypeCode by id instead of recursing without end.
	 */
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			// The second null check under the TypeCode.class lock means only the first caller
			// builds the TypeCode; later callers get the cached one.
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_tHelper.type ();
					_members0[0] = new org.omg.CORBA.StructMember (
						"identity",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_tHelper.type ();
					// Fixed-size IDL array of 14, matching the 14 elements that read and write
					// handle without a length prefix.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14,_tcOf_members0);
					_members0[1] = new org.omg.CORBA.StructMember (
						"coinChannel",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14,_tcOf_members0);
					_members0[2] = new org.omg.CORBA.StructMember (
						"noteChannel",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper.type ();
					// Bounded sequence of at most 8, unlike the two arrays; on the wire it carries
					// its own length.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(8,_tcOf_members0);
					_members0[3] = new org.omg.CORBA.StructMember (
						"cardType",
						_tcOf_members0,
						null);
					__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (CurElemIdentity_tHelper.id (),"CurElemIdentity_t",_members0);
					// Cleared only after the cache is set, so the guard covers the whole build.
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

	public static CurElemIdentity_t read (org.omg.CORBA.portable.InputStream $is)
	{
	    CurElemIdentity_t value = new CurElemIdentity_t ();
		int _len0;
		value.identity = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_tHelper.read ($is);
		// Arrays carry no length on the wire, so exactly 14 elements are read for each; every
		// later field is decoded from where these end.
		value.coinChannel = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t [14];
		for (int _o1 = 0;_o1 < value.coinChannel.length; ++_o1)
			value.coinChannel[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_tHelper.read ($is);
		value.noteChannel = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t [14];
		for (int _o3 = 0;_o3 < value.noteChannel.length; ++_o3)
			value.noteChannel[_o3] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.read ($is);
		_len0 = $is.read_long();
        // A count above 8 is rejected with MARSHAL before the array is created: 9 fails, while 0
        // gives an empty cardType array.
        if (_len0 > 8) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		value.cardType = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t[_len0];
		for (int _o4 = 0;_o4 < value.cardType.length; ++_o4)
			value.cardType[_o4] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper.read ($is);
		return value;
	}

	public static void write (org.omg.CORBA.portable.OutputStream $os, CurElemIdentity_t value)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_tHelper.write ($os,value.identity);
		// 13 coin channels, for example, throw MARSHAL; COMPLETED_MAYBE because the identity has
		// already gone into the stream.
		if (value.coinChannel.length != 14) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int _i0=0;_i0 < 14;_i0++)
			com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_tHelper.write ($os,value.coinChannel[_i0]);
		if (value.noteChannel.length != 14) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int _i0=0;_i0 < 14;_i0++)
			com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.write ($os,value.noteChannel[_i0]);
	    if (value.cardType.length > 8) throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		// The sequence length goes first: 3 card types write the long 3 and then three elements,
		// which is what read expects.
		$os.write_long(value.cardType.length);
		for (int _i0=0;_i0 < value.cardType.length;_i0++)
			com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper.write ($os,value.cardType[_i0]);
	}

}
