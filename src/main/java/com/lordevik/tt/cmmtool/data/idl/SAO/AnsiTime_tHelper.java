/*
 * Marshals a plain Java int under the AnsiTime_t alias, so it travels as a 32-bit IDL long but
 * carries its own repository id inside an Any; insert and extract delegate to write and read.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

/**
 * Time in seconds since 1970, an IDL long.
 */
abstract public class AnsiTime_tHelper
{
  private static String  _id = "IDL:SAO/AnsiTime_t:1.0";

  public static void insert (org.omg.CORBA.Any a, int that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static int extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The alias type code wraps the primitive long type code built on the line above, and the
      // same field holds both steps.
      __typeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (AnsiTime_tHelper.id (), "AnsiTime_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static int read (org.omg.CORBA.portable.InputStream istream)
  {
    int value = 0;
    value = istream.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, int value)
  {
    ostream.write_long (value);
  }

}
