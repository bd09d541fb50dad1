/*
 * Moves Transac_t union values between Java objects, CORBA streams and Any containers, and builds
 * the union's TypeCode once on first use. On the wire a short discriminator comes first, then one
 * unsigned long for the chosen branch. read and write must keep that order, and insert reuses
 * write and type() to fill an Any.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Helper for the IDL union Transac_t.
 */

public abstract class Transac_tHelper
{
	private static String  _id = "IDL:tele/Transac_t:1.0";

	public static void insert(org.omg.CORBA.Any a, Transac_t that)
	{
		// Encodes into a fresh stream, then loads the Any from an input stream over those bytes,
		// so the Any holds the marshalled union under type().
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static Transac_t extract(org.omg.CORBA.Any a)
	{
		// Decodes the Any's contents without checking its TypeCode.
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
					// Reached only when type() is re-entered while the TypeCode is still being
					// built; a recursive TypeCode for the id is returned instead of a second
					// build.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					org.omg.CORBA.TypeCode discTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					org.omg.CORBA.UnionMember[] members = new org.omg.CORBA.UnionMember[3];
					org.omg.CORBA.Any anyOfMember;
					org.omg.CORBA.TypeCode tcOfMember;
					anyOfMember = org.omg.CORBA.ORB.init().create_any();
					anyOfMember.insert_short((short) 881);
					// The branches are declared unsigned long but map to Java int, so a wire value
					// above 2147483647 reads back as a negative int.
					tcOfMember = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
					members[0] = new org.omg.CORBA.UnionMember("maxFineAmount", anyOfMember, tcOfMember, null);
					anyOfMember = org.omg.CORBA.ORB.init().create_any();
					anyOfMember.insert_short((short) 882);
					tcOfMember = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
					members[1] = new org.omg.CORBA.UnionMember("minFineAmount", anyOfMember, tcOfMember, null);
					anyOfMember = org.omg.CORBA.ORB.init().create_any();
					anyOfMember.insert_short((short) 883);
					tcOfMember = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
					members[2] = new org.omg.CORBA.UnionMember("debitFineAmount", anyOfMember, tcOfMember, null);
					__typeCode = org.omg.CORBA.ORB.init().create_union_tc(_id, "Transac_t", discTypeCode, members);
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

	/**
	 * read.
	 * @param input InputStream
	 * @return <br> Transac_t
	 */
	public static Transac_t read(org.omg.CORBA.portable.InputStream input)
	{
		Transac_t value = new Transac_t();
		short disc = 0;
		// The discriminator is read first, and an unknown value throws BAD_OPERATION before any
		// branch value is read. For example, 881 followed by 1500 gives a union whose
		// maxFineAmount() returns 1500.
		disc = input.read_short();
		switch (disc)
		{
			case 881 :
				{
					int maxFineAmount = 0;
						maxFineAmount = input.read_ulong();
					value.maxFineAmount(maxFineAmount);
				}
				break;
			case 882 :
				{
					int minFineAmount = 0;
						minFineAmount = input.read_ulong();
					value.minFineAmount(minFineAmount);
				}
				break;
			case 883 :
				{
					int debitFineAmount = 0;
						debitFineAmount = input.read_ulong();
					value.debitFineAmount(debitFineAmount);
				}
				break;
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
		return value;
	}

	/**
	 * write.
	 * @param output OutputStream
	 * @param value Transac_t
	 */
	public static void write(org.omg.CORBA.portable.OutputStream output, Transac_t value)
	{
		// discriminator() throws BAD_OPERATION on an uninitialized union. Any discriminator other
		// than 881, 882 or 883, including one set through _default, also throws, but only in the
		// switch, after the short is already written.
		output.write_short(value.discriminator());
		switch (value.discriminator())
		{
			case 881 :
					output.write_ulong(value.maxFineAmount());
			break;
			case 882 :
					output.write_ulong(value.minFineAmount());
			break;
			case 883 :
					output.write_ulong(value.debitFineAmount());
			break;
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

} // class Transac_tHelper
