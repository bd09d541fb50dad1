/*
 * Converts ColCardSeq_t values to and from CORBA streams and Any containers, and builds their
 * struct TypeCode. The wire order is fullResetRamDate as a 32-bit long, then a count and each
 * ColCard_t through ColCard_tHelper, then currency as one octet. read and write must keep that
 * order in step. The TypeCode is cached in static state on the first call to type().
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

abstract public class ColCardSeq_tHelper {
  private static String  _id = "IDL:finance/ColCardSeq_t:1.0";

  /**
   * Encodes into a scratch stream from the Any, then reloads those bytes into the Any under this
   * struct's TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, ColCardSeq_t that) {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads from the Any's stream without checking that its TypeCode matches type().
   */
  public static ColCardSeq_t extract (org.omg.CORBA.Any a) {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the TypeCode once under the class and TypeCode.class locks. The __active flag turns a
   * reentrant call made during construction into a recursive reference.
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
          // tk_long is a 32-bit signed integer, which matches the Java int field.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[0] = new org.omg.CORBA.StructMember (
            "fullResetRamDate",
            _tcOf_members0,
            null);
          _tcOf_members0 = ColCard_tHelper.type ();
          // Bound 0 marks an unbounded sequence of ColCard_t.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc ( 0, _tcOf_members0 );
          _members0[1] = new org.omg.CORBA.StructMember (
            "colCardSeq",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _members0[2] = new org.omg.CORBA.StructMember (
            "currency",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (
            ColCardSeq_tHelper.id (),
            "ColCardSeq_t",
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

  public static ColCardSeq_t read (org.omg.CORBA.portable.InputStream $is) {
    ColCardSeq_t value = new ColCardSeq_t ();
    value.fullResetRamDate = $is.read_long ();
    // A negative count read here makes the array allocation throw NegativeArraySizeException.
    int _len0 = $is.read_long ();
    value.colCardSeq = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCard_t[_len0];
    for (int _o0 = 0;_o0 < value.colCardSeq.length; ++_o0) {
      value.colCardSeq[_o0] = ColCard_tHelper.read ($is);
    }
    // currency comes after the whole sequence, so it can only be read once every card has been
    // decoded.
    value.currency = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ColCardSeq_t value) {
    $os.write_long (value.fullResetRamDate);
    // Example: a value holding three cards writes date, the long 3, three ColCard_t encodings and
    // then one currency octet.
    $os.write_long (value.colCardSeq.length);
    for (int _i0 = 0;_i0 < value.colCardSeq.length; ++_i0) {
      ColCard_tHelper.write ($os, value.colCardSeq[_i0]);
    }
    $os.write_octet (value.currency);
  }
}
