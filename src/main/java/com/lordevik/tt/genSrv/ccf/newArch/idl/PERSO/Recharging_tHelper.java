/*
 * Converts Recharging_t values to and from CORBA streams and Any values, and builds the matching
 * struct TypeCode. read and write walk the eight fields in the same order as the TypeCode members,
 * and both ends rely on that order to agree on the wire layout. insert and extract route through
 * write and read. type() builds the TypeCode once and caches it in static state shared by all
 * callers. The three arrays are fixed at five elements on the wire.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;



public abstract class Recharging_tHelper
{
  /**
   * Repository ID that names this struct in the TypeCode; it is also returned by id().
   */
  private static String  _id = "IDL:PERSO/Recharging_t:1.0";

  /**
   * Writes the value into a fresh stream from the Any, then has the Any read it back with this
   * TypeCode, so the Any ends up holding its own marshalled data plus the type.
   */
  public static void insert (org.omg.CORBA.Any a, Recharging_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads straight from the Any's stream without comparing its TypeCode to type(), so the Any must
   * already contain a Recharging_t.
   */
  public static Recharging_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode; stays null until the first type() call finishes building it.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the members, so that re-entrant calls can be detected.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        // Checked again under the lock so that only the first caller builds the TypeCode.
        if (__typeCode == null)
        {
          // A call that re-enters while the members are being built gets a recursive placeholder
          // for _id instead of starting a second build.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [8];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[0] = new org.omg.CORBA.StructMember (
            "rech_aut",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[1] = new org.omg.CORBA.StructMember (
            "rech_car",
            _tcOf_members0,
            null);
          // IDL unsigned long maps to Java int; the array TypeCode fixes the length at 5, matching
          // the count hard-coded in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "amount_max_rech",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[3] = new org.omg.CORBA.StructMember (
            "tick_rech",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[4] = new org.omg.CORBA.StructMember (
            "P1_Recharging_With_Limitation",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[5] = new org.omg.CORBA.StructMember (
            "encode_p1_rec_lim",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "somme_max_rechargement",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "period_rechargement",
            _tcOf_members0,
            null);
          // Creates the struct TypeCode with the eight members in the same order that read and
          // write use.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Recharging_tHelper.id (), "Recharging_t", _members0);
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
   * Always allocates new arrays of length 5 and fills every field in wire order.
   */
  public static Recharging_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Recharging_t value = new Recharging_t ();
    value.rech_aut = istream.read_boolean ();
    value.rech_car = istream.read_octet ();
    value.amount_max_rech = new int[5];
    for (int _i0 = 0; _i0 < 5; ++_i0) {
		value.amount_max_rech[_i0] = istream.read_ulong ();
	}
    value.tick_rech = istream.read_boolean ();
    value.P1_Recharging_With_Limitation = istream.read_boolean ();
    value.encode_p1_rec_lim = istream.read_boolean ();
    value.somme_max_rechargement = new int[5];
    for (int _i0 = 0; _i0 < 5; ++_i0) {
		value.somme_max_rechargement[_i0] = istream.read_ulong ();
	}
    value.period_rechargement = new byte[5];
    for (int _i0 = 0; _i0 < 5; ++_i0) {
		value.period_rechargement[_i0] = istream.read_octet ();
	}
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Recharging_t value)
  {
    ostream.write_boolean (value.rech_aut);
    ostream.write_octet (value.rech_car);
    // Any length other than 5 raises MARSHAL with minor code 0 and COMPLETED_MAYBE, after the
    // boolean and byte before it are already on the stream. A null array makes this length check
    // throw NullPointerException.
    if (value.amount_max_rech.length != 5) {
		throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}
    for (int _i0 = 0; _i0 < 5; ++_i0) {
		ostream.write_ulong (value.amount_max_rech[_i0]);
	}
    ostream.write_boolean (value.tick_rech);
    ostream.write_boolean (value.P1_Recharging_With_Limitation);
    ostream.write_boolean (value.encode_p1_rec_lim);
    if (value.somme_max_rechargement.length != 5) {
		throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}
    for (int _i0 = 0; _i0 < 5; ++_i0) {
		ostream.write_ulong (value.somme_max_rechargement[_i0]);
	}
    if (value.period_rechargement.length != 5) {
		throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}
    for (int _i0 = 0; _i0 < 5; ++_i0) {
		ostream.write_octet (value.period_rechargement[_i0]);
	}
  }

}
