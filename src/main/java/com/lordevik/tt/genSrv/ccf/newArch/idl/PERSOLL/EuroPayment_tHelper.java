/*
 * Converts EuroPayment_t to and from CORBA streams and Any values, and describes its layout as a
 * struct TypeCode under the repository id held in _id. write sends the twelve fields in
 * declaration order, and each array is preceded by its length as a long. read must consume them in
 * exactly that order. insert goes through write and then reloads the Any from the bytes it wrote,
 * while extract goes through read. type builds the TypeCode once and caches it, and it takes the
 * element type of the conversion sequence from STRUCT_DEVISEHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

abstract public class EuroPayment_tHelper
{
  private static String  _id = "IDL:PERSOLL/EuroPayment_t:1.0";

  public static void insert (org.omg.CORBA.Any a, EuroPayment_t that)
  {
    // The struct is marshalled into an output stream created by the Any itself. The Any's value is
    // then loaded from those bytes together with this TypeCode, so the Any holds the marshalled
    // form and not the object reference.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static EuroPayment_t extract (org.omg.CORBA.Any a)
  {
    // Reads the fields from the Any's input stream in the order that write produced them.
    return read (a.create_input_stream ());
  }

  /**
   * Cached struct TypeCode, built on the first call to type and shared by every later call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set to true while the TypeCode is being built. If type is re-entered during construction, it
   * returns a recursive TypeCode instead of building again without end.
   */
  private static boolean __active = false;
  /**
   * The method-level lock and the inner lock on TypeCode.class, together with the repeated null
   * check, ensure the TypeCode is built only once.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // A re-entrant call on the building thread gets a recursive TypeCode that refers back to
          // _id.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc ( _id );
          }
          __active = true;
          // The twelve members must appear in the same order as the fields in read and write.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [12];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[0] = new org.omg.CORBA.StructMember (
            "euro",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[1] = new org.omg.CORBA.StructMember (
            "paiement_fiduc",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[2] = new org.omg.CORBA.StructMember (
            "currency_button_valid",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[3] = new org.omg.CORBA.StructMember (
            "currency_default",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[4] = new org.omg.CORBA.StructMember (
            "prt_symb_euro",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[5] = new org.omg.CORBA.StructMember (
            "double_tarif",
            _tcOf_members0,
            null);
          // A CORBA long is 32 bits, which matches the Java int fields read and written with
          // read_long and write_long.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[6] = new org.omg.CORBA.StructMember (
            "date_bascul_euro",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[7] = new org.omg.CORBA.StructMember (
            "refus_monnaie_locale",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[8] = new org.omg.CORBA.StructMember (
            "accept_monnaie_euro",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.STRUCT_DEVISEHelper.type ();
          // A bound of 0 makes this an unbounded sequence, which matches the length prefix that
          // write emits.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[9] = new org.omg.CORBA.StructMember (
            "taux_conversion",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[10] = new org.omg.CORBA.StructMember (
            "currency_list",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[11] = new org.omg.CORBA.StructMember (
            "date_bascul_bdd_euro",
            _tcOf_members0,
            null);
          // The struct TypeCode is registered under the id from id() and the name EuroPayment_t.
          // Clearing __active afterwards allows later calls to take the cached path.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (EuroPayment_tHelper.id (), "EuroPayment_t", _members0);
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
   * Starts from a default-constructed struct and overwrites every field, allocating each array
   * with the length read from the stream.
   */
  public static EuroPayment_t read (org.omg.CORBA.portable.InputStream istream)
  {
    EuroPayment_t value = new EuroPayment_t ();
    value.euro = istream.read_boolean ();
    value.paiement_fiduc = istream.read_octet ();
    value.currency_button_valid = istream.read_boolean ();
    value.currency_default = istream.read_boolean ();
    value.prt_symb_euro = istream.read_boolean ();
    value.double_tarif = istream.read_boolean ();
    value.date_bascul_euro = istream.read_long ();
    value.refus_monnaie_locale = istream.read_long ();
    value.accept_monnaie_euro = istream.read_long ();
    // The length prefix written by write sets the array size. For example, a prefix of 3 leads to
    // three STRUCT_DEVISE reads through STRUCT_DEVISEHelper.
    int len0 = istream.read_long ();
    value.taux_conversion = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.STRUCT_DEVISE[len0];
    for (int i=0; i<value.taux_conversion.length;++i) {
      value.taux_conversion[i] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.STRUCT_DEVISEHelper.read (istream);
    }
    // The same length-prefix scheme applies here, followed by one octet per element.
    int len1 = istream.read_long ();
    value.currency_list = new byte[len1];
    for (int i=0; i<value.currency_list.length;++i) {
      value.currency_list[i] = istream.read_octet ();
    }
    value.date_bascul_bdd_euro = istream.read_long ();
    return value;
  }

  /**
   * Field order must mirror read exactly. Both arrays must be non-null, because their lengths are
   * written before their elements.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, EuroPayment_t value)
  {
    ostream.write_boolean (value.euro);
    ostream.write_octet (value.paiement_fiduc);
    ostream.write_boolean (value.currency_button_valid);
    ostream.write_boolean (value.currency_default);
    ostream.write_boolean (value.prt_symb_euro);
    ostream.write_boolean (value.double_tarif);
    ostream.write_long (value.date_bascul_euro);
    ostream.write_long (value.refus_monnaie_locale);
    ostream.write_long (value.accept_monnaie_euro);
    // Writes the element count first so that read can size the array before reading the elements.
    ostream.write_long (value.taux_conversion.length);
    for (int i=0; i<value.taux_conversion.length;++i) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.STRUCT_DEVISEHelper.write (ostream, value.taux_conversion[i]);
    }
    ostream.write_long (value.currency_list.length);
    for (int i=0; i<value.currency_list.length;++i) {
      ostream.write_octet (value.currency_list[i]);
    }
    ostream.write_long (value.date_bascul_bdd_euro);
  }

}
