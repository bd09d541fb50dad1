/*
 * Marshals Agent_t as two unbounded CORBA strings, name then password, and builds a struct
 * TypeCode naming the same two members.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

/**
 * Marshalling, Any support and TypeCode for the IDL struct Agent_t.
 */
abstract public class Agent_tHelper
{
  private static String  _id = "IDL:offline/Agent_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Agent_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Agent_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;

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
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          // Bound 0 in create_string_tc makes both string members unbounded, so no length limit is
          // checked here.
          _members0[0] = new org.omg.CORBA.StructMember ("name", org.omg.CORBA.ORB.init ().create_string_tc (0), null);
          _members0[1] = new org.omg.CORBA.StructMember ("password", org.omg.CORBA.ORB.init ().create_string_tc (0), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "Agent_t", _members0);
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
   * Strings are read in write order; swapping the two reads would put the name into password and
   * the reverse, and since both have the same wire type no error would show.
   */
  public static Agent_t read (org.omg.CORBA.portable.InputStream $is)
  {
    Agent_t value = new Agent_t ();
    value.name = $is.read_string ();
    value.password = $is.read_string ();
    return value;
  }

  /**
   * Under CDR each string goes out as a length prefix that counts a terminating null, then its
   * characters, so the name "ops" becomes a long 4 followed by four bytes.
   */
  public static void write (org.omg.CORBA.portable.OutputStream $os, Agent_t value)
  {
    $os.write_string (value.name);
    $os.write_string (value.password);
  }

}
