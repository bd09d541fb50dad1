/*
 * Marshals DbgInfoSeq_t as a struct whose single member is an unbounded sequence of DbgInfo_t. On
 * the wire this is a 32-bit element count followed by each element, encoded through
 * DbgInfo_tHelper. type() builds the struct type code once, calling DbgInfo_tHelper.type() for the
 * element type. insert and extract move values through an Any by way of write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

abstract public class DbgInfoSeq_tHelper
{
  private static String  _id = "IDL:alarm/DbgInfoSeq_t:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  // Set while the type code is being built, so a recursive reference yields a recursive type code
  private static boolean __active = false;
  /**
   * Uses the same two-lock build as the other helpers; the nested DbgInfo_tHelper.type() call runs
   * while the TypeCode.class lock is held.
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
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_tHelper.type ();
          // A bound of 0 declares the sequence unbounded, which matches the free-length count that
          // read and write use.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "dbgInfo_seq",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_tHelper.id (), "DbgInfoSeq_t", _members0);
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
   * Reads the element count, allocates an array of exactly that size and decodes the elements in
   * order: a count of 2 yields a two-element array filled by two DbgInfo_tHelper.read calls.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_t read (org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_t ();
    int _len0 = $is.read_long ();
    // A negative count from the stream makes this Java array allocation throw
    // NegativeArraySizeException.
    value.dbgInfo_seq = new com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_t[_len0];
    for (int _o0 = 0;_o0 < value.dbgInfo_seq.length; ++_o0)
      value.dbgInfo_seq[_o0] = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_tHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfoSeq_t value)
  {
    // The count goes first as a 32-bit value, so the array must not be null; elements follow in
    // index order, the same order read fills them.
    $os.write_long (value.dbgInfo_seq.length);
    for (int _i0 = 0;_i0 < value.dbgInfo_seq.length; ++_i0)
      com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.DbgInfo_tHelper.write ($os, value.dbgInfo_seq[_i0]);
  }

}
