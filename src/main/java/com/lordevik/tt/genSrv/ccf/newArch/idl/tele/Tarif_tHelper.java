/*
 * Converts Tarif_t unions to and from CORBA streams and Any containers, and builds their TypeCode
 * lazily. On the wire a short discriminator comes before either a StructTarif, encoded by its own
 * helper, or a boolean. read and write follow the same two-branch switch.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Helper for the IDL union Tarif_t.
 */

public abstract class Tarif_tHelper
{
	private static String  _id = "IDL:tele/Tarif_t:1.0";

	public static void insert(org.omg.CORBA.Any a, Tarif_t that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		// Writing and then reading back through an input stream leaves the Any holding the
		// marshalled union under type().
		a.read_value(out.create_input_stream(), type());
	}

	public static Tarif_t extract(org.omg.CORBA.Any a)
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
					// Guards against re-entry during construction, for example if
					// StructTarifHelper.type() leads back here; in that case a recursive TypeCode
					// for the id is returned.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					org.omg.CORBA.TypeCode discTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					org.omg.CORBA.UnionMember[] members = new org.omg.CORBA.UnionMember[2];
					org.omg.CORBA.Any anyOfMember;
					org.omg.CORBA.TypeCode tcOfMember;
					anyOfMember = org.omg.CORBA.ORB.init().create_any();
					anyOfMember.insert_short((short) -4090);
					// The struct branch takes its TypeCode from its own helper, so that helper's
					// TypeCode is built first.
					tcOfMember = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarifHelper.type();
					members[0] = new org.omg.CORBA.UnionMember("tarif", anyOfMember, tcOfMember, null);
					anyOfMember = org.omg.CORBA.ORB.init().create_any();
					anyOfMember.insert_short((short) 24641);
					tcOfMember = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
					members[1] = new org.omg.CORBA.UnionMember("tariffAuthorization", anyOfMember, tcOfMember, null);
					__typeCode = org.omg.CORBA.ORB.init().create_union_tc(_id, "Tarif_t", discTypeCode, members);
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
	 * @return <br> Tarif_t
	 */
	public static Tarif_t read(org.omg.CORBA.portable.InputStream input)
	{
		Tarif_t value = new Tarif_t();
		short disc = 0;
		// For example, discriminator 24641 followed by a true boolean gives a union whose
		// tariffAuthorization() is true. Any value other than -4090 or 24641 throws BAD_OPERATION.
		disc = input.read_short();
		switch (disc)
		{
			case -4090 :
				{
					com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarif tarif = null;
						tarif = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarifHelper.read(input);
					value.tarif(tarif);
				}
				break;
			case 24641 :
				{
					boolean tariffAuthorization = false;
						tariffAuthorization = input.read_boolean();
					value.tariffAuthorization(tariffAuthorization);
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
	 * @param value Tarif_t
	 */
	public static void write(org.omg.CORBA.portable.OutputStream output, Tarif_t value)
	{
		// Throws BAD_OPERATION if the union is uninitialized. If the discriminator is neither
		// branch, it also throws, after the short has been written.
		output.write_short(value.discriminator());
		switch (value.discriminator())
		{
			case -4090 :
					com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarifHelper.write(output, value.tarif());
			break;
			case 24641 :
					output.write_boolean(value.tariffAuthorization());
			break;
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

} // class Tarif_tHelper
