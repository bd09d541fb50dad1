/*
 * Converts the fieldless struct MoreData_t to and from CORBA streams and Any values. insert and
 * extract go through write and read, and type() builds the TypeCode once and caches it in a static
 * field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Marshalling, Any support and TypeCode for the IDL struct MoreData_t.
 */
abstract public class MoreData_tHelper
{
  private static String  _id = "IDL:xchg/msg/MoreData_t:1.0";

  public static void insert (org.omg.CORBA.Any a, MoreData_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static MoreData_t extract (org.omg.CORBA.Any a)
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
          // True only when type() is re-entered while the TypeCode is still being built, so a
          // recursive TypeCode for the same id is returned.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "MoreData_t", _members0);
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

  public static MoreData_t read (org.omg.CORBA.portable.InputStream $is)
  {
    // With no fields, read consumes no bytes and write puts none on the stream.
    MoreData_t value = new MoreData_t ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, MoreData_t value)
  {

  }

}
