/*
 * Marshals COINDESC as a 16-bit short followed by a 32-bit long, and describes it with a struct
 * TypeCode built once and cached. read and write walk the two fields in the same order. insert and
 * extract route those through an Any stamped with type().
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct COINDESC.
 */
abstract public class COINDESCHelper
{
  private static String  _id = "IDL:hropt/COINDESC:1.0";

  public static void insert (org.omg.CORBA.Any a, COINDESC that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static COINDESC extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;

  /**
   * The helper-class lock plus the inner TypeCode.class lock and second null check mean only one
   * thread builds the TypeCode. Later callers just return the cached one.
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
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("code", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short), null);
          // IDL long is 32 bits and maps to Java int, not Java long. tk_short maps to Java short.
          _members0[1] = new org.omg.CORBA.StructMember ("value", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "COINDESC", _members0);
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

  public static COINDESC read (org.omg.CORBA.portable.InputStream $is)
  {
    COINDESC value = new COINDESC ();
    // CDR aligns each primitive to its own size, so after the 2-byte short the stream pads to a
    // 4-byte boundary before the int. Reading and writing in the same order keeps that padding in
    // step.
    value.code = $is.read_short ();
    value.value = $is.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, COINDESC value)
  {
    $os.write_short (value.code);
    $os.write_long (value.value);
  }

}
