/*
 * Marshals the Management_Fields_t union for CORBA. write emits the discriminator through
 * Management_Fields_teHelper and then only the field it selects, and read follows the same order,
 * picking the branch from the discriminator it has just read. type builds the union TypeCode once
 * from the discriminator's TypeCode and one member per label, taking the context branch's type
 * from Management_Error_Context_teHelper. insert and extract move the union through an Any by way
 * of write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 *	Generated from IDL definition of union "Management_Fields_t"
 */

public abstract class Management_Fields_tHelper
{
	private static String  _id = "IDL:TB/Management_Fields_t:1.0";

	public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out,that);
		// Decodes the written bytes back into the Any so that it holds the value under the union
		// TypeCode.
		a.read_value (out.create_input_stream(),type());
	}

	/**
	 * Reads without checking the Any's TypeCode, so the caller must already know it holds this
	 * union.
	 */
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	/**
	 * Builds once and caches the result; __active marks construction in progress, so a nested call
	 * during the build gets a recursive TypeCode for _id.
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
					org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
					org.omg.CORBA.TypeCode _disTypeCode0 = null;
					_disTypeCode0 = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.type ();
					// Eight members, one for each discriminator label; the five lValue labels each
					// need their own entry even though they share a name and a type.
					org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember[8];
					// A new Any is created before each member below, so no two members share a
					// label object; each label holds a discriminator constant.
					org.omg.CORBA.Any _anyOf_members0 = orb.create_any(); 
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.insert (_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te.Management_Transaction_Date); 
					_tcOf_members0 = orb.get_primitive_tc( org.omg.CORBA.TCKind.tk_long );
					_members0[0] = new org.omg.CORBA.UnionMember (
						"date",
						_anyOf_members0,
						_tcOf_members0,
						null
					);

					_anyOf_members0 = orb.create_any(); 
					com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.insert (_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te.Management_Transaction_Status); 
					_tcOf_members0 = orb.get_primitive_tc( org.omg.CORBA.TCKind.tk_long );
					_members0[1] = new org.omg.CORBA.UnionMember (
						"lValue",
						_anyOf_members0,
						_tcOf_members0,
						null
					);

					_anyOf_members0 = orb.create_any(); 
					com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.insert (_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te.Management_Transaction_Duration); 
					_tcOf_members0 = orb.get_primitive_tc( org.omg.CORBA.TCKind.tk_long );
					// Array slots do not follow label values: slot 2 holds Duration (label 3),
					// while Error_Context (label 2) sits in slot 6, because the label comes from
					// the Any and not from the index.
					_members0[2] = new org.omg.CORBA.UnionMember (
						"lValue",
						_anyOf_members0,
						_tcOf_members0,
						null
					);

					_anyOf_members0 = orb.create_any(); 
					com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.insert (_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te.Management_Transaction_Counter); 
					_tcOf_members0 = orb.get_primitive_tc( org.omg.CORBA.TCKind.tk_long );
					_members0[3] = new org.omg.CORBA.UnionMember (
						"lValue",
						_anyOf_members0,
						_tcOf_members0,
						null
					);

					_anyOf_members0 = orb.create_any(); 
					com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.insert (_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te.Management_Transaction_Valid); 
					_tcOf_members0 = orb.get_primitive_tc( org.omg.CORBA.TCKind.tk_long );
					_members0[4] = new org.omg.CORBA.UnionMember (
						"lValue",
						_anyOf_members0,
						_tcOf_members0,
						null
					);

					_anyOf_members0 = orb.create_any(); 
					com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.insert (_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te.Management_Transaction_Fournisseur); 
					_tcOf_members0 = orb.get_primitive_tc( org.omg.CORBA.TCKind.tk_long );
					_members0[5] = new org.omg.CORBA.UnionMember (
						"lValue",
						_anyOf_members0,
						_tcOf_members0,
						null
					);

					_anyOf_members0 = orb.create_any(); 
					com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.insert (_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te.Management_Transaction_Error_Context); 
					// The context branch takes the enum helper's TypeCode, which that helper
					// builds on first use.
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_teHelper.type();
					_members0[6] = new org.omg.CORBA.UnionMember (
						"Error_Context",
						_anyOf_members0,
						_tcOf_members0,
						null
					);

					_anyOf_members0 = orb.create_any(); 
					com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.insert (_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te.Management_Transaction_NumeroUnique); 
					// A bound of 0 gives an unbounded IDL string.
					_tcOf_members0 = orb.create_string_tc(0);
					_members0[7] = new org.omg.CORBA.UnionMember (
						"szValue",
						_anyOf_members0,
						_tcOf_members0,
						null
					);

					__typeCode = orb.create_union_tc(id(), "Management_Fields_t", _disTypeCode0, _members0);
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
	 * The discriminator comes first on the stream and decides which single field is read after it.
	 */
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t read (org.omg.CORBA.portable.InputStream $is)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t ();
		com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te _dis0 = null;
		_dis0 = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.read ($is);
		// Case numbers are discriminator values: 0 is date, 2 is the context, 6 is the string, and
		// 1, 3, 4, 5 and 7 are the lValue labels.
		switch (_dis0.value())
		{
			case 0:
			{
				int _date = 0;
				_date = $is.read_long();
				value.date (_date);
				break;
			}
			case 1:
			case 3:
			case 4:
			case 5:
			case 7:
			{
				int _lValue = 0;
				_lValue = $is.read_long();
				// Passes the label that was read, so 4 stays Counter instead of being reset to
				// Status by the one-argument setter.
				value.lValue (_dis0, _lValue);
				break;
			}
			case 2:
			{
				com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te _Error_Context = null;
				_Error_Context = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_teHelper.read ($is);
				value.Error_Context (_Error_Context);
				break;
			}
			case 6:
			{
				String _szValue = "";
				_szValue = $is.read_string();
				value.szValue (_szValue);
				break;
			}
		// Any other discriminator value leaves the union uninitialized, so later accessor calls on
		// it throw BAD_OPERATION.
		default:
		}
		return value;
	}

	/**
	 * If the union was never set, discriminator() throws BAD_OPERATION before anything is written
	 * to the stream.
	 */
	public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t value)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_teHelper.write ($os, value.discriminator());
		switch (value.discriminator().value())
		{
			case 0:
				$os.write_long (value.date());
				break;
			case 1:
			case 3:
			case 4:
			case 5:
			case 7:
				$os.write_long (value.lValue());
				break;
			case 2:
				com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_teHelper.write ($os,value.Error_Context());
				break;
			case 6:
				$os.write_string (value.szValue());
				break;
		default:
		}
	}

}
