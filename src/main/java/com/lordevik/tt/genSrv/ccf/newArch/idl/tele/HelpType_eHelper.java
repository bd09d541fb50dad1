/*
 * Converts HelpType_e values to and from CORBA streams and Any values. Each value is written as a
 * CORBA long taken from value() and read back through from_int. insert, extract and type() share
 * one enum TypeCode that is built on first use. Its label list fixes the ordinal of each label, so
 * that order must match what value() and from_int use.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Marshalling for the IDL enum HelpType_e: a CORBA long holding the ordinal.
 */
abstract public class HelpType_eHelper
{
  private static String  _id = "IDL:tele/HelpType_e:1.0";

  /**
   * The TypeCode is set on the Any before its contents are loaded. The value is marshalled into a
   * scratch stream and then read back into the Any, so the Any holds both the type and the data.
   */
  public static void insert (org.omg.CORBA.Any a, HelpType_e that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static HelpType_e extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // This runs once under the method lock. By list order, HELPTYPE_Text is ordinal 0 and
      // HELPTYPE_Picture is ordinal 1.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (id (), "HelpType_e", new String[] {"HELPTYPE_Text", "HELPTYPE_Picture"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static HelpType_e read (org.omg.CORBA.portable.InputStream $is)
  {
    return HelpType_e.from_int ($is.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, HelpType_e value)
  {
    $os.write_long (value.value ());
  }

}
