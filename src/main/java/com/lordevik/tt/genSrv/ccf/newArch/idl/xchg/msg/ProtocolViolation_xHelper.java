/*
 * Converts the field-less ProtocolViolation_x to and from CORBA streams and Any values, and builds
 * its TypeCode once. Because the struct has no members, it takes up no bytes on the wire: write
 * emits nothing, read consumes nothing and returns a fresh instance, and the TypeCode lists zero
 * members. insert still tags the Any with that TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Marshalling, Any support and TypeCode for the IDL struct ProtocolViolation_x.
 */
abstract public class ProtocolViolation_xHelper
{
  private static String  _id = "IDL:xchg/msg/ProtocolViolation_x:1.0";

  public static void insert (org.omg.CORBA.Any a, ProtocolViolation_x that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ProtocolViolation_x extract (org.omg.CORBA.Any a)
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
            // True only while this thread is building the TypeCode; a reentrant call gets a
            // recursive TypeCode by id instead of looping.
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "ProtocolViolation_x", _members0);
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

  public static ProtocolViolation_x read (org.omg.CORBA.portable.InputStream $is)
  {
    ProtocolViolation_x value = new ProtocolViolation_x ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ProtocolViolation_x value)
  {

  }

}
