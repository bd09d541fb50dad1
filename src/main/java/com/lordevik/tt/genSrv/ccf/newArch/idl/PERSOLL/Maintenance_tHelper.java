/*
 * Converts Maintenance_t to and from CORBA streams and Any values, and builds the struct's
 * TypeCode once on demand. write emits the 26 fields in one fixed order, read consumes them in
 * that same order, and type() describes them in that order too, so all three must change together
 * or peers will decode misaligned data. insert and extract carry an instance inside an Any by
 * passing it through write and read. The TypeCode is cached in static state that is shared by
 * every caller.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

/**
 *	Generated from IDL definition of struct "Maintenance_t"
 */

public abstract class Maintenance_tHelper
{
	/**
	 * Repository id of the struct; type() uses it both for the finished struct TypeCode and for
	 * the recursive placeholder.
	 */
	private static String  _id = "IDL:PERSOLL/Maintenance_t:1.0";

	public static void insert (org.omg.CORBA.Any any, com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_t s)
	{
		// Encodes the struct into a fresh stream from the Any, then read_value loads those encoded
		// bytes back into the Any together with the struct TypeCode, so the Any ends up holding
		// the marshalled form rather than the Java object.
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out,s);
		any.read_value (out.create_input_stream (), type ());
	}

	public static com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_t extract (
		final org.omg.CORBA.Any any)
	{
		// Decodes from the Any's own input stream with the same field order that insert wrote.
		return read (any.create_input_stream ());
	}

	/**
	 * Cached TypeCode, null until the first call to type() finishes building it.
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	/**
	 * True only while type() is building the TypeCode, so a nested call during the build can be
	 * detected.
	 */
	private static boolean _active = false;
	/**
	 *	Return the struct TypeCode
	 *	@return a TypeCode
	 */

	public synchronized static org.omg.CORBA.TypeCode type ()
	{
		// After the first successful build this check returns the cached TypeCode; the whole
		// method also holds the class lock, and the inner block additionally locks on
		// TypeCode.class.
		if (_type == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (_type == null)
				{
					// A call that re-enters while the build is still in progress gets a recursive
					// TypeCode that refers to the struct by _id instead of recursing again.
					if (_active) 
					{
						return org.omg.CORBA.ORB.init(). create_recursive_tc ( _id );
					}
					_active = true;
					// One StructMember for each of the 26 fields, in the same order as read and
					// write; each TypeCode kind follows the Java type: long for int, octet for
					// byte, short for short, and ulong for the two card-insertion counts.
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [26];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
					_members0[0] = new org.omg.CORBA.StructMember ("coeff_acc", _tcOf_members0, null);

					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
					_members0[1] = new org.omg.CORBA.StructMember ("coeff_batt", _tcOf_members0, null);

					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[2] = new org.omg.CORBA.StructMember ("inf_ac_accu_thr", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[3] = new org.omg.CORBA.StructMember ("sup_ac_accu_thr", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[4] = new org.omg.CORBA.StructMember ("inf_batt_accu_thr", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[5] = new org.omg.CORBA.StructMember ("sup_batt_accu_thr", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[6] = new org.omg.CORBA.StructMember ("inf_batt_thr", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[7] = new org.omg.CORBA.StructMember ("sup_batt_thr", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[8] = new org.omg.CORBA.StructMember ("inf_ld_accu_thr", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[9] = new org.omg.CORBA.StructMember ("sup_ld_accu_thr", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[10] = new org.omg.CORBA.StructMember ("inf_ul_accu_thr", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[11] = new org.omg.CORBA.StructMember ("sup_ul_accu_thr", _tcOf_members0, null);

					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[12] = new org.omg.CORBA.StructMember ("working_day", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[13] = new org.omg.CORBA.StructMember ("working_inf_hour", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[14] = new org.omg.CORBA.StructMember ("working_sup_hour", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
					_members0[15] = new org.omg.CORBA.StructMember ("nb_event_tick", _tcOf_members0, null);

					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[16] = new org.omg.CORBA.StructMember ("prtbd_filtre_y", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[17] = new org.omg.CORBA.StructMember ("prtbd_filtre_z", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[18] = new org.omg.CORBA.StructMember ("tickres_upd", _tcOf_members0, null);

					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[19] = new org.omg.CORBA.StructMember ("light_enable", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[20] = new org.omg.CORBA.StructMember ("kb_repeat", _tcOf_members0, null);

					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[21] = new org.omg.CORBA.StructMember ("BackLight_Level", _tcOf_members0, null);

					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
					_members0[22] = new org.omg.CORBA.StructMember ("NewRollTickNb", _tcOf_members0, null);

					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
					_members0[23] = new org.omg.CORBA.StructMember ("screen_alive_forced", _tcOf_members0, null);

					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
					_members0[24] = new org.omg.CORBA.StructMember ("m900_max_card_insertion_nb", _tcOf_members0, null);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
					_members0[25] = new org.omg.CORBA.StructMember ("mr40_max_card_insertion_nb", _tcOf_members0, null);

					// The struct TypeCode is named Maintenance_t and carries the repository id;
					// _active is then cleared so that later re-entries are treated as normal
					// calls.
					_type = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_tHelper.id (), "Maintenance_t", _members0);
					_active = false;
				}
			}
		}
		return _type;
	}

	/**
	 *	Return the IR id associated with this Helper
	 *	@return _id field
	 */

	public static String id ()
	{
		return _id;
	}

	/**
	 *	Extract a Maintenance_t from a stream
	 *	@param istream a stream to read data
	 *	@return newly created Maintenance_t
	 */

	public static com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_t read (final org.omg.CORBA.portable.InputStream istream)
	{
		// Starts from the all-zero default instance and overwrites each field in the order write
		// emits them; octets take one byte, shorts two and longs four. The stream applies CDR
		// alignment, so any change in order or type shifts every later offset.
		com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_t new_one = new com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_t ();

		new_one.coeff_acc = istream.read_long ();

		new_one.coeff_batt = istream.read_long ();

		new_one.inf_ac_accu_thr = istream.read_octet ();
		new_one.sup_ac_accu_thr = istream.read_octet ();
		new_one.inf_batt_accu_thr = istream.read_octet ();
		new_one.sup_batt_accu_thr = istream.read_octet ();
		new_one.inf_batt_thr = istream.read_octet ();
		new_one.sup_batt_thr = istream.read_octet ();
		new_one.inf_ld_accu_thr = istream.read_octet ();
		new_one.sup_ld_accu_thr = istream.read_octet ();
		new_one.inf_ul_accu_thr = istream.read_octet ();
		new_one.sup_ul_accu_thr = istream.read_octet ();

		new_one.working_day = istream.read_octet ();
		new_one.working_inf_hour = istream.read_octet ();
		new_one.working_sup_hour = istream.read_octet ();
		new_one.nb_event_tick = istream.read_short ();

		new_one.prtbd_filtre_y = istream.read_octet ();
		new_one.prtbd_filtre_z = istream.read_octet ();
		new_one.tickres_upd = istream.read_octet ();

		new_one.light_enable = istream.read_octet ();
		new_one.kb_repeat = istream.read_octet ();

		new_one.BackLight_Level = istream.read_octet ();

		new_one.NewRollTickNb = istream.read_short ();

		new_one.screen_alive_forced = istream.read_octet ();

		// read_ulong returns the 32 unsigned bits in a signed int, so counts above 2147483647 come
		// back negative.
		new_one.m900_max_card_insertion_nb = istream.read_ulong ();
		new_one.mr40_max_card_insertion_nb = istream.read_ulong ();
		return new_one;
	}

	/**
	 *	Write a Maintenance_t into a stream
	 *	@param ostream the stream
	 *	@param value Maintenance_t to be written on stream
	 */

	public static void write (final org.omg.CORBA.portable.OutputStream ostream, final com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Maintenance_t value)
	{
		// value must be non-null, since the first field access would throw NullPointerException.
		// Under CDR alignment, starting from an offset that is a multiple of 4, the fields sit at
		// 0 and 4 (longs), 8 to 20 (octets), 22 (short, after one pad byte), 24 to 29 (octets), 30
		// (short), 32 (octet), and 36 and 40 (ulongs, after three pad bytes), 44 bytes in all.
		ostream.write_long (value.coeff_acc);
		ostream.write_long (value.coeff_batt);

		ostream.write_octet (value.inf_ac_accu_thr);
		ostream.write_octet (value.sup_ac_accu_thr);
		ostream.write_octet (value.inf_batt_accu_thr);
		ostream.write_octet (value.sup_batt_accu_thr);
		ostream.write_octet (value.inf_batt_thr);
		ostream.write_octet (value.sup_batt_thr);
		ostream.write_octet (value.inf_ld_accu_thr);
		ostream.write_octet (value.sup_ld_accu_thr);
		ostream.write_octet (value.inf_ul_accu_thr);
		ostream.write_octet (value.sup_ul_accu_thr);

		ostream.write_octet (value.working_day);
		ostream.write_octet (value.working_inf_hour);
		ostream.write_octet (value.working_sup_hour);
		ostream.write_short (value.nb_event_tick);

		ostream.write_octet (value.prtbd_filtre_y);
		ostream.write_octet (value.prtbd_filtre_z);
		ostream.write_octet (value.tickres_upd);

		ostream.write_octet (value.light_enable);
		ostream.write_octet (value.kb_repeat);

		ostream.write_octet (value.BackLight_Level);

		ostream.write_short (value.NewRollTickNb);

		ostream.write_octet (value.screen_alive_forced);

		ostream.write_ulong (value.m900_max_card_insertion_nb);
		ostream.write_ulong (value.mr40_max_card_insertion_nb);
	}

}
