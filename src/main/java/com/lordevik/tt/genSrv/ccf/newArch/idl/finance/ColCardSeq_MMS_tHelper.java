/*
 * Converts ColCardSeq_MMS_t values to and from CORBA streams and Any containers, and builds the
 * struct TypeCode that describes them. read and write handle the fields in one fixed order. First
 * comes identityCard through its own helper, then exactly 8 raw octets of identitySign, then a
 * 32-bit element count followed by each ColCard_MMS_t through ColCard_MMS_tHelper. insert and
 * extract wrap that same read/write pair around an Any, and type() builds its TypeCode once and
 * keeps it in static fields for later calls.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class ColCardSeq_MMS_tHelper {
  private static String  _id = "IDL:finance/ColCardSeq_MMS_t:1.0";

  /**
   * The value is encoded into a scratch stream obtained from the Any, and read_value then loads
   * those bytes back into the Any tagged with this struct's TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, ColCardSeq_MMS_t that) {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes straight from the Any's stream and does not compare the Any's TypeCode with type()
   * first.
   */
  public static ColCardSeq_MMS_t extract (org.omg.CORBA.Any a) {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * The TypeCode is built once and cached. The class lock and the TypeCode.class lock serialize
   * that construction. __active stays true while members are built, so a nested call back into
   * this method on the same thread (Java locks are reentrant) gets a recursive reference instead
   * of recursing forever.
   */
  synchronized public static org.omg.CORBA.TypeCode type () {
    if (__typeCode == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (__typeCode == null) {
          // Re-entered while building this type code: refer to it recursively
          if (__active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [3];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = ColCardIdentity_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "identityCard",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          // A fixed array of 8 octets, so identitySign goes on the wire with no length prefix.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ( 8, _tcOf_members0 );
          _members0[1] = new org.omg.CORBA.StructMember (
            "identitySign",
            _tcOf_members0,
            null);
          _tcOf_members0 = ColCard_MMS_tHelper.type ();
          // Bound 0 makes colCardSeq an unbounded sequence, encoded as a count followed by its
          // elements.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc ( 0, _tcOf_members0 );
          _members0[2] = new org.omg.CORBA.StructMember (
            "colCardSeq",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (
            ColCardSeq_MMS_tHelper.id (),
            "ColCardSeq_MMS_t",
            _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id () {
    return _id;
  }

  public static ColCardSeq_MMS_t read (org.omg.CORBA.portable.InputStream $is) {
    ColCardSeq_MMS_t value = new ColCardSeq_MMS_t ();
    value.identityCard = ColCardIdentity_tHelper.read ($is);
    value.identitySign = new byte[8];
    for (int _o0 = 0;_o0 < 8; ++_o0) {
      value.identitySign[_o0] = $is.read_octet ();
    }
    // The count is a signed 32-bit value, and a negative count makes the array allocation throw
    // NegativeArraySizeException.
    int _len1 = $is.read_long ();
    value.colCardSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCard_MMS_t[_len1];
    for (int _o1 = 0;_o1 < value.colCardSeq.length; ++_o1) {
      value.colCardSeq[_o1] = ColCard_MMS_tHelper.read ($is);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ColCardSeq_MMS_t value) {
    ColCardIdentity_tHelper.write ($os, value.identityCard);
    // identityCard has already been written when this check runs, so a wrong-length identitySign
    // leaves partial output on the stream when MARSHAL is thrown.
    if (value.identitySign.length != 8) {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE );
    }
    for (int _i0 = 0;_i0 < 8; ++_i0) {
      $os.write_octet (value.identitySign[_i0]);
    }
    // Example: two cards give the identity fields, 8 sign octets, the long 2, and then the two
    // encoded ColCard_MMS_t values.
    $os.write_long (value.colCardSeq.length);
    for (int _i1 = 0;_i1 < value.colCardSeq.length; ++_i1) {
      ColCard_MMS_tHelper.write ($os, value.colCardSeq[_i1]);
    }
  }
}
