/*
 * Marshals the struct PbsRange_t as three CORBA longs (Begin, End and Step) followed by an octet
 * User. It also supplies the matching struct TypeCode, built once on demand. The build is
 * double-checked under this class's lock and the TypeCode class lock. __active makes a re-entrant
 * build return a recursive TypeCode for this repository id. insert and extract pass through write
 * and read, so all four entry points share this one field order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling, Any support and TypeCode for the IDL struct PbsRange_t.
 */
abstract public class PbsRange_tHelper
{
  private static String  _id = "IDL:tele/PbsRange_t:1.0";

  public static void insert (org.omg.CORBA.Any a, PbsRange_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static PbsRange_t extract (org.omg.CORBA.Any a)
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
          // Member order in this array is the wire order used by read and write. Reordering one
          // without the others would misread every field after the change.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          _members0[0] = new org.omg.CORBA.StructMember ("Begin", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[1] = new org.omg.CORBA.StructMember ("End", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[2] = new org.omg.CORBA.StructMember ("Step", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[3] = new org.omg.CORBA.StructMember ("User", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "PbsRange_t", _members0);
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

  public static PbsRange_t read (org.omg.CORBA.portable.InputStream $is)
  {
    PbsRange_t value = new PbsRange_t ();
    // Fields are read in exactly the order they are written. For example, Begin 10, End 20, Step 5
    // and User 1 arrive as three 32-bit longs and then one octet.
    value.Begin = $is.read_long ();
    value.End = $is.read_long ();
    value.Step = $is.read_long ();
    value.User = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, PbsRange_t value)
  {
    $os.write_long (value.Begin);
    $os.write_long (value.End);
    $os.write_long (value.Step);
    $os.write_octet (value.User);
  }

}
