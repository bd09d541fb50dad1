/*
 * Marshals a machine id as a CORBA string of at most 8 characters, described by the alias
 * MachineId_t over a bounded string TypeCode.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

/**
 * Machine (meter) identifier, a string of at most 8 characters.
 */
abstract public class MachineId_tHelper
{
  private static String  _id = "IDL:CONSIGNE/MachineId_t:1.0";

  public static void insert (org.omg.CORBA.Any a, String that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static String extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The bound of 8 here matches the hand-written length checks in read and write.
      __typeCode = org.omg.CORBA.ORB.init ().create_string_tc (8);
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (MachineId_tHelper.id (), "MachineId_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static String read (org.omg.CORBA.portable.InputStream istream)
  {
    String value = null;
    value = istream.read_string ();
    // Length counts Java chars after the whole string is read, so ABCDEFGH passes while ABCDEFGHI
    // throws MARSHAL with its bytes already consumed.
    if (value.length () > 8)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, String value)
  {
    // The check precedes write_string, so a rejected id writes nothing; a null value throws
    // NullPointerException here.
    if (value.length () > 8)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_string (value);
  }

}
