/*
 * Moves longSupFilter_t, a struct whose single member lSup is a CORBA long, between a Java object
 * and CORBA streams or an Any. write and read pass only that long. insert and extract carry it
 * inside an Any whose TypeCode type() builds on first call and caches afterwards.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

/**
 * Marshalling, Any support and TypeCode for the IDL struct longSupFilter_t.
 */
abstract public class longSupFilter_tHelper
{
  private static String  _id = "IDL:eT/longSupFilter_t:1.0";

  public static void insert (org.omg.CORBA.Any a, longSupFilter_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static longSupFilter_t extract (org.omg.CORBA.Any a)
  {
    // Expects the Any to hold this struct's bytes, as stored by insert; read consumes one long.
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
          // A same-thread re-entrant call during construction finds __active set and receives a
          // recursive TypeCode by id.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          _members0[0] = new org.omg.CORBA.StructMember ("lSup", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "longSupFilter_t", _members0);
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

  public static longSupFilter_t read (org.omg.CORBA.portable.InputStream $is)
  {
    longSupFilter_t value = new longSupFilter_t ();
    value.lSup = $is.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, longSupFilter_t value)
  {
    $os.write_long (value.lSup);
  }

}
