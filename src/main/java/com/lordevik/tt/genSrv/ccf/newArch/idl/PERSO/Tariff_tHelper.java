/*
 * Converts Tariff_t values to and from CORBA streams and Any containers, and describes their
 * layout as a TypeCode. write emits the eighteen fields in declaration order, each sequence as a
 * length followed by its elements, and read consumes them in exactly that order. The two methods
 * and the member list built by type() must therefore stay aligned field for field. insert and
 * extract route through write and read, and all three tasks delegate FINELIST elements to
 * FINELISTHelper. The TypeCode is built lazily, once, and cached in a static field shared by all
 * callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;

abstract public class Tariff_tHelper
{
  /**
   * Repository id returned by id(). It is used as the struct TypeCode's id and as the key for a
   * recursive TypeCode reference.
   */
  private static String  _id = "IDL:PERSO/Tariff_t:1.0";

  /**
   * Marshals the struct into a scratch output stream obtained from the Any, then has the Any read
   * those bytes back under the struct TypeCode, so the Any ends up holding the encoded value.
   */
  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * The Any must already hold a Tariff_t, because its type is not checked before read decodes the
   * stream.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True while type() is building the member list. A re-entrant call reached during that build
   * gets a recursive TypeCode reference instead of starting another build.
   */
  private static boolean __active = false;
  /**
   * Builds the struct TypeCode on the first call, listing members in the same order and with the
   * same IDL kinds that read and write use, and returns the cached instance on later calls. The
   * synchronized method and the inner lock on TypeCode.class serialise the build.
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
            // create_recursive_tc returns a reference by repository id, which the ORB resolves
            // against the enclosing struct TypeCode.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [18];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[0] = new org.omg.CORBA.StructMember (
            "nb_parc",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[1] = new org.omg.CORBA.StructMember (
            "nb_tarif",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[2] = new org.omg.CORBA.StructMember (
            "reprise",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[3] = new org.omg.CORBA.StructMember (
            "jours_com",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[4] = new org.omg.CORBA.StructMember (
            "jours_feries",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[5] = new org.omg.CORBA.StructMember (
            "devise_tarif",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[6] = new org.omg.CORBA.StructMember (
            "devise_tarif_ISO",
            _tcOf_members0,
            null);
          // A bound of 0 makes the sequence unbounded, and its element kind, unsigned long,
          // matches the write_ulong calls in write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "def_free_time",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[8] = new org.omg.CORBA.StructMember (
            "type_debit2",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _members0[9] = new org.omg.CORBA.StructMember (
            "debit2_X",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _members0[10] = new org.omg.CORBA.StructMember (
            "debit1_X",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[11] = new org.omg.CORBA.StructMember (
            "def_aut_amount",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _members0[12] = new org.omg.CORBA.StructMember (
            "def_fine_smax",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _members0[13] = new org.omg.CORBA.StructMember (
            "def_fine_smin",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _members0[14] = new org.omg.CORBA.StructMember (
            "def_fine_sdeb",
            _tcOf_members0,
            null);
          // The element TypeCode comes from FINELISTHelper, so a change to FINELIST's layout flows
          // into this struct's TypeCode.
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.FINELISTHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[15] = new org.omg.CORBA.StructMember (
            "def_fine_list_tariff",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[16] = new org.omg.CORBA.StructMember (
            "type_keybtmax",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[17] = new org.omg.CORBA.StructMember (
            "loading_zone",
            _tcOf_members0,
            null);
          // Member order here fixes the field order described to other ORBs, and it has to match
          // the order in read and write.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_tHelper.id (),"Tariff_t",_members0);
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
   * Creates a fresh Tariff_t and fills every field from the stream in declaration order. Each
   * sequence arrives as a signed 32-bit length followed by that many elements. The arrays are
   * always allocated, so a length of zero yields an empty array rather than null.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_t read (org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_t ();
    value.nb_parc = $is.read_octet ();
    value.nb_tarif = $is.read_octet ();
    value.reprise = $is.read_boolean ();
    value.jours_com = $is.read_octet ();
    value.jours_feries = $is.read_octet ();
    value.devise_tarif = $is.read_octet ();
    value.devise_tarif_ISO = $is.read_short ();
    // The length sizes the array directly: a length of 3 means exactly three read_ulong calls
    // follow before type_debit2 is read. A negative length makes the allocation throw
    // NegativeArraySizeException.
    int _len0 = $is.read_long ();
    value.def_free_time = new int[_len0];
    for (int _o0 = 0;_o0 < value.def_free_time.length; ++_o0)
      value.def_free_time[_o0] = ((int) $is.read_ulong ());
    value.type_debit2 = $is.read_octet ();
    // read_ulong already returns a Java int holding the raw 32 bits, so the cast leaves them
    // unchanged.
    value.debit2_X = ((int) $is.read_ulong ());
    value.debit1_X = ((int) $is.read_ulong ());
    int _len1 = $is.read_long ();
    value.def_aut_amount = new int[_len1];
    for (int _o1 = 0;_o1 < value.def_aut_amount.length; ++_o1)
      value.def_aut_amount[_o1] = ((int) $is.read_ulong ());
    value.def_fine_smax = ((int) $is.read_ulong ());
    value.def_fine_smin = ((int) $is.read_ulong ());
    value.def_fine_sdeb = ((int) $is.read_ulong ());
    int _len2 = $is.read_long ();
    value.def_fine_list_tariff = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.FINELIST[_len2];
    // FINELISTHelper.read decodes each element in turn, consuming that element's bytes from the
    // same stream before the next field is read.
    for (int _o2 = 0;_o2 < value.def_fine_list_tariff.length; ++_o2)
      value.def_fine_list_tariff[_o2] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.FINELISTHelper.read ($is);
    value.type_keybtmax = $is.read_octet ();
    value.loading_zone = $is.read_boolean ();
    return value;
  }

  /**
   * Mirrors read step for step. Every array field must be non-null, because its length is written
   * first, and FINELIST elements are passed to FINELISTHelper.write as they are.
   */
  public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.Tariff_t value)
  {
    $os.write_octet (value.nb_parc);
    $os.write_octet (value.nb_tarif);
    $os.write_boolean (value.reprise);
    $os.write_octet (value.jours_com);
    $os.write_octet (value.jours_feries);
    $os.write_octet (value.devise_tarif);
    $os.write_short (value.devise_tarif_ISO);
    // The length goes out as a signed long, then each element as a ulong; for {30,60} the stream
    // receives 2, 30 and 60.
    $os.write_long (value.def_free_time.length);
    for (int _i0 = 0;_i0 < value.def_free_time.length; ++_i0)
      $os.write_ulong (value.def_free_time[_i0]);
    $os.write_octet (value.type_debit2);
    $os.write_ulong (value.debit2_X);
    $os.write_ulong (value.debit1_X);
    $os.write_long (value.def_aut_amount.length);
    for (int _i1 = 0;_i1 < value.def_aut_amount.length; ++_i1)
      $os.write_ulong (value.def_aut_amount[_i1]);
    $os.write_ulong (value.def_fine_smax);
    $os.write_ulong (value.def_fine_smin);
    $os.write_ulong (value.def_fine_sdeb);
    $os.write_long (value.def_fine_list_tariff.length);
    for (int _i2 = 0;_i2 < value.def_fine_list_tariff.length; ++_i2)
      com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.FINELISTHelper.write ($os, value.def_fine_list_tariff[_i2]);
    $os.write_octet (value.type_keybtmax);
    $os.write_boolean (value.loading_zone);
  }

}
