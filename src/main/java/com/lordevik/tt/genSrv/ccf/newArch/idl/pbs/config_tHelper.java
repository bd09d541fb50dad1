/*
 * Marshals the one-field IDL struct config_t, whose option travels as a single CORBA long in both
 * read and write. type() builds the struct TypeCode once, under its own class lock and a lock on
 * TypeCode.class, and caches it for insert.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.pbs;

/**
 * Marshalling, Any support and TypeCode for the IDL struct config_t.
 */
abstract public class config_tHelper
{
  private static String  _id = "IDL:pbs/config_t:1.0";

  public static void insert (org.omg.CORBA.Any a, config_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static config_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while the TypeCode below is under construction; a call that re-enters type() in that
   * window gets a recursive TypeCode for this id.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          _members0[0] = new org.omg.CORBA.StructMember ("option", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "config_t", _members0);
          // Cleared after the TypeCode is cached, so later calls return through the null check
          // above.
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

  public static config_t read (org.omg.CORBA.portable.InputStream $is)
  {
    config_t value = new config_t ();
    value.option = $is.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, config_t value)
  {
    $os.write_long (value.option);
  }

}
