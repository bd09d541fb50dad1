/*
 * Converts ColCard_t values to and from CORBA streams and Any containers, and builds their struct
 * TypeCode. cardType goes first through CardType_tHelper, followed by a 32-bit count and each
 * ColCardElem_t through ColCardElem_tHelper. ColCardSeq_tHelper calls read and write for each card
 * in its sequence, and type() caches its TypeCode in static fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class ColCard_tHelper {
  private static String  _id = "IDL:finance/ColCard_t:1.0";

  /**
   * Encodes into a scratch stream from the Any, then reloads those bytes into the Any under this
   * struct's TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, ColCard_t that) {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads from the Any's stream without checking its TypeCode.
   */
  public static ColCard_t extract (org.omg.CORBA.Any a) {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the TypeCode once under both locks, and uses __active to return a recursive reference
   * if it is re-entered during construction.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // The nested CardType_tHelper.type() call runs while this helper's locks are held.
          _tcOf_members0 = CardType_tHelper.type ();
          _members0[0] = new org.omg.CORBA.StructMember (
            "cardType",
            _tcOf_members0,
            null);
          _tcOf_members0 = ColCardElem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc ( 0, _tcOf_members0 );
          _members0[1] = new org.omg.CORBA.StructMember (
            "colCardElemSeq",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (
            ColCard_tHelper.id (),
            "ColCard_t",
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

  public static ColCard_t read (org.omg.CORBA.portable.InputStream $is) {
    ColCard_t value = new ColCard_t ();
    value.cardType = CardType_tHelper.read ($is);
    // A negative 32-bit count makes the array allocation throw NegativeArraySizeException.
    int _len0 = $is.read_long ();
    value.colCardElemSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardElem_t[_len0];
    for (int _o0 = 0;_o0 < value.colCardElemSeq.length; ++_o0) {
      value.colCardElemSeq[_o0] = ColCardElem_tHelper.read ($is);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ColCard_t value) {
    CardType_tHelper.write ($os, value.cardType);
    // Example: three elements give the cardType encoding, the long 3, and then three ColCardElem_t
    // encodings.
    $os.write_long (value.colCardElemSeq.length);
    for (int _i0 = 0;_i0 < value.colCardElemSeq.length; ++_i0) {
      ColCardElem_tHelper.write ($os, value.colCardElemSeq[_i0]);
    }
  }
}
