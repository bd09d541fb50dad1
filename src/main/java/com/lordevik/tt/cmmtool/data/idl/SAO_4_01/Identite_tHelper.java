/*
 * Converts Identite_t values to and from the CORBA wire format, and describes them with a TypeCode
 * that is built once and then cached. read and write walk the same 35 fields in the same fixed
 * order. They hand the elements of the CanalPiece_t, CanalBillet_t and CardType_t arrays to those
 * types' own helpers. The member list in type(), read and write must therefore stay in step.
 * insert and extract wrap read and write to move a value through an Any, and write enforces the
 * fixed length of each array field.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_4_01;

import com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_t;
import com.lordevik.tt.cmmtool.data.idl.SAO.CardType_t;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class Identite_tHelper {
	/**
	 * Repository ID of the struct. type() passes it both to the finished struct TypeCode and to
	 * the recursive placeholder, and id() returns it unchanged.
	 */
	private static String _id = "IDL:SAO/Identite_t:1.0";

	/**
	 * The type is set on the Any before anything is marshalled. If write then throws MARSHAL for a
	 * wrong-length array, the Any already carries the new type but no value has been read into it.
	 */
	public static void insert(Any a, Identite_t that) {
		OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		// Turning the output stream into an input stream lets the Any take exactly the bytes that
		// write produced, paired with this struct's TypeCode.
		a.read_value(out.create_input_stream(), type());
	}

	/**
	 * Decodes from the Any's stream without comparing the Any's TypeCode to type(), so any Any is
	 * decoded as though it held Identite_t.
	 */
	public static Identite_t extract(Any a) {
		return read(a.create_input_stream());
	}

	/**
	 * Cached struct TypeCode. It is null until the first complete run of type(); after that every
	 * call returns the same object.
	 */
	private static TypeCode __typeCode = null;

	/**
	 * True only while type() is building the member list. A nested call that reaches type() during
	 * that build gets a recursive TypeCode for _id instead of starting the build again.
	 */
	private static boolean __active = false;

	/**
	 * Both the method lock and the TypeCode.class lock are held while building, so only one thread
	 * builds at a time. Java locks are reentrant, so a re-entry from the same thread gets past
	 * them and is caught by the __active check.
	 */
	public static synchronized TypeCode type() {
		if (__typeCode == null) {
			synchronized (TypeCode.class) {
				if (__typeCode == null) {
					if (__active) {
						// This value goes only to the nested caller. The outer build carries on,
						// and __typeCode is still unset at this point.
						return ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					// Member order here must match the order that read and write use: index 0 is
					// machine_num, index 34 is ver_vLock, 35 entries in all.
					StructMember[] _members0 = new StructMember[35];
					TypeCode _tcOf_members0 = null;
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
					_members0[0] = new StructMember("machine_num", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
					_members0[1] = new StructMember("cp_num", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
					// AnsiTime_t fields are declared as an alias of long under AnsiTime_tHelper's
					// ID. They travel as a 4-byte long but carry the alias name in the TypeCode,
					// and the same pair of calls repeats for each date field.
					_tcOf_members0 = ORB.init().create_alias_tc(
							com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(), "AnsiTime_t",
							_tcOf_members0);
					_members0[2] = new StructMember("transfert_date", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
					_tcOf_members0 = ORB.init().create_alias_tc(
							com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(), "AnsiTime_t",
							_tcOf_members0);
					_members0[3] = new StructMember("full_reset_ram_date", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					// Each fixed char array is built from the primitive char TypeCode with a
					// length that must equal the array size used in read and write, here 4 for
					// version_bdd.
					_tcOf_members0 = ORB.init().create_array_tc(4, _tcOf_members0);
					_members0[4] = new StructMember("version_bdd", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(16, _tcOf_members0);
					_members0[5] = new StructMember("version_logiciel", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members0[6] = new StructMember("supply_type", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
					_tcOf_members0 = ORB.init().create_alias_tc(
							com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(), "AnsiTime_t",
							_tcOf_members0);
					_members0[7] = new StructMember("date_last_prog_site", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
					_tcOf_members0 = ORB.init().create_alias_tc(
							com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(), "AnsiTime_t",
							_tcOf_members0);
					_members0[8] = new StructMember("date_last_transaction", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_tcOf_members0 = ORB.init().create_array_tc(4, _tcOf_members0);
					_members0[9] = new StructMember("bitmap_general", _tcOf_members0, null);
					// Element TypeCodes for the struct arrays come from the other helpers' type().
					// If one of them reaches this type() again during the build, __active turns
					// that call into a recursive reference.
					_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_tHelper.type();
					_tcOf_members0 = ORB.init().create_array_tc(14, _tcOf_members0);
					_members0[10] = new StructMember("canal_piece", _tcOf_members0, null);
					_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_tHelper.type();
					_tcOf_members0 = ORB.init().create_array_tc(14, _tcOf_members0);
					_members0[11] = new StructMember("canal_billet", _tcOf_members0, null);
					_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CardType_tHelper.type();
					_tcOf_members0 = ORB.init().create_array_tc(8, _tcOf_members0);
					_members0[12] = new StructMember("type_carte", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
					_members0[13] = new StructMember("identif_ville", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members0[14] = new StructMember("state", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members0[15] = new StructMember("mode", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
					_tcOf_members0 = ORB.init().create_alias_tc(
							com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(), "AnsiTime_t",
							_tcOf_members0);
					_members0[16] = new StructMember("date_last_prog_auto", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_members0[17] = new StructMember("heure_ete", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(20, _tcOf_members0);
					_members0[18] = new StructMember("tarif_config", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(20, _tcOf_members0);
					_members0[19] = new StructMember("tarif_regle", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_tcOf_members0 = ORB.init().create_array_tc(6, _tcOf_members0);
					_members0[20] = new StructMember("cp_id", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
					_tcOf_members0 = ORB.init().create_array_tc(8, _tcOf_members0);
					_members0[21] = new StructMember("numSam", _tcOf_members0, null);
					// Declared unsigned long. read_ulong hands it back as a Java int, so a value
					// above 2147483647 shows up negative in Java.
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ulong);
					_members0[22] = new StructMember("numSamPme", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
					_tcOf_members0 = ORB.init().create_alias_tc(
							com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(), "AnsiTime_t",
							_tcOf_members0);
					_members0[23] = new StructMember("dateSamPme", _tcOf_members0, null);
					// read_ushort returns a Java short, so a checksum above 32767 appears
					// negative. The same holds for cks_appCad.
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members0[24] = new StructMember("cks_appli", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(4, _tcOf_members0);
					_members0[25] = new StructMember("mapping_sam", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(13, _tcOf_members0);
					_members0[26] = new StructMember("ver_osCad", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(9, _tcOf_members0);
					_members0[27] = new StructMember("name_appCad", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(13, _tcOf_members0);
					_members0[28] = new StructMember("ver_appCad", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
					_members0[29] = new StructMember("cks_appCad", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(9, _tcOf_members0);
					_members0[30] = new StructMember("ver_osEvt", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(9, _tcOf_members0);
					_members0[31] = new StructMember("ver_osScreen", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(9, _tcOf_members0);
					_members0[32] = new StructMember("ver_osKeyb", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(9, _tcOf_members0);
					_members0[33] = new StructMember("ver_osFPGA", _tcOf_members0, null);
					_tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
					_tcOf_members0 = ORB.init().create_array_tc(9, _tcOf_members0);
					_members0[34] = new StructMember("ver_vLock", _tcOf_members0, null);
					// The struct TypeCode is stored only after all 35 members are set. Clearing
					// __active afterwards sends later calls down the cached path.
					__typeCode = ORB.init().create_struct_tc(Identite_tHelper.id(), "Identite_t",
							_members0);
					__active = false;
				}
			}
		}
		// The re-entry path returns earlier, so this line always yields the cached struct.
		return __typeCode;
	}

	public static String id() {
		return _id;
	}

	/**
	 * Decodes the fields strictly in declared order, allocating each array at its fixed size and
	 * filling it element by element. It consumes exactly as many items as write emits: for
	 * example, after the first four longs come 4 chars for version_bdd, then 16 for
	 * version_logiciel.
	 */
	public static Identite_t read(InputStream istream) {
		Identite_t value = new Identite_t();
		value.machine_num = istream.read_long();
		value.cp_num = istream.read_long();
		value.transfert_date = istream.read_long();
		value.full_reset_ram_date = istream.read_long();
		value.version_bdd = new char[4];
		for (int i = 0; i < value.version_bdd.length; i++) {
			value.version_bdd[i] = istream.read_char();
		}
		value.version_logiciel = new char[16];
		for (int i = 0; i < value.version_logiciel.length; i++) {
			value.version_logiciel[i] = istream.read_char();
		}
		value.supply_type = istream.read_octet();
		value.date_last_prog_site = istream.read_long();
		value.date_last_transaction = istream.read_long();
		value.bitmap_general = new byte[4];
		for (int i = 0; i < value.bitmap_general.length; i++) {
			value.bitmap_general[i] = istream.read_octet();
		}
		// Struct elements are decoded by their own helpers: 14 each for canal_piece and
		// canal_billet, and 8 for type_carte. The stream position after these loops depends on
		// those helpers reading exactly what they wrote.
		value.canal_piece = new CanalPiece_t[14];
		for (int i = 0; i < value.canal_piece.length; i++) {
			value.canal_piece[i] = com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_tHelper.read(istream);
		}
		value.canal_billet = new CanalBillet_t[14];
		for (int i = 0; i < value.canal_billet.length; i++) {
			value.canal_billet[i] = com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_tHelper
					.read(istream);
		}
		value.type_carte = new CardType_t[8];
		for (int i = 0; i < value.type_carte.length; i++) {
			value.type_carte[i] = com.lordevik.tt.cmmtool.data.idl.SAO.CardType_tHelper.read(istream);
		}
		// One short, two octets, one long and one octet follow, in the same order write emits
		// them.
		value.identif_ville = istream.read_short();
		value.state = istream.read_octet();
		value.mode = istream.read_octet();
		value.date_last_prog_auto = istream.read_long();
		value.heure_ete = istream.read_octet();
		value.tarif_config = new char[20];
		for (int i = 0; i < value.tarif_config.length; i++) {
			value.tarif_config[i] = istream.read_char();
		}
		value.tarif_regle = new char[20];
		for (int i = 0; i < value.tarif_regle.length; i++) {
			value.tarif_regle[i] = istream.read_char();
		}
		value.cp_id = new byte[6];
		for (int i = 0; i < value.cp_id.length; i++) {
			value.cp_id[i] = istream.read_octet();
		}
		value.numSam = new byte[8];
		for (int i = 0; i < value.numSam.length; i++) {
			value.numSam[i] = istream.read_octet();
		}
		value.numSamPme = istream.read_ulong();
		value.dateSamPme = istream.read_long();
		value.cks_appli = istream.read_ushort();
		value.mapping_sam = new char[4];
		for (int i = 0; i < value.mapping_sam.length; i++) {
			value.mapping_sam[i] = istream.read_char();
		}
		value.ver_osCad = new char[13];
		for (int i = 0; i < value.ver_osCad.length; i++) {
			value.ver_osCad[i] = istream.read_char();
		}
		value.name_appCad = new char[9];
		for (int i = 0; i < value.name_appCad.length; i++) {
			value.name_appCad[i] = istream.read_char();
		}
		value.ver_appCad = new char[13];
		for (int i = 0; i < value.ver_appCad.length; i++) {
			value.ver_appCad[i] = istream.read_char();
		}
		value.cks_appCad = istream.read_ushort();
		value.ver_osEvt = new char[9];
		for (int i = 0; i < value.ver_osEvt.length; i++) {
			value.ver_osEvt[i] = istream.read_char();
		}
		value.ver_osScreen = new char[9];
		for (int i = 0; i < value.ver_osScreen.length; i++) {
			value.ver_osScreen[i] = istream.read_char();
		}
		value.ver_osKeyb = new char[9];
		for (int i = 0; i < value.ver_osKeyb.length; i++) {
			value.ver_osKeyb[i] = istream.read_char();
		}
		value.ver_osFPGA = new char[9];
		for (int i = 0; i < value.ver_osFPGA.length; i++) {
			value.ver_osFPGA[i] = istream.read_char();
		}
		value.ver_vLock = new char[9];
		for (int i = 0; i < value.ver_vLock.length; i++) {
			value.ver_vLock[i] = istream.read_char();
		}
		return value;
	}

	/**
	 * Writes the fields in the order read takes them. Nothing checks for null, so a null value or
	 * a null array field throws NullPointerException when its first field or its length is
	 * touched.
	 */
	public static void write(OutputStream ostream, Identite_t value) {
		ostream.write_long(value.machine_num);
		ostream.write_long(value.cp_num);
		ostream.write_long(value.transfert_date);
		ostream.write_long(value.full_reset_ram_date);
		// Each array's length is checked against the declared size before its elements go out. A
		// mismatch throws MARSHAL with minor code 0 and COMPLETED_MAYBE after the earlier fields
		// are already in ostream; for example, a version_bdd of length 5 fails here once the four
		// longs have been written.
		if (value.version_bdd.length != 4)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 4; i++) {
			ostream.write_char(value.version_bdd[i]);
		}
		if (value.version_logiciel.length != 16)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 16; i++) {
			ostream.write_char(value.version_logiciel[i]);
		}
		ostream.write_octet(value.supply_type);
		ostream.write_long(value.date_last_prog_site);
		ostream.write_long(value.date_last_transaction);
		if (value.bitmap_general.length != 4)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 4; i++) {
			ostream.write_octet(value.bitmap_general[i]);
		}
		// Each struct element is handed to its helper, and that helper decides what a null element
		// does.
		if (value.canal_piece.length != 14)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 14; i++) {
			com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_tHelper.write(ostream, value.canal_piece[i]);
		}
		if (value.canal_billet.length != 14)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 14; i++) {
			com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_tHelper
					.write(ostream, value.canal_billet[i]);
		}
		if (value.type_carte.length != 8)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 8; i++) {
			com.lordevik.tt.cmmtool.data.idl.SAO.CardType_tHelper.write(ostream, value.type_carte[i]);
		}
		ostream.write_short(value.identif_ville);
		ostream.write_octet(value.state);
		ostream.write_octet(value.mode);
		ostream.write_long(value.date_last_prog_auto);
		ostream.write_octet(value.heure_ete);
		// tarif_config and tarif_regle must each hold exactly 20 chars. A shorter array throws
		// MARSHAL rather than being padded.
		if (value.tarif_config.length != 20)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 20; i++) {
			ostream.write_char(value.tarif_config[i]);
		}
		if (value.tarif_regle.length != 20)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 20; i++) {
			ostream.write_char(value.tarif_regle[i]);
		}
		if (value.cp_id.length != 6)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 6; i++) {
			ostream.write_octet(value.cp_id[i]);
		}
		if (value.numSam.length != 8)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 8; i++) {
			ostream.write_octet(value.numSam[i]);
		}
		// numSamPme and cks_appli go out with their bit patterns unchanged, so a negative Java
		// value is sent as the matching large unsigned number.
		ostream.write_ulong(value.numSamPme);
		ostream.write_long(value.dateSamPme);
		ostream.write_ushort(value.cks_appli);
		if (value.mapping_sam.length != 4)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 4; i++) {
			ostream.write_char(value.mapping_sam[i]);
		}
		if (value.ver_osCad.length != 13)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 13; i++) {
			ostream.write_char(value.ver_osCad[i]);
		}
		if (value.name_appCad.length != 9)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 9; i++) {
			ostream.write_char(value.name_appCad[i]);
		}
		if (value.ver_appCad.length != 13)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 13; i++) {
			ostream.write_char(value.ver_appCad[i]);
		}
		ostream.write_ushort(value.cks_appCad);
		if (value.ver_osEvt.length != 9)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 9; i++) {
			ostream.write_char(value.ver_osEvt[i]);
		}
		if (value.ver_osScreen.length != 9)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 9; i++) {
			ostream.write_char(value.ver_osScreen[i]);
		}
		if (value.ver_osKeyb.length != 9)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 9; i++) {
			ostream.write_char(value.ver_osKeyb[i]);
		}
		if (value.ver_osFPGA.length != 9)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 9; i++) {
			ostream.write_char(value.ver_osFPGA[i]);
		}
		// Last field. Nothing marks the end of the struct, so the reader relies only on the fixed
		// order and sizes above.
		if (value.ver_vLock.length != 9)
			throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i = 0; i < 9; i++) {
			ostream.write_char(value.ver_vLock[i]);
		}
	}

}
