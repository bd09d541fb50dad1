/*
 * Marshals the Command_t union: the discriminator goes on the stream first, followed only by the
 * payload of its branch, and read follows the same order to rebuild the union through its setters.
 * type builds the union's TypeCode once, lazily and under the class lock, with one member per
 * Command_e label. insert and extract move a Command_t into or out of a CORBA Any by writing it to
 * a fresh stream and reading the result back.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

abstract public class Command_tHelper
{
	/**
	 * Repository id returned by id() and given to the union TypeCode as its identity.
	 */
	private static String  _id = "IDL:CONSIGNE/Command_t:1.0";

	public static void insert (org.omg.CORBA.Any a, Command_t that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		// Feeding the written bytes back through read_value loads them into the Any under the
		// union's TypeCode.
		a.read_value (out.create_input_stream (), type ());
	}

	public static Command_t extract (org.omg.CORBA.Any a)
	{
		// Decodes in the same discriminator-then-branch order that write produces.
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		// Built once and cached; the synchronized method keeps concurrent first calls from
		// building it twice.
		if (__typeCode == null)
		{
			org.omg.CORBA.TypeCode _disTypeCode0 = null;
			_disTypeCode0 = Command_eHelper.type ();
			// Eight labels, one member slot each; labels that share a branch repeat its name and
			// type.
			org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [8];
			org.omg.CORBA.TypeCode _tcOf_members0 = null;
			org.omg.CORBA.Any _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
			Command_eHelper.insert (_anyOf_members0, Command_e.GET_FILE);
			_tcOf_members0 = File_tHelper.type ();
			_members0[0] = new org.omg.CORBA.UnionMember (
				"file",
				_anyOf_members0,
				_tcOf_members0,
				null
			);
			_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
			Command_eHelper.insert (_anyOf_members0, Command_e.PUT_FILE);
			_tcOf_members0 = File_tHelper.type ();
			_members0[1] = new org.omg.CORBA.UnionMember (
				"file",
				_anyOf_members0,
				_tcOf_members0,
				null
			);
			_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
			Command_eHelper.insert (_anyOf_members0, Command_e.GET_SPE_FILE);
			_tcOf_members0 = SpeFile_tHelper.type ();
			_members0[2] = new org.omg.CORBA.UnionMember (
				"spe_file",
				_anyOf_members0,
				_tcOf_members0,
				null
			);
			_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
			Command_eHelper.insert (_anyOf_members0, Command_e.PUT_SPE_FILE);
			_tcOf_members0 = SpeFile_tHelper.type ();
			_members0[3] = new org.omg.CORBA.UnionMember (
				"spe_file",
				_anyOf_members0,
				_tcOf_members0,
				null
			);
			_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
			Command_eHelper.insert (_anyOf_members0, Command_e.SET_DATE_TIME);
			// Both date-time labels map to the dummy octet member, so those commands carry one
			// byte.
			_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
			_members0[4] = new org.omg.CORBA.UnionMember (
				"dummy",
				_anyOf_members0,
				_tcOf_members0,
				null
			);
			_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
			Command_eHelper.insert (_anyOf_members0, Command_e.GET_DATE_TIME);
			_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
			_members0[5] = new org.omg.CORBA.UnionMember (
				"dummy",
				_anyOf_members0,
				_tcOf_members0,
				null
			);
			_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
			Command_eHelper.insert (_anyOf_members0, Command_e.EXEC_LOCAL);
			_tcOf_members0 = ExeLocal_tHelper.type ();
			_members0[6] = new org.omg.CORBA.UnionMember (
				"exe_local",
				_anyOf_members0,
				_tcOf_members0,
				null
			);
			_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
			Command_eHelper.insert (_anyOf_members0, Command_e.EXEC_SERVER);
			// The param member is a bounded string of at most 255 characters, matching the length
			// checks in read and write.
			_tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (255);
			_members0[7] = new org.omg.CORBA.UnionMember (
				"param",
				_anyOf_members0,
				_tcOf_members0,
				null
			);
			__typeCode = org.omg.CORBA.ORB.init ().create_union_tc (Command_tHelper.id (), "Command_t", _disTypeCode0, _members0);
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static Command_t read (org.omg.CORBA.portable.InputStream istream)
	{
		Command_t value = new Command_t ();
		Command_e _dis0 = null;
		int disIndex0 = 0;
		{
			_dis0 = Command_eHelper.read (istream);
			disIndex0 = _dis0.value ();
		}
		// Dispatch on the numeric code: 0-1 file, 2-3 dummy octet, 4-5 spe_file, 6 exe_local, 7
		// param; shared branches pass the decoded discriminator so that, say, PUT_FILE survives
		// instead of being reset to the setter's default.
		switch (disIndex0)
		{
			case 0:
			case 1:
			{
				File_t _file= null;
				_file = File_tHelper.read (istream);
				value.file (_dis0, _file);
				break;
			}
			case 4:
			case 5:
			{
				SpeFile_t _spe_file= null;
				_spe_file = SpeFile_tHelper.read (istream);
				value.spe_file (_dis0, _spe_file);
				break;
			}
			case 2:
			case 3:
			{
				byte _dummy= (byte)0;
				_dummy = istream.read_octet ();
				value.dummy (_dis0, _dummy);
				break;
			}
			case 6:
			{
				ExeLocal_t _exe_local= null;
				_exe_local = ExeLocal_tHelper.read (istream);
				// EXEC_LOCAL is the only label for this branch, so the one-argument setter's
				// default tag is correct.
				value.exe_local (_exe_local);
				break;
			}
			case 7:
			{
				String _param= null;
				_param = istream.read_string ();
				// A decoded string longer than 255 characters, such as a 256-character param,
				// raises MARSHAL with COMPLETED_MAYBE.
				if (true && _param.length () > 255)
					throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				value.param (_param);
				break;
			}
		}
		return value;
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, Command_t value)
	{
		// discriminator() throws BAD_OPERATION on a union no setter has touched, so nothing is
		// written for it.
		Command_eHelper.write (ostream, value.discriminator ());
		switch (value.discriminator ().value ())
		{
			case 0:
			case 1:
			{
				File_tHelper.write (ostream, value.file ());
				break;
			}
			case 4:
			case 5:
			{
				SpeFile_tHelper.write (ostream, value.spe_file ());
				break;
			}
			case 2:
			case 3:
			{
				ostream.write_octet (value.dummy ());
				break;
			}
			case 6:
			{
				ExeLocal_t _tmp = value.exe_local ();
				ExeLocal_tHelper.write (ostream, _tmp);
				break;
			}
			case 7:
			{
				// The 255-character limit is checked again here, after the discriminator is
				// already on the stream, so an oversize param fails partway through the encoding.
				if (true && value.param ().length () > 255)
					throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				ostream.write_string (value.param ());
				break;
			}
		}
	}
}
