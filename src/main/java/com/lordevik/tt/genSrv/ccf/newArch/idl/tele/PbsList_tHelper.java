/*
 * Marshals the struct PbsList_t as a CORBA long Space followed by an octet user, and builds its
 * struct TypeCode on first use. The build runs under both this class's lock and the TypeCode class
 * lock. __active guards against re-entry by handing back a recursive TypeCode for this id. read
 * and write must keep Space before user, in the same order as the TypeCode members.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling, Any support and TypeCode for the IDL struct PbsList_t.
 */
abstract public class PbsList_tHelper
{
  private static String  _id = "IDL:tele/PbsList_t:1.0";

  public static void insert (org.omg.CORBA.Any a, PbsList_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static PbsList_t extract (org.omg.CORBA.Any a)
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
          // tk_long is a 32-bit CORBA long, which is why Space travels through read_long and
          // write_long as a Java int.
          _members0[0] = new org.omg.CORBA.StructMember ("Space", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          _members0[1] = new org.omg.CORBA.StructMember ("user", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "PbsList_t", _members0);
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

  public static PbsList_t read (org.omg.CORBA.portable.InputStream $is)
  {
    PbsList_t value = new PbsList_t ();
    value.Space = $is.read_long ();
    value.user = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, PbsList_t value)
  {
    $os.write_long (value.Space);
    $os.write_octet (value.user);
  }

}
