/*
 * Marshals Command_e for CORBA: write sends value() as a 32-bit IDL long, read maps that long back
 * through Command_e.from_int, and insert and extract pass the same encoding through an Any tagged
 * with the enum TypeCode from type().
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Marshals Command_e as its IDL enum ordinal.
 */
abstract public class Command_eHelper
{
  private static String  _id = "IDL:CONSIGNE/Command_e:1.0";

  public static void insert (org.omg.CORBA.Any a, Command_e that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Command_e extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Each name's position is its ordinal, so GET_FILE is 0, GET_DATE_TIME 2 and EXEC_SERVER 7;
      // keep this list aligned with value() and from_int.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (Command_eHelper.id (), "Command_e", new String[] { "GET_FILE", "PUT_FILE", "GET_DATE_TIME", "SET_DATE_TIME", "GET_SPE_FILE", "PUT_SPE_FILE", "EXEC_LOCAL", "EXEC_SERVER" });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Command_e read (org.omg.CORBA.portable.InputStream istream)
  {
    return Command_e.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Command_e value)
  {
    ostream.write_long (value.value ());
  }

}
