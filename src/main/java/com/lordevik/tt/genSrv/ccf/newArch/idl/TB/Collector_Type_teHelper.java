/*
 * Moves Collector_Type_te values over CORBA streams and Anys as their ordinal. write converts with
 * value() and read converts with Collector_Type_te.from_int. The enum TypeCode is cached after the
 * first call to type().
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Marshalling for the IDL enum Collector_Type_te: a CORBA long holding the ordinal.
 */
abstract public class Collector_Type_teHelper
{
  private static String  _id = "IDL:TB/Collector_Type_te:1.0";

  public static void insert (org.omg.CORBA.Any a, Collector_Type_te that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Collector_Type_te extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Three members in ordinal order: 0 is Collector_Type_Null, 1 is Collector_Type_Card and 2
      // is Collector_Type_MCB_Key.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "Collector_Type_te", new String[] {"Collector_Type_Null", "Collector_Type_Card", "Collector_Type_MCB_Key"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Collector_Type_te read (org.omg.CORBA.portable.InputStream $is)
  {
    return Collector_Type_te.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, Collector_Type_te value)
  {
    // A null value fails here when value() is called.
    $os.write_long (value.value ());
  }

}
