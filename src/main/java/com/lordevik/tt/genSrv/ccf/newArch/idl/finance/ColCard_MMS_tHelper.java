/*
 * Converts ColCard_MMS_t values to and from CORBA streams and Any containers, and builds their
 * struct TypeCode. The wire order is cardNb as one octet, then a 32-bit count with each
 * ColCardElem_t through ColCardElem_tHelper, then exactly 8 octets of colCardSeqSign with no
 * prefix. ColCardSeq_MMS_tHelper calls read and write for every element of its sequence, and
 * type() caches the TypeCode statically after the first build.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class ColCard_MMS_tHelper {
  private static String  _id = "IDL:finance/ColCard_MMS_t:1.0";

  /**
   * Writes the value into a scratch stream from the Any, then loads those bytes back into the Any
   * with this struct's TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, ColCard_MMS_t that) {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes from the Any's stream with no check of the Any's TypeCode.
   */
  public static ColCard_MMS_t extract (org.omg.CORBA.Any a) {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the TypeCode once under both locks. While __active is set, a reentrant call returns a
   * recursive reference rather than starting another build.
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
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[0] = new org.omg.CORBA.StructMember (
            "cardNb",
            _tcOf_members0,
            null);
          _tcOf_members0 = ColCardElem_tHelper.type ();
          // Bound 0 means colCardElemSeq is unbounded and carries its own count.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc ( 0, _tcOf_members0 );
          _members0[1] = new org.omg.CORBA.StructMember (
            "colCardElemSeq",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          // An array of 8 octets, so the sign length is fixed by the type and never sent.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc ( 8, _tcOf_members0 );
          _members0[2] = new org.omg.CORBA.StructMember (
            "colCardSeqSign",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (
            ColCard_MMS_tHelper.id (),
            "ColCard_MMS_t",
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

  public static ColCard_MMS_t read (org.omg.CORBA.portable.InputStream $is) {
    ColCard_MMS_t value = new ColCard_MMS_t ();
    value.cardNb = $is.read_octet ();
    // The signed 32-bit count sizes the array directly, and a negative value throws
    // NegativeArraySizeException.
    int _len0 = $is.read_long ();
    value.colCardElemSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardElem_t[_len0];
    for (int _o0 = 0;_o0 < value.colCardElemSeq.length; ++_o0) {
      value.colCardElemSeq[_o0] = ColCardElem_tHelper.read ($is);
    }
    // The sign always takes exactly 8 octets after the elements, matching the fixed array in the
    // TypeCode.
    value.colCardSeqSign = new byte[8];
    for (int _o1 = 0;_o1 < 8; ++_o1) {
      value.colCardSeqSign[_o1] = $is.read_octet ();
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ColCard_MMS_t value) {
    $os.write_octet (value.cardNb);
    // Example: two elements give the octet cardNb, the long 2, the two element encodings, and then
    // 8 sign octets.
    $os.write_long (value.colCardElemSeq.length);
    for (int _i0 = 0;_i0 < value.colCardElemSeq.length; ++_i0) {
      ColCardElem_tHelper.write ($os, value.colCardElemSeq[_i0]);
    }
    // The elements are already on the stream when this check fails, so MARSHAL leaves partial
    // output behind.
    if (value.colCardSeqSign.length != 8) {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE );
    }
    for (int _i1 = 0;_i1 < 8; ++_i1) {
      $os.write_octet (value.colCardSeqSign[_i1]);
    }
  }
}
