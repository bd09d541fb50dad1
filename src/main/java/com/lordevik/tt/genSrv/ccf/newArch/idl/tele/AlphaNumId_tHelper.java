/*
 * Treats the IDL typedef AlphaNumId_t as an unbounded CORBA string, with read and write handing
 * the Java String straight to the stream; type() caches an alias TypeCode carrying this repository
 * id.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling for the IDL typedef AlphaNumId_t.
 */
abstract public class AlphaNumId_tHelper
{
  private static String  _id = "IDL:tele/AlphaNumId_t:1.0";

  public static void insert (org.omg.CORBA.Any a, java.lang.String that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static java.lang.String extract (org.omg.CORBA.Any a)
  {
    // Decodes the Any's bytes as a string without checking its TypeCode.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_string_tc (0);
      // Wrapping the string TypeCode in an alias lets an Any filled by insert report AlphaNumId_t
      // instead of a bare string.
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (id (), "AlphaNumId_t", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static java.lang.String read (org.omg.CORBA.portable.InputStream $is)
  {
    java.lang.String value = "";
    value = $is.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, java.lang.String value)
  {
    $os.write_string (value);
  }

}
