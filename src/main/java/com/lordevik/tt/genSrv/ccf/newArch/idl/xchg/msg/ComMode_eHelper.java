/*
 * Marshals ComMode_e as a CORBA long holding its ordinal. read goes through from_int, which
 * accepts 0 to 4 and throws BAD_PARAM otherwise. write sends value(). The enum TypeCode is built
 * once and reused.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Marshalling for the IDL enum ComMode_e: a CORBA long holding the ordinal.
 */
abstract public class ComMode_eHelper
{
  private static String  _id = "IDL:xchg/msg/ComMode_e:1.0";

  public static void insert (org.omg.CORBA.Any a, ComMode_e that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ComMode_e extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The names must stay in ordinal order. Position in this list is the value on the wire, so
      // MODE_3 travels as 3.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "ComMode_e", new String[] {"MODE_0", "MODE_1", "MODE_2", "MODE_3", "MODE_4"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ComMode_e read (org.omg.CORBA.portable.InputStream $is)
  {
    // An unknown ordinal from a peer surfaces as BAD_PARAM, raised by from_int.
    return ComMode_e.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, ComMode_e value)
  {
    $os.write_long (value.value ());
  }

}
