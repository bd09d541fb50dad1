/*
 * Marshals Consigne_t as a struct whose four members are written and read in a fixed order:
 * header, options, circuit, machines. type lazily builds and caches the struct TypeCode, nesting
 * the helpers' own types and wrapping the two sequences in named aliases. insert and extract move
 * a value through a CORBA Any by encoding it onto a stream.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

abstract public class Consigne_tHelper
{
	private static String  _id = "IDL:CONSIGNE/Consigne_t:1.0";

	public static void insert (org.omg.CORBA.Any a, Consigne_t that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static Consigne_t extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				// Checked again under a lock on the TypeCode class, because the outer test ran
				// before that lock was held.
				if (__typeCode == null)
				{
					// __active is set while the members are built; if building them calls type()
					// again, a recursive TypeCode for this id is returned instead of looping.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = Header_tHelper.type ();
					_members0[0] = new org.omg.CORBA.StructMember (
						"header",
						_tcOf_members0,
						null);
					_tcOf_members0 = Option_tHelper.type ();
					_members0[1] = new org.omg.CORBA.StructMember (
						"options",
						_tcOf_members0,
						null);
					// circuit becomes a sequence, capped at 32767 entries and aliased
					// MachineIdSeq_t, of strings of at most 8 characters aliased MachineId_t.
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (8);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (MachineId_tHelper.id (), "MachineId_t", _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (32767, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (MachineIdSeq_tHelper.id (), "MachineIdSeq_t", _tcOf_members0);
					_members0[2] = new org.omg.CORBA.StructMember (
						"circuit",
						_tcOf_members0,
						null);
					_tcOf_members0 = Machine_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (32767, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (MachineSeq_tHelper.id (), "MachineSeq_t", _tcOf_members0);
					_members0[3] = new org.omg.CORBA.StructMember (
						"machines",
						_tcOf_members0,
						null);
					__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Consigne_tHelper.id (), "Consigne_t", _members0);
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

	public static Consigne_t read (org.omg.CORBA.portable.InputStream istream)
	{
		Consigne_t value = new Consigne_t ();
		// The field order here must match write and the member order in type, or the stream is
		// misread.
		value.header = Header_tHelper.read (istream);
		value.options = Option_tHelper.read (istream);
		value.circuit = MachineIdSeq_tHelper.read (istream);
		value.machines = MachineSeq_tHelper.read (istream);
		return value;
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, Consigne_t value)
	{
		Header_tHelper.write (ostream, value.header);
		Option_tHelper.write (ostream, value.options);
		MachineIdSeq_tHelper.write (ostream, value.circuit);
		MachineSeq_tHelper.write (ostream, value.machines);
	}
}
