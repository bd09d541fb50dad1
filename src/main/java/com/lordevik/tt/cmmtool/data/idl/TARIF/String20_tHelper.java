/*
 * Marshals a string of at most 20 characters through CORBA streams and Any values. Its TypeCode is
 * built once, on first use, as an alias named String20_t over a bounded string. insert and extract
 * go through write and read, so the 20-character check applies in both directions.
 */
package com.lordevik.tt.cmmtool.data.idl.TARIF;

/**
 * Name of at most 20 characters.
 */
abstract public class String20_tHelper
{
  private static String  _id = "IDL:TARIF/String20_t:1.0";

  public static void insert (org.omg.CORBA.Any a, String that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // The Any gets its TypeCode first; the value is then written to a stream made by the Any and
    // read back into it with that same TypeCode.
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
    // Because type() is synchronized, concurrent first callers build the TypeCode only once; the
    // second line wraps the bounded string in the alias.
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_string_tc (20);
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (String20_tHelper.id (), "String20_t", __typeCode);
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
    // A 21-character string raises MARSHAL here, and write rejects it the same way before any byte
    // is written.
    if (value.length () > 20)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, String value)
  {
    if (value.length () > 20)
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ostream.write_string (value);
  }

}
