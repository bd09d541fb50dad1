/*
 * Marshals HH_MN as two octets, hour then minute, and caches its struct TypeCode. Besides its own
 * insert and extract, DAILY_TABLE_USERHelper calls read, write and type here for each of its three
 * time fields. Any change to the order therefore affects that struct as well.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * Marshalling, Any support and TypeCode for the IDL struct HH_MN.
 */
abstract public class HH_MNHelper
{
  private static String  _id = "IDL:hropt/HH_MN:1.0";

  public static void insert (org.omg.CORBA.Any a, HH_MN that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static HH_MN extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode, shared by this struct's Any values and by the three members of the
   * DAILY_TABLE_USER TypeCode.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;

  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // This lock can already be held by the same thread when DAILY_TABLE_USERHelper.type() calls
      // in. Java monitors are re-entrant, so it does not block.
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
          _members0[0] = new org.omg.CORBA.StructMember ("hour", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          _members0[1] = new org.omg.CORBA.StructMember ("minute", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "HH_MN", _members0);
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

  public static HH_MN read (org.omg.CORBA.portable.InputStream $is)
  {
    HH_MN value = new HH_MN ();
    // Reads 2 octets. A wire value above 127 becomes negative, e.g. 200 reads as -56.
    value.hour = $is.read_octet ();
    value.minute = $is.read_octet ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, HH_MN value)
  {
    // value must be non-null. DAILY_TABLE_USERHelper passes its HH_MN fields straight through, so
    // a null field fails here.
    $os.write_octet (value.hour);
    $os.write_octet (value.minute);
  }

}
