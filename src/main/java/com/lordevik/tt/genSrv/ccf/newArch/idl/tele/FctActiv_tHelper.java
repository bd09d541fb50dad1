/*
 * Converts FctActiv_t to and from CORBA streams and Any values. functionId is encoded as a string
 * and then active as a boolean. type builds a struct TypeCode with the same two members in the
 * same order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling, Any support and TypeCode for the IDL struct FctActiv_t.
 */
abstract public class FctActiv_tHelper
{
  private static String  _id = "IDL:tele/FctActiv_t:1.0";

  public static void insert (org.omg.CORBA.Any a, FctActiv_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static FctActiv_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Marks a TypeCode build in progress, so a nested call for this id receives a recursive TypeCode
   * rather than starting another build.
   */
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
          // Bound 0 makes functionId an unbounded string.
          _members0[0] = new org.omg.CORBA.StructMember ("functionId", org.omg.CORBA.ORB.init ().create_string_tc (0), null);
          _members0[1] = new org.omg.CORBA.StructMember ("active", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "FctActiv_t", _members0);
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

  public static FctActiv_t read (org.omg.CORBA.portable.InputStream $is)
  {
    FctActiv_t value = new FctActiv_t ();
    // Fields are read in the order write emits them; swapping them would misread the stream.
    value.functionId = $is.read_string ();
    value.active = $is.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, FctActiv_t value)
  {
    // functionId goes first on the wire, matching the first member of the TypeCode.
    $os.write_string (value.functionId);
    $os.write_boolean (value.active);
  }

}
