/*
 * Converts t_SurvHeader to and from CORBA streams and Any values and supplies its TypeCode. write
 * and read move the 22 fields in one fixed order as octets and unsigned shorts, and type() lists
 * the same members in the same order, so all three must change together or peers will misread the
 * data. insert and extract are built on write and read, and type() builds its TypeCode once and
 * caches it in static state under synchronization.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

public abstract class t_SurvHeaderHelper
{
	/**
	 * Repository id passed by type() to create_struct_tc and to the recursive type code, and
	 * returned by id().
	 */
	private static String  _id = "IDL:HROPT/t_SurvHeader:1.0";

	/**
	 * Marshals s into a fresh output stream obtained from the Any, then read_value loads those
	 * bytes back into the Any together with the struct TypeCode, replacing what it held; s must be
	 * non-null because write dereferences its fields.
	 */
	public static void insert(org.omg.CORBA.Any any, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_SurvHeader s)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out,s);
		any.read_value(out.create_input_stream(), type());
	}

	/**
	 * Reads the fields straight from the Any's stream in wire order without comparing the Any's
	 * TypeCode to type(), so the caller must know the Any holds a t_SurvHeader.
	 */
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_SurvHeader extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	/**
	 * Cached struct TypeCode, null until the first type() call finishes building it.
	 */
	private static org.omg.CORBA.TypeCode typeCode = null;
	/**
	 * True only while type() is building the TypeCode; both locks are re-entrant, so only the
	 * building thread itself can see it set.
	 */
	private static boolean active = false;

	/**
	 * Builds the struct TypeCode on first use and returns the cached one afterwards; the method
	 * lock, the lock on TypeCode.class and the second null check let one thread build it while
	 * others wait and then take the cached value.
	 */
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (typeCode == null)
				{
					// a re-entrant call while the type code is being built gets a recursive reference
					if (active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
					}
					active = true;
					// One StructMember per field, in the same order read and write use; each kind
					// must match the stream call for that field, octet for byte fields and ushort
					// for short fields.
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[22];
					org.omg.CORBA.TypeCode _tcOf__members0 = null;
					// ORB.init() with no arguments returns the singleton ORB, used here only as a
					// TypeCode factory; the null IDLType argument is allowed because the member
					// TypeCode is given directly.
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[0] = new org.omg.CORBA.StructMember(
					"FlagSousStatio",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[1] = new org.omg.CORBA.StructMember(
					"FlagNonStatio",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[2] = new org.omg.CORBA.StructMember(
					"FlagTauxOccup",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[3] = new org.omg.CORBA.StructMember(
					"IdentSurvSousStatio",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[4] = new org.omg.CORBA.StructMember(
					"IdentSurvNonStatio",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[5] = new org.omg.CORBA.StructMember(
					"IdentSurvTauxOccup",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[6] = new org.omg.CORBA.StructMember(
					"pos_jour_ferie",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[7] = new org.omg.CORBA.StructMember(
					"pos_jour_cx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[8] = new org.omg.CORBA.StructMember(
					"DelaiSurv",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[9] = new org.omg.CORBA.StructMember(
					"DeltaSeuilHaut",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[10] = new org.omg.CORBA.StructMember(
					"SousStatio_HebdoIdx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[11] = new org.omg.CORBA.StructMember(
					"SousStatio_BorneDecoupIdx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[12] = new org.omg.CORBA.StructMember(
					"SousStatio_SeuilBasIdx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[13] = new org.omg.CORBA.StructMember(
					"SeuilMin",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[14] = new org.omg.CORBA.StructMember(
					"DeltaNivSurv",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[15] = new org.omg.CORBA.StructMember(
					"TauxOccup_HebdoIdx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[16] = new org.omg.CORBA.StructMember(
					"TauxOccup_BorneDecoupIdx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[17] = new org.omg.CORBA.StructMember(
					"NonStatio_HebdoIdx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[18] = new org.omg.CORBA.StructMember(
					"NonStatio_BorneDecoupIdx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[19] = new org.omg.CORBA.StructMember(
					"NonStatio_DelaiIdx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[20] = new org.omg.CORBA.StructMember(
					"AddIdx",
					_tcOf__members0,
					null);
					_tcOf__members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[21] = new org.omg.CORBA.StructMember(
					"EndIdx",
					_tcOf__members0,
					null);
					// Creates the struct TypeCode from the id, the name and the 22 members, then
					// clears active so later calls take the cached path.
					typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(), "t_SurvHeader", _members0);
					active = false;
				}
			}
		}
		return typeCode;
	}

	public static String id()
	{
		return _id;
	}

	/**
	 * Fills a new default instance in exactly the order write emits. Under CDR each ushort starts
	 * on a 2-byte boundary, so from an even start offset the eight octets take bytes 0–7,
	 * DelaiSurv 8–9, DeltaSeuilHaut 10, one pad byte 11, and the struct ends after byte 33, 34
	 * bytes in all. If the stream runs short, the read call throws and no instance is returned.
	 */
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_SurvHeader read(org.omg.CORBA.portable.InputStream istream)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_SurvHeader new_one = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_SurvHeader();

		new_one.FlagSousStatio=istream.read_octet();
		new_one.FlagNonStatio=istream.read_octet();
		new_one.FlagTauxOccup=istream.read_octet();
		new_one.IdentSurvSousStatio=istream.read_octet();
		new_one.IdentSurvNonStatio=istream.read_octet();
		new_one.IdentSurvTauxOccup=istream.read_octet();
		new_one.pos_jour_ferie=istream.read_octet();
		new_one.pos_jour_cx=istream.read_octet();
		new_one.DelaiSurv=istream.read_ushort();
		new_one.DeltaSeuilHaut=istream.read_octet();
		new_one.SousStatio_HebdoIdx=istream.read_ushort();
		new_one.SousStatio_BorneDecoupIdx=istream.read_ushort();
		new_one.SousStatio_SeuilBasIdx=istream.read_ushort();
		new_one.SeuilMin=istream.read_octet();
		new_one.DeltaNivSurv=istream.read_octet();
		new_one.TauxOccup_HebdoIdx=istream.read_ushort();
		new_one.TauxOccup_BorneDecoupIdx=istream.read_ushort();
		new_one.NonStatio_HebdoIdx=istream.read_ushort();
		new_one.NonStatio_BorneDecoupIdx=istream.read_ushort();
		new_one.NonStatio_DelaiIdx=istream.read_ushort();
		new_one.AddIdx=istream.read_ushort();
		new_one.EndIdx=istream.read_ushort();
		return new_one;
	}

	/**
	 * Emits the fields in declaration order; negative Java values go out as their unsigned bit
	 * pattern, e.g. short -1 as 65535, and s must be non-null.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.t_SurvHeader s)
	{
		ostream.write_octet(s.FlagSousStatio);
		ostream.write_octet(s.FlagNonStatio);
		ostream.write_octet(s.FlagTauxOccup);
		ostream.write_octet(s.IdentSurvSousStatio);
		ostream.write_octet(s.IdentSurvNonStatio);
		ostream.write_octet(s.IdentSurvTauxOccup);
		ostream.write_octet(s.pos_jour_ferie);
		ostream.write_octet(s.pos_jour_cx);
		ostream.write_ushort(s.DelaiSurv);
		ostream.write_octet(s.DeltaSeuilHaut);
		ostream.write_ushort(s.SousStatio_HebdoIdx);
		ostream.write_ushort(s.SousStatio_BorneDecoupIdx);
		ostream.write_ushort(s.SousStatio_SeuilBasIdx);
		ostream.write_octet(s.SeuilMin);
		ostream.write_octet(s.DeltaNivSurv);
		ostream.write_ushort(s.TauxOccup_HebdoIdx);
		ostream.write_ushort(s.TauxOccup_BorneDecoupIdx);
		ostream.write_ushort(s.NonStatio_HebdoIdx);
		ostream.write_ushort(s.NonStatio_BorneDecoupIdx);
		ostream.write_ushort(s.NonStatio_DelaiIdx);
		ostream.write_ushort(s.AddIdx);
		ostream.write_ushort(s.EndIdx);
	}

}
