/*
 * Converts Frame_t to and from CORBA streams. The wire layout is the version as a long, the
 * message count as a long, then each message through Message_tHelper. read and write follow that
 * exact order. type() builds a struct TypeCode once, using double-checked locking on the TypeCode
 * class. A re-entrancy flag lets a nested lookup during construction receive a recursive
 * placeholder instead of looping.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Frame_t.
 */
abstract public class Frame_tHelper
{
  private static String  _id = "IDL:xchg/Frame_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Frame_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Frame_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is assembling the struct TypeCode. It detects a re-entrant call made
   * from a member's TypeCode construction.
   */
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The second lock is on a class shared by every helper that uses this pattern. It serialises
      // TypeCode construction across types.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Reached only when construction re-enters on the same thread, since the locks are
          // reentrant. The recursive TypeCode refers back by id to the struct still being built.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("version", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          // The member list is the embedded, anonymous sequence of Message_t TypeCodes, unbounded
          // because of bound 0.
          _members0[1] = new org.omg.CORBA.StructMember ("seq_msg", org.omg.CORBA.ORB.init ().create_sequence_tc (0, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_tHelper.type ()), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Frame_t", _members0);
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

  public static Frame_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Frame_t value = new Frame_t ();
    value.version = $is.read_long ();
    // Example: version 3 with two messages arrives as the long 3, the long 2, then two encoded
    // messages. The loop fills seq_msg[0] and seq_msg[1].
    int _len1 = $is.read_long ();
    value.seq_msg = new com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t[_len1];
    for (int _o1 = 0; _o1 < value.seq_msg.length; ++_o1)
    {
      value.seq_msg[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_tHelper.read ($is);
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Frame_t value)
  {
    $os.write_long (value.version);
    // A null seq_msg throws NullPointerException here, after the version has already been written.
    $os.write_long (value.seq_msg.length);
    for (int _i2 = 0; _i2 < value.seq_msg.length; ++_i2)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_tHelper.write ($os, value.seq_msg[_i2]);
    }
  }

}
