/*
 * Defines how the CORBA struct identified as "IDL:SAO/Identite_t:1.0" is described, marshalled and
 * stored in an Any. type() builds the struct TypeCode once and caches it. read() and write() move
 * the 33 fields through CDR streams in one fixed order, which must match the member order in
 * type(). insert() and extract() move values in and out of an Any by going through write() and
 * read(). Nested members are handled by the CanalPiece_t, CanalBillet_t and CardType_t helpers.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_3_01;

import org.omg.CORBA.Any;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

// IDL:SAO/Identite_t:1.0
abstract public class Identite_tHelper
{ 
	 
	 /**
	  * Repository id returned by id(). It is also passed to create_struct_tc when the TypeCode is
	  * built, and to create_recursive_tc when a re-entrant call arrives during that build.
	  */
	 private static String _id = "IDL:SAO/Identite_t:1.0";

	/**
	 * Sets the Any's TypeCode, marshals the value into a stream the Any created, then loads that
	 * stream back into the Any under the same TypeCode. The Any therefore holds the encoded value,
	 * not the Java object.
	 */
	public static void insert (Any any, Identite_t that)
	{
		OutputStream out = any.create_output_stream ();
	  any.type (type ());
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}

	/**
	 * Decodes straight from the Any's own stream with read(). This code does not check the Any's
	 * TypeCode first, so the bytes are taken to be an Identite_t in the field order used by
	 * write().
	 */
	public static Identite_t extract (Any any)
	{
    return read (any.create_input_stream ());
	}

	/**
	 * Cached struct TypeCode. It stays null until the first complete build in type() and is then
	 * reused by every later call.
	 */
	private static TypeCode __typeCode = null;
	/**
	 * True only while type() is building the TypeCode. It lets a re-entrant call during the build
	 * get a recursive placeholder TypeCode instead of looping forever.
	 */
	private static boolean __active = false;
	/**
	 * The method-level lock on the helper class, together with the inner lock on TypeCode.class
	 * and the repeated null check, lets only one thread build the TypeCode. After the first build,
	 * calls simply return the cached value.
	 */
	synchronized public static TypeCode type ()
	{
    if (__typeCode == null)
		{
			synchronized (TypeCode.class)
			{
        if (__typeCode == null)
				{
					// Reached only when type() is entered again while its own build is still
					// running, for example through a nested helper's type() call. The placeholder
					// refers back to this struct by its id.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active=true;
					// Member order here must match the order of fields in read() and write(), from
					// index 0 (machine_num) to index 32 (ver_vLock).
					StructMember [] _members0 = new StructMember [33];
					TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members0[0] = new StructMember(
						"machine_num",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members0[1] = new StructMember(
						"cp_num",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					// Date members are described as the AnsiTime_t alias over a long. On the wire
					// they are plain longs, which is why read() and write() use read_long and
					// write_long for them.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),"AnsiTime_t",_tcOf_members0);
					_members0[2] = new StructMember(
						"transfert_date",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),"AnsiTime_t",_tcOf_members0);
					_members0[3] = new StructMember(
						"full_reset_ram_date",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					// Fixed-size IDL arrays carry no length prefix on the wire. So version_bdd is
					// always exactly 4 chars, and write() rejects any other length.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (4, _tcOf_members0);
					_members0[4] = new StructMember(
						"version_bdd",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (16, _tcOf_members0);
					_members0[5] = new StructMember(
						"version_logiciel",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[6] = new StructMember(
						"supply_type",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),"AnsiTime_t",_tcOf_members0);
					_members0[7] = new StructMember(
						"date_last_prog_site",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),"AnsiTime_t",_tcOf_members0);
					_members0[8] = new StructMember(
						"date_last_transaction",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (4, _tcOf_members0);
					_members0[9] = new StructMember(
						"bitmap_general",
						_tcOf_members0,
						null);
					// Nested struct TypeCodes come from the other helpers' type() methods, which
					// are called here in the middle of this build while __active is true.
					_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (14, _tcOf_members0);
					_members0[10] = new StructMember(
						"canal_piece",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (14, _tcOf_members0);
					_members0[11] = new StructMember(
						"canal_billet",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CardType_tHelper.type ();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (8, _tcOf_members0);
					_members0[12] = new StructMember(
						"type_carte",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[13] = new StructMember(
						"identif_ville",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[14] = new StructMember(
						"state",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[15] = new StructMember(
						"mode",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),"AnsiTime_t",_tcOf_members0);
					_members0[16] = new StructMember(
						"date_last_prog_auto",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[17] = new StructMember(
						"heure_ete",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (20, _tcOf_members0);
					_members0[18] = new StructMember(
						"tarif_config",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (20, _tcOf_members0);
					_members0[19] = new StructMember(
						"tarif_regle",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (6, _tcOf_members0);
					_members0[20] = new StructMember(
						"cp_id",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (8, _tcOf_members0);
					_members0[21] = new StructMember(
						"numSam",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[22] = new StructMember(
						"cks_appli",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (4, _tcOf_members0);
					_members0[23] = new StructMember(
						"mapping_sam",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (13, _tcOf_members0);
					_members0[24] = new StructMember(
						"ver_osCad",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (9, _tcOf_members0);
					_members0[25] = new StructMember(
						"name_appCad",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (13, _tcOf_members0);
					_members0[26] = new StructMember(
						"ver_appCad",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
					_members0[27] = new StructMember(
						"cks_appCad",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (9, _tcOf_members0);
					_members0[28] = new StructMember(
						"ver_osEvt",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (9, _tcOf_members0);
					_members0[29] = new StructMember(
						"ver_osScreen",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (9, _tcOf_members0);
					_members0[30] = new StructMember(
						"ver_osKeyb",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (9, _tcOf_members0);
					_members0[31] = new StructMember(
						"ver_osFPGA",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc (9, _tcOf_members0);
					_members0[32] = new StructMember(
						"ver_vLock",
						_tcOf_members0,
						null);
					// The struct TypeCode is stored before __active is cleared, so any later call
					// finds the cache set and skips the build.
					__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Identite_tHelper.id (),"Identite_t",_members0);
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
	 * Allocates a new Identite_t and fills each field in the declared order, allocating every
	 * array at its fixed IDL size. For example, version_logiciel always becomes a new char[16]
	 * filled by 16 read_char calls, whatever the sender intended.
	 */
	public static Identite_t read (InputStream istream)
	{
		Identite_t value = new Identite_t ();
		value.machine_num = istream.read_long ();
		value.cp_num = istream.read_long ();
		// The AnsiTime_t dates are read as raw 32-bit longs, with no conversion to any Java time
		// type.
		value.transfert_date = istream.read_long ();
		value.full_reset_ram_date = istream.read_long ();
		value.version_bdd = new char [4];
		for (int i4=0; i4<4; i4++)
		{
			value.version_bdd[i4] = istream.read_char();
		}
		value.version_logiciel = new char [16];
		for (int i5=0; i5<16; i5++)
		{
			value.version_logiciel[i5] = istream.read_char();
		}
		value.supply_type = istream.read_octet ();
		value.date_last_prog_site = istream.read_long ();
		value.date_last_transaction = istream.read_long ();
		value.bitmap_general = new byte [4];
		for (int i6=0; i6<4; i6++)
		{
			value.bitmap_general[i6] = istream.read_octet ();
		}
		// Each of the 14 elements is decoded by CanalPiece_tHelper.read, which consumes that
		// element's own bytes before the next element starts.
		value.canal_piece = new com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_t [14];
		for (int i7=0; i7<14; i7++)
		{
			value.canal_piece[i7] = com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_tHelper.read (istream);
		}
		value.canal_billet = new com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_t [14];
		for (int i8=0; i8<14; i8++)
		{
			value.canal_billet[i8] = com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_tHelper.read (istream);
		}
		value.type_carte = new com.lordevik.tt.cmmtool.data.idl.SAO.CardType_t [8];
		for (int i9=0; i9<8; i9++)
		{
			value.type_carte[i9] = com.lordevik.tt.cmmtool.data.idl.SAO.CardType_tHelper.read (istream);
		}
		// identif_ville is the only short in the struct. It sits between the card-type array and
		// the octets, and that position must stay the same in write().
		value.identif_ville = istream.read_short ();
		value.state = istream.read_octet ();
		value.mode = istream.read_octet ();
		value.date_last_prog_auto = istream.read_long ();
		value.heure_ete = istream.read_octet ();
		value.tarif_config = new char [20];
		for (int i10=0; i10<20; i10++)
		{
			value.tarif_config[i10] = istream.read_char();
		}
		value.tarif_regle = new char [20];
		for (int i11=0; i11<20; i11++)
		{
			value.tarif_regle[i11] = istream.read_char();
		}
		value.cp_id = new byte [6];
		for (int i12=0; i12<6; i12++)
		{
			value.cp_id[i12] = istream.read_octet ();
		}
		value.numSam = new byte [8];
		for (int i13=0; i13<8; i13++)
		{
			value.numSam[i13] = istream.read_octet ();
		}
		// read_ushort returns a Java short, so an unsigned checksum above 32767 shows up negative.
		// For example, 40000 arrives as -25536.
		value.cks_appli = istream.read_ushort ();
		value.mapping_sam = new char [4];
		for (int i14=0; i14<4; i14++)
		{
			value.mapping_sam[i14] = istream.read_char();
		}
		value.ver_osCad = new char [13];
		for (int i15=0; i15<13; i15++)
		{
			value.ver_osCad[i15] = istream.read_char();
		}
		value.name_appCad = new char [9];
		for (int i16=0; i16<9; i16++)
		{
			value.name_appCad[i16] = istream.read_char();
		}
		value.ver_appCad = new char [13];
		for (int i17=0; i17<13; i17++)
		{
			value.ver_appCad[i17] = istream.read_char();
		}
		// Like cks_appli, this unsigned 16-bit value lands in a signed Java short.
		value.cks_appCad = istream.read_ushort ();
		value.ver_osEvt = new char [9];
		for (int i18=0; i18<9; i18++)
		{
			value.ver_osEvt[i18] = istream.read_char();
		}
		value.ver_osScreen = new char [9];
		for (int i19 = 0; i19<9; i19++)
		{
			value.ver_osScreen[i19] = istream.read_char();
		}
		value.ver_osKeyb = new char [9];
		for (int i20 = 0; i20<9; i20++)
		{
			value.ver_osKeyb[i20] = istream.read_char();
		}
		value.ver_osFPGA = new char [9];
		for (int i21 = 0; i21<9; i21++)
		{
			value.ver_osFPGA[i21] = istream.read_char();
		}
		value.ver_vLock = new char [9];
		for (int i22 = 0; i22<9; i22++)
		{
			// ver_vLock is the last field, so the stream is left positioned just past this struct
			// for whatever follows.
			value.ver_vLock[i22] = istream.read_char();
		}
		return value;
	}

	/**
	 * Writes the fields in the same order read() expects. Each array's length is checked against
	 * its IDL size just before that array is written, and a null array fails with a
	 * NullPointerException at the length check. Because of this, a failed check leaves the earlier
	 * fields already in the stream.
	 */
	public static void write (OutputStream ostream, Identite_t value)
	{
		ostream.write_long (value.machine_num);
		ostream.write_long (value.cp_num);
		ostream.write_long (value.transfert_date);
		ostream.write_long (value.full_reset_ram_date);
		// A mismatch throws MARSHAL with minor code 0 and COMPLETED_MAYBE. For example, a 3-char
		// version_bdd fails after the four longs (16 bytes) have been written.
		if (value.version_bdd.length != 4)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i23=0; i23<4; i23++)
		{
			ostream.write_char (value.version_bdd[i23]);
		}
		if (value.version_logiciel.length != 16)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i24=0; i24<16; i24++)
		{
			ostream.write_char (value.version_logiciel[i24]);
		}
		// supply_type goes out as a single octet between the two char arrays and the next dates,
		// which mirrors read().
		ostream.write_octet (value.supply_type);
		ostream.write_long (value.date_last_prog_site);
		ostream.write_long (value.date_last_transaction);
		if (value.bitmap_general.length != 4)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i25=0; i25<4; i25++)
		{
			ostream.write_octet (value.bitmap_general[i25]);
		}
		// Elements are not null-checked here; each one is passed to CanalPiece_tHelper.write
		// as-is.
		if (value.canal_piece.length != 14)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i26 = 0; i26<14; i26++)
		{
			com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_tHelper.write (ostream,value.canal_piece[i26]);
		}
		if (value.canal_billet.length != 14)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i27 = 0; i27<14; i27++)
		{
			com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_tHelper.write (ostream,value.canal_billet[i27]);
		}
		// type_carte must hold exactly 8 CardType_t entries, matching the array size given in
		// type().
		if (value.type_carte.length != 8) 
		{
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		for (int i28 = 0; i28<8; i28++) 
		{
			com.lordevik.tt.cmmtool.data.idl.SAO.CardType_tHelper.write (ostream,value.type_carte[i28]);
		}
		// These scalars (short, two octets, date long, octet) must stay in this exact order to
		// match read() and the member indexes 13 to 17 in type().
		ostream.write_short (value.identif_ville);
		ostream.write_octet (value.state);
		ostream.write_octet (value.mode);
		ostream.write_long (value.date_last_prog_auto);
		ostream.write_octet (value.heure_ete);
		if (value.tarif_config.length != 20)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i29 = 0; i29<20; i29++) 
		{
			ostream.write_char (value.tarif_config[i29]);
		}
		if (value.tarif_regle.length != 20)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i30 = 0; i30<20; i30++) 
		{
			ostream.write_char (value.tarif_regle[i30]);
		}
		// cp_id and numSam are raw octet arrays of 6 and 8 bytes, written byte by byte with no
		// encoding.
		if (value.cp_id.length != 6)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i31 = 0; i31<6; i31++) 
		{
			ostream.write_octet (value.cp_id[i31]);
		}
		if (value.numSam.length != 8)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i32 = 0; i32<8; i32++) 
		{
			ostream.write_octet (value.numSam[i32]);
		}
		// write_ushort takes the Java short bit pattern unchanged, so a negative value written
		// here comes back as the same short from read().
		ostream.write_ushort (value.cks_appli);
		if (value.mapping_sam.length != 4)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i33 = 0; i33<4; i33++) 
		{
			ostream.write_char (value.mapping_sam[i33]);
		}
		// Char arrays are sent one write_char at a time. Each element must fit the stream's char
		// encoding; unlike the lengths, that is not checked here.
		if (value.ver_osCad.length != 13)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i34 = 0; i34<13; i34++) 
		{
			ostream.write_char (value.ver_osCad[i34]);
		}
		if (value.name_appCad.length != 9)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i35 = 0; i35<9; i35++) 
		{
			ostream.write_char (value.name_appCad[i35]);
		}
		if (value.ver_appCad.length != 13)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i36 = 0; i36<13; i36++) 
		{
			ostream.write_char (value.ver_appCad[i36]);
		}
		ostream.write_ushort (value.cks_appCad);
		if (value.ver_osEvt.length != 9)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i37 = 0; i37<9; i37++) 
		{
			ostream.write_char (value.ver_osEvt[i37]);
		}
		if (value.ver_osScreen.length != 9)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i38 = 0; i38<9; i38++) 
		{
			ostream.write_char (value.ver_osScreen[i38]);
		}
		if (value.ver_osKeyb.length != 9)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i39 = 0; i39<9; i39++) 
		{
			ostream.write_char (value.ver_osKeyb[i39]);
		}
		if (value.ver_osFPGA.length != 9)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i40 = 0; i40<9; i40++) 
		{
			ostream.write_char (value.ver_osFPGA[i40]);
		}
		// This is the final length check. If it passes, the whole struct has been written.
		if (value.ver_vLock.length != 9)
			throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		for (int i41 = 0; i41<9; i41++) 
		{
			ostream.write_char (value.ver_vLock[i41]);
		}
	}

}
