/*
 * Converts Recording_Fields_te values to and from CORBA streams and Any values. write sends the
 * ordinal from value() as a long, read turns a long back into one of the shared constants through
 * from_int, and insert and extract route through these two.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling for the IDL enum Recording_Fields_te: a CORBA long holding the ordinal.
 */
abstract public class Recording_Fields_teHelper
{
  private static String  _id = "IDL:TB/Recording_Fields_te:1.0";

  public static void insert (org.omg.CORBA.Any a, Recording_Fields_te that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Recording_Fields_te extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * The TypeCode is built on the first call and then reused; type() is synchronized, so callers
   * racing on that first call build it only once.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "Recording_Fields_te", new String[] {"Recording_Management_Fields", "Recording_Product_Fields", "Recording_Payment_Fields", "Recording_Collect_Fields"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Recording_Fields_te read (org.omg.CORBA.portable.InputStream $is)
  {
    // An ordinal outside 0..3 makes from_int throw BAD_PARAM, so a bad value fails here instead of
    // yielding a new enum object.
    return Recording_Fields_te.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Recording_Fields_te value)
  {
    $os.write_long (value.value ());
  }

}
