/*
 * Marshals HourMinute_t, an alias of IDL short, as one signed 16-bit value without range checks;
 * insert and extract carry it in an Any tagged with the alias TypeCode.
 */
package com.lordevik.tt.cmmtool.data.idl.DATA;

/**
 * Time of day as hours * 100 + minutes, an IDL short.
 */
abstract public class HourMinute_tHelper
{
  private static String  _id = "IDL:DATA/HourMinute_t:1.0";

  public static void insert (org.omg.CORBA.Any a, short that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static short extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
      // Wrapping the short TypeCode in an alias keeps the name HourMinute_t and its repository id
      // while the encoding stays that of a plain short.
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (HourMinute_tHelper.id (), "HourMinute_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static short read (org.omg.CORBA.portable.InputStream istream)
  {
    short value = 0;
    // Any short from -32768 to 32767 is accepted.
    value = istream.read_short ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, short value)
  {
    ostream.write_short (value);
  }

}
