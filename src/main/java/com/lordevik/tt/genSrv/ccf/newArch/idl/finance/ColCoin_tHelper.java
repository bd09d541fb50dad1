/*
 * Converts ColCoin_t to and from CORBA streams and Any values, and builds its TypeCode. read and
 * write handle the five members in one fixed order: the header, the payment block, 14 unsigned
 * shorts, a short, and then a length-prefixed sequence of at most one MobileCashBox_t. The two
 * methods must stay in step with each other and with the member list built by type(). Nested
 * members are passed to their own helpers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public abstract class ColCoin_tHelper
{
	private static String  _id = "IDL:finance/ColCoin_t:1.0";

	public static void insert(org.omg.CORBA.Any a, ColCoin_t that)
	{
		// Encodes the struct into a scratch stream, then loads those bytes into the Any together
		// with the type code, so the Any holds an encoded copy rather than the object.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out,that);
		a.read_value(out.create_input_stream(),type());
	}

	public static ColCoin_t extract(org.omg.CORBA.Any a)
	{
		return read(a.create_input_stream());
	}

	/**
	 * Cached struct type code, built on the first call to type() and returned unchanged
	 * afterwards.
	 */
	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * True while type() is building the code, so a re-entrant call through a member helper gets a
	 * recursive placeholder by repository id instead of recursing without end.
	 */
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(id());
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [5];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper.type();
					_members0[0] = new org.omg.CORBA.StructMember(
					"enteteColl",
					_tcOf_members0,
					null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.type();
					_members0[1] = new org.omg.CORBA.StructMember(
					"commonPayWay",
					_tcOf_members0,
					null);
					// nbrCan is declared as a fixed array of 14 unsigned shorts, the same count
					// that read and write loop over.
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14,_tcOf_members0);
					_members0[2] = new org.omg.CORBA.StructMember(
					"nbrCan",
					_tcOf_members0,
					null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[3] = new org.omg.CORBA.StructMember(
					"numKey",
					_tcOf_members0,
					null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_tHelper.type();
					// Bound 1 limits mobileCashBox to zero or one element on the wire.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(1,_tcOf_members0);
					_members0[4] = new org.omg.CORBA.StructMember(
					"mobileCashBox",
					_tcOf_members0,
					null);
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(_id,"ColCoin_t",_members0);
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

	public static ColCoin_t read(org.omg.CORBA.portable.InputStream $is)
	{
	    ColCoin_t value = new ColCoin_t();
		value.enteteColl = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper.read($is);
		value.commonPayWay = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.read($is);
		// Java has no unsigned short, so wire values above 32767 arrive here as negative shorts;
		// for example, 40000 reads as -25536.
		value.nbrCan = new short[14];
		for (int _o0=0;_o0 < 14; ++_o0)
		{
			value.nbrCan[_o0] = $is.read_ushort();
		}
		value.numKey = $is.read_short();
		// The sequence length comes first as a 32-bit count, and any count above the bound of 1
		// raises MARSHAL before any element is read.
		int _len1 = $is.read_long();
		if (_len1 > 1) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
	    			value.mobileCashBox = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_t[_len1];
		for (int _o1=0;_o1 < value.mobileCashBox.length; ++_o1)
			value.mobileCashBox[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_tHelper.read($is);
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream $os, ColCoin_t value)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_tHelper.write($os,value.enteteColl);
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_tHelper.write($os,value.commonPayWay);
		// The array must be exactly 14 long; on a mismatch MARSHAL is raised when the stream
		// already holds the first two members.
		if (value.nbrCan.length != 14) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int _i0=0;_i0 < 14; ++_i0)
		{
			$os.write_ushort(value.nbrCan[_i0]);
		}
		$os.write_short(value.numKey);
	    	// A length of 0 or 1 is written as the count, and then each element follows.
	    	if (value.mobileCashBox.length > 1) {
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	    	} else {
	    			$os.write_long(value.mobileCashBox.length);
	    	}
		for (int _i1=0;_i1 < value.mobileCashBox.length; ++_i1)
			com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_tHelper.write($os,value.mobileCashBox[_i1]);
	}

}
